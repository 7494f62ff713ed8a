/*
 * Holds the repository manager for the search result screen but defines no requests of its own,
 * and onDestroy releases nothing.
 */
package com.bf.shanmi.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SearchResultRepository implements IModel {
    private IRepositoryManager mManager;

    public SearchResultRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }

}
