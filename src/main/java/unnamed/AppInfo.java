/*
 * Looks an app up by package name through the PackageManager. A package that is not installed, or
 * not visible to this app, throws NameNotFoundException, which each method turns into its empty
 * answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed app's name and icon; empty name and no icon for an app that is not there.
 */
public final class AppInfo {

    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // This is the label shown for the app, resolved for the current locale.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
