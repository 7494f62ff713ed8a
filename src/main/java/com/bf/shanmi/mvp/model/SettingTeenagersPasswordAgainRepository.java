/*
 * Holds the injected repository manager but declares no request methods, and onDestroy is empty,
 * so an instance only meets the IModel contract.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SettingTeenagersPasswordAgainRepository implements IModel {
    private IRepositoryManager mManager;

    public SettingTeenagersPasswordAgainRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
