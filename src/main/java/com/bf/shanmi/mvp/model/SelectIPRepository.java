/*
 * Holds the injected repository manager but declares no request methods, and its empty onDestroy
 * releases nothing.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SelectIPRepository implements IModel {

    private IRepositoryManager mManager;

    public SelectIPRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
