/*
 * Holds the injected repository manager but declares no requests, so it offers only the empty
 * IModel lifecycle hook.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ScanRepository implements IModel {
    private IRepositoryManager mManager;

    public ScanRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }
}
