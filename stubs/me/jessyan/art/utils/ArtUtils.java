// Stand-in for MVPArt (not served): working replacement; access to the AppComponent and short user messages.
package me.jessyan.art.utils;

import android.content.Context;
import android.widget.Toast;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;

public final class ArtUtils {

    private ArtUtils() {
    }

    /**
     * The AppComponent of the context's Application, which must implement {@link App}.
     */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkState(context.getApplicationContext() instanceof App,
                "Application does not implements App");
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Shows the text in a Snackbar on the top activity (a Toast when none is open).
     */
    public static void snackbarText(String text) {
        AppManager appManager = AppManager.getAppManager();
        if (appManager != null) {
            appManager.showSnackbar(text, false);
        }
    }

    public static void makeText(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public static void exitApp() {
        AppManager appManager = AppManager.getAppManager();
        if (appManager != null) {
            appManager.appExit();
        }
    }
}
