// Stand-in for MVPArt (not served): working replacement; an Application that holds the AppComponent.
package me.jessyan.art.base;

import android.support.annotation.NonNull;

import me.jessyan.art.di.component.AppComponent;

public interface App {

    @NonNull
    AppComponent getAppComponent();
}
