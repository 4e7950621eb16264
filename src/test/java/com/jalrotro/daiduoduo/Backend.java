/*
 * One static StubServer serves every test in the run. Each test calls start first, because it
 * resets the data, the scheduler hook and the login flag; open, enterPassword and the readers then
 * drive and inspect screens. Each action ends in settle, so assertions see the results of server
 * calls.
 */
package com.jalrotro.daiduoduo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.daiduoduo.app.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' backend: the stub server from stubs/, started once and reloaded from its data file
 * for each test, the app's server setting pointed at it. Calls run at once, and settle() hands
 * their answers on.
 */
public class Backend {

    private static StubServer server;

    public static StubServer start(boolean signedIn) throws IOException {
        // Started only once, so the server.url property keeps one address for the whole run; later
        // calls only reload the data.
        if (server == null) {
            server = StubServer.start(0, StubServer.DEFAULT_DATA);
            System.setProperty("server.url", server.url());
        }
        server.load(StubServer.DEFAULT_DATA);
        // Runs IO-scheduled work on the calling thread, so each request finishes inside the call
        // that makes it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // The login module's part: it saves the login state that App.config reads.
        App.instance.getSharedPreferences("config", 0).edit().putBoolean("login", signedIn).commit();
        return server;
    }

    public static void settle() {
        // Advances the paused main looper by 100 ms, running posted answers and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Starts the activity with extras given as name, value pairs, as the app opens its pages.
     */
    public static <A extends Activity> ActivityController<A> open(Class<A> activityClass, String... extras) {
        Intent intent = new Intent(App.instance, activityClass);
        // Extras come in pairs; an odd count fails with an index error on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle();
        return controller;
    }

    /**
     * Types the password into the pay dialog.
     */
    public static void enterPassword(String password) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText(password);
        settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The page the activity opened last: its activity's simple name and page_name.
     */
    public static String opened(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so callers peek first if they
        // need other extras.
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Strips everything up to the last dot: .ui.activity.ContainerActivity becomes
        // ContainerActivity, followed by a space and page_name.
        return page.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + page.getStringExtra("page_name");
    }
}
