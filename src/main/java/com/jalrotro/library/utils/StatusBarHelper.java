/*
 * Static helper that styles one activity's status bar through its window.
 */
package com.jalrotro.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarHelper {

    /**
     * Lays the page out under a transparent status bar (translucent: a dim one), with dark icons
     * when darkText is set; a title there pads itself with BaseActivity.asyncLoadStatusBar.
     */
    public static void setStatusBarMode(Activity activity, boolean darkText, boolean translucent) {
        activity.getWindow().setStatusBarColor(translucent ? 0x40000000 : Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar without
        // reflowing as bars change, and the light-status-bar flag turns the icons dark.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }
}
