/*
 * Model with no request methods: it keeps the injected repository manager and releases nothing on
 * destroy.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ChooseMusicRepository implements IModel {

    private IRepositoryManager mManager;

    public ChooseMusicRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
}
