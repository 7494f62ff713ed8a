// Stand-in for MVPArt (not served): working replacement of the model (repository) contract.
package me.jessyan.art.mvp;

public interface IModel {

    void onDestroy();
}
