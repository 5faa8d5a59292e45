/*
 * Checks getTime() both ways. With the default network it logs exactly one success line under the
 * tag main; with no active network it logs nothing, so the request is skipped.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GetTimeTest {

    @Test
    fun asksTheTimeServerWhenOnline() {
        runBlocking { getTime() }
        assertEquals(listOf("网络请求成功"), ShadowLog.getLogsForTag("main").map { it.msg })
    }

    @Test
    fun skipsTheRequestWhenOffline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric reports a connected network by default; clearing the active network info
        // makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        runBlocking { getTime() }
        assertTrue(ShadowLog.getLogsForTag("main").isEmpty())
    }
}
