/*
 * Sends an ACTION_VIEW intent for an address; JvmName lets Java call it as Browser.openInBrowser.
 */
@file:JvmName("Browser")

package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the address in the browser. */
fun openInBrowser(context: Context, url: String) {
    // startActivity throws ActivityNotFoundException when no app can open the address; nothing
    // catches it here.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
