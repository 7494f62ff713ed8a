package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Implements IModel without any requests; it only keeps the manager and does nothing on destroy.
 */
public class TransferSearchRepository implements IModel {
    private IRepositoryManager mManager;
    public TransferSearchRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

}
