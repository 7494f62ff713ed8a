/*
 * Stores the injected manager, exposes no request methods, and leaves onDestroy empty since
 * nothing is held.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class TimeOverRepository implements IModel {

    private IRepositoryManager mManager;

    public TimeOverRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
