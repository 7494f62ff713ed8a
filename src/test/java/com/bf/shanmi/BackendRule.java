package com.bf.shanmi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.BackendServer;

/** Starts the backend replacement on loopback and points the running app at it, as SelectIPActivity switches hosts. */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    /** The sticky battery broadcast a phone always has (the screens read it at start); the host sends none. */
    public static void phoneBattery(Context context) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("voltage", 3900).putExtra("temperature", 280));
    }

    /** ARouter finds its generated route tables by scanning the app's dex, which the host has not: add them as it would. */
    public static void routes() {
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$service());
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$video());
    }

    /** The upload host the app names (UpLoadApi, TXUGCPublish) reaches the server through the JVM's http proxy setting; loopback stays direct. */
    public static void uploadHost(BackendServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void before() {
        phoneBattery(RuntimeEnvironment.getApplication());
        routes();
        server = BackendServer.start();
        uploadHost(server);
        RetrofitUrlManager.getInstance().putDomain("swagger", server.url());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
    }

    @Override
    protected void after() {
        // posted work left by the test (ButterKnife re-arms its static tap switch this way) runs before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** Whether the screen shows the words: a server's refusal comes as a snackbar (a toast where the theme has none). */
    public static boolean says(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return ShadowToast.showedToast(text);
    }
}
