/*
 * Model with no request methods: it only stores the injected repository manager and does nothing
 * on destroy.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AgreementRepository implements IModel {

    private IRepositoryManager mManager;

    public AgreementRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
}
