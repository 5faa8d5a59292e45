/*
 * Reads the CHANNEL meta-data from the app's own manifest entry and never returns null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's distribution channel: the manifest's meta-data "CHANNEL", empty when it has none.
 */
public final class AppChannel {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric value in the manifest is stored as a number, and getString gives null for
            // it, so such a channel also reads as empty.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
