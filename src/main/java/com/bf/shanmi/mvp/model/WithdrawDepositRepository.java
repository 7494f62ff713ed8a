/*
 * Stores the manager passed to its constructor yet issues no requests; onDestroy has nothing to
 * clean up.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class WithdrawDepositRepository implements IModel {

    private IRepositoryManager mManager;

    public WithdrawDepositRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
