/*
 * Device checks: whether the Alipay app is installed, and the device's ANDROID_ID from the secure
 * settings.
 */
package com.jalrotro.daiduoduo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {

    public static boolean isAliPayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // read as not installed.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
