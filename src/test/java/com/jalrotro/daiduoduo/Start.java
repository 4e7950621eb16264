/*
 * A launcher run through the test runner. System properties choose the first screen and a list of
 * steps, and each step ends in settle. page names a fragment for the normal container, or for the
 * full-screen one when full is set, and args adds its extras. Steps are view id names to click,
 * id=text pairs to type, or main to open the main screen. activity always holds the screen opened
 * last, and find and print work on it and its dialog.
 */
package com.jalrotro.daiduoduo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotro.daiduoduo.app.App;
import com.jalrotro.daiduoduo.ui.activity.ContainerActivity;
import com.jalrotro.daiduoduo.ui.activity.ContainerFullActivity;
import com.jalrotro.daiduoduo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README), not a test: the app under Robolectric against the stub server, signed in;
 * prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private Activity activity;

    @Test
    public void run() throws Exception {
        // The stub.data property swaps in another data file.
        StubServer stub = StubServer.start(0, System.getProperty("stub.data", StubServer.DEFAULT_DATA));
        System.setProperty("server.url", stub.url());
        // Stands in for the login module, which saves the login state when the user signs in.
        App.instance.getSharedPreferences("config", 0).edit().putBoolean("login", true).commit();
        Intent intent = new Intent(App.instance, MainActivity.class);
        if (System.getProperty("page") != null) {
            intent.setClass(App.instance, Boolean.getBoolean("full") ? ContainerFullActivity.class : ContainerActivity.class)
                    .putExtra("page_name", System.getProperty("page"));
            for (String arg : System.getProperty("args", "").split(",")) {
                String[] nameValue = arg.split("=", 2);
                // Each arg is split at its first equals sign, so a value may contain more of them;
                // a bare name puts a null extra, and an empty args string yields one empty name.
                intent.putExtra(nameValue[0], nameValue.length > 1 ? nameValue[1] : null);
            }
        }
        open(intent);
        // An unset steps property splits into one empty step, which only settles.
        for (String step : System.getProperty("steps", "").split(",")) {
            String[] idText = step.split("=", 2);
            if (step.equals("main")) {
                open(new Intent(App.instance, MainActivity.class));
            } else if (idText.length > 1) {
                ((TextView) find(idText[0])).setText(idText[1]);
            } else if (!step.isEmpty()) {
                find(step).performClick();
            }
            settle();
        }
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is printed only while it shows, since it may have been dismissed.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // Draws only the activity's window, without any dialog, at its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        stub.stop();
    }

    private void open(Intent intent) throws Exception {
        // Builds whichever activity class the intent names and runs it through setup.
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /**
     * Lets the server's answers arrive and run, then tells of each page opened.
     */
    private void settle() throws InterruptedException {
        // No immediate scheduler is set here, so requests run on their own threads. Twenty rounds
        // of a 50 ms sleep and a main-looper idle, about one second, let the answers arrive and
        // run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains and prints every queued intent without building its screen, so the steps stay on
        // the current activity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("opens " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
    }

    /**
     * The view with that id name, in the dialog on top if it has one.
     */
    private View find(String name) {
        // Looks the name up as an id resource in the app's package; an unknown name gives 0.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        // Falls back to the activity when no dialog shows or the dialog lacks the id.
        return view != null ? view : activity.findViewById(id);
    }

    private static void print(View view) {
        // Prints visible, non-empty text views depth first in child order, so the output follows
        // the view tree.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
