// Stand-in for MVPArt (not served): working replacement of the presenter contract.
package me.jessyan.art.mvp;

public interface IPresenter {

    void onStart();

    void onDestroy();
}
