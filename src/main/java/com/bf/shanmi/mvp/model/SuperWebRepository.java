/*
 * Meets the IModel contract for a web screen but makes no requests. It only stores the manager and
 * releases nothing on destroy.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SuperWebRepository implements IModel {
    private IRepositoryManager mManager;
    public SuperWebRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

}
