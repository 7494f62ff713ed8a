/*
 * Model that only stores a repository manager; it defines no requests and needs no cleanup on
 * destroy.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MomentRepository implements IModel {
    private IRepositoryManager mManager;


    public MomentRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }
}
