// Stand-in for MVPArt (not served): working replacement of the view contract the app's screens implement.
package me.jessyan.art.mvp;

import android.support.annotation.NonNull;

/**
 * A screen that presenters report back to through {@link Message}.
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
