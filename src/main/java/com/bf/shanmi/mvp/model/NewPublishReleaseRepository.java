/*
 * Holds only the repository manager and adds no network calls, so it gives its screen an IModel
 * with nothing to fetch or release.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * @describe 新页的model
 */
public class NewPublishReleaseRepository implements IModel {
    private IRepositoryManager mManager;

    public NewPublishReleaseRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }
}
