/*
 * Holds a repository manager for the certification model but defines no requests, and its
 * onDestroy releases nothing.
 */
package com.bf.shanmi.live.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SuperLiveCertificationRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveCertificationRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
}
