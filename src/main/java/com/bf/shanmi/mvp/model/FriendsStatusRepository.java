/*
 * Stores the injected IRepositoryManager but defines no network calls, and onDestroy has nothing
 * to release.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class FriendsStatusRepository implements IModel {
    private IRepositoryManager mManager;

    public FriendsStatusRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
}
