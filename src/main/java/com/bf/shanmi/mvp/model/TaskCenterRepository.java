/*
 * Stores the injected repository manager yet defines no requests; onDestroy is empty because
 * nothing here needs releasing.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class TaskCenterRepository implements IModel {

    private IRepositoryManager mManager;

    public TaskCenterRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
