/*
 * Shows toasts through the Application context in App.instance, so no Activity is needed, but only
 * after App.onCreate has run. As with any Toast, the call needs a thread with a Looper, normally
 * the main thread.
 */
package com.jalrotro.daiduoduo.util;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrotro.daiduoduo.app.App;

public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A tip the user has to act on, shown longer.
     */
    public static void showTip(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A long message, in text of the given size (sp).
     */
    public static void showMessage(int textSize, String message) {
        // A custom view replaces the default toast look; setTextSize takes sp, while the padding
        // is in raw pixels.
        TextView view = new TextView(App.instance);
        view.setTextSize(textSize);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(32, 24, 32, 24);
        Toast toast = new Toast(App.instance);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
