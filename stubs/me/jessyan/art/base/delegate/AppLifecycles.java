// Stand-in for MVPArt (not served): working replacement; logic a ConfigModule injects into the Application's lifecycle.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
