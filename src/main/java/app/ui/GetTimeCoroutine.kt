/*
 * Requests a time stamp only when the device reports an active, connected network, and logs when
 * the reply is non-null. With no network it returns without a request.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.net.ServiceProxy
import com.blankj.utilcode.util.Utils

suspend fun getTime() {
    val cm = Utils.getApp()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val netInfo = cm?.activeNetworkInfo
    if (netInfo != null && netInfo.isConnected) {
        val ret = ServiceProxy().service.getTimeStamp("166166", "64")
        if (ret != null) {
            Log.e("main", "网络请求成功")
        }
    }
}
