/*
 * Runs the app's launcher screen under Robolectric against a local test server and reports what it
 * shows. The Host application starts the server and saves its address before the real onCreate.
 * The test then builds the launcher or the -Dstart.screen class. If that screen asks for
 * permissions, the test grants them and follows it to the next screen. It prints every visible
 * text of the screen and of any showing dialog, and renders both into a 720x1280 PNG.
 */
package com.bf.shanmi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.index.start.IndexStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start command (README): the host creates the Application and the launcher activity the manifest
 * names (or the one -Dstart.screen names), with the backend replacement running and the app's setting
 * pointing at it; prints the texts on the screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.Host.class)
public class StartApp {

    /**
     * Static because the Host application starts the server before the test method runs, and the
     * test needs its address and must stop it.
     */
    private static BackendServer server;

    /** The app's Application, started after the backend address is saved where SelectIPActivity saves it. */
    public static class Host extends MyApplication {
        @Override
        public void onCreate() {
            // The address is saved under SELECT_APP_DOMAIN in share_date before super.onCreate, so
            // app setup that reads that key already sees the local server.
            server = BackendServer.start();
            getSharedPreferences("share_date", Context.MODE_PRIVATE).edit()
                    .putString("SELECT_APP_DOMAIN", server.url()).commit();
            BackendRule.uploadHost(server);
            super.onCreate();
            // Sent after the app is created, so the screens find the sticky battery broadcast when
            // they start.
            BackendRule.phoneBattery(this);
        }
    }

    @Test
    public void start() throws Exception {
        try {
            // -Dstart.screen names another launcher, e.g. the Kotlin version's com.bf.shanmi.mvp.activity.StartActivity
            String launcher = System.getProperty("start.screen");
            // A class named by start.screen must be an Activity, or asSubclass throws
            // ClassCastException.
            Class<? extends Activity> type = launcher == null ? IndexStartActivity.class : Class.forName(launcher).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume until it is visible.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Runs work posted to the main thread during startup, so the screen is settled before
            // it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // a launcher that asks for permissions (the Kotlin splash) is answered as the user would, granting
            // them, and the screen it then opens is the one shown
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                // Robolectric records the permission request as a started activity; taking it here
                // keeps it from being mistaken for the next screen.
                shadowOf(activity).getNextStartedActivity(); // the permission dialog, answered here
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as granted.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                Activity splash = activity;
                // The splash may open its next screen only after background work answers, so this
                // polls, idling the looper, until an intent appears.
                BackendRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
                Intent next = shadowOf(splash).getNextStartedActivity();
                // The next screen is built from the captured intent, so its extras reach it.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("backend: " + server.url());
            System.out.println("screen: " + activity.getClass().getName());
            // The decor view holds the whole window, including the content and any bars.
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is printed and drawn.
            View popup = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (popup != null) {
                printTexts(popup);
            }
            writeScreenshot(screen, popup, "target/start-screen.png");
            System.out.println("screenshot: target/start-screen.png");
        } finally {
            // The server stops even when the screen fails to start.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped along with their whole subtree, matching what a
        // user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, such as buttons and edit fields; empty texts are not
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writeScreenshot(View screen, View popup, String path) throws Exception {
        // Fixed output size, so the screenshot doesn't depend on the host's display settings.
        int width = 720;
        int height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // EXACTLY on both axes fills the frame; a DrawerLayout accepts no other measure mode.
        layOut(screen, width, height, View.MeasureSpec.EXACTLY); // a DrawerLayout (the Kotlin home) takes no other
        screen.draw(canvas);
        if (popup != null) {
            // A translucent dark wash over the screen, as behind a dialog.
            canvas.drawColor(0x99000000);
            // The popup gets 90% of the width, 648 px, and at most the full height, so it sizes to
            // its content.
            layOut(popup, width * 9 / 10, height, View.MeasureSpec.AT_MOST);
            canvas.save();
            // Centers the popup: x is 720 / 20 = 36 px, and a 400 px tall popup gets y = (1280 -
            // 400) / 2 = 440.
            canvas.translate(width / 20f, (height - popup.getMeasuredHeight()) / 2f);
            popup.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void layOut(View view, int width, int height, int heightMode) {
        // Width is always exact; the caller chooses whether the height is fixed or only capped.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
