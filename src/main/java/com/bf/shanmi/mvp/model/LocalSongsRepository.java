/*
 * Holds the repository manager but defines no requests, so onDestroy has nothing to release.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class LocalSongsRepository implements IModel {

    private IRepositoryManager mManager;

    public LocalSongsRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }


}
