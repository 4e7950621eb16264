/*
 * Base activity for the app's screens; its one helper pushes a view below the status bar once the
 * view is laid out.
 */
package com.jalrotro.daiduoduo.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity {

    /**
     * Once the view is laid out, pads its top by the status bar's height, so a title drawn under
     * the status bar stays readable.
     */
    public void asyncLoadStatusBar(final View view) {
        view.post(() -> {
            // getIdentifier returns 0 when the platform has no such dimen, so the height falls
            // back to 0 and the padding stays as it was.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the current top padding, so calling this twice on one view
            // pads it twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        });
    }
}
