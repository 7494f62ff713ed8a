package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Implements IModel with no requests. It holds the injected manager and has nothing to release in
 * onDestroy.
 */
public class TeenagersRepository implements IModel {
    private IRepositoryManager mManager;
    public TeenagersRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

}
