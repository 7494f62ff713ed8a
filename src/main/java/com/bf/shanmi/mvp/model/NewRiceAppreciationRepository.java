/*
 * Holds only the repository manager and exposes no requests; onDestroy has nothing to release.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewRiceAppreciationRepository implements IModel {

    private IRepositoryManager mManager;

    public NewRiceAppreciationRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }
}
