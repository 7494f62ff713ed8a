/*
 * Holds only the injected repository manager; it defines no requests, and its onDestroy does
 * nothing.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CityWideRepository implements IModel {

    private IRepositoryManager mManager;

    public CityWideRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
}
