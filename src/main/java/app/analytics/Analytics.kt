/*
 * Builds a JSON object from alternating key and value strings, adding a trailing entry when the
 * count is odd; errors are printed and swallowed.
 */
@file:JvmName("Analytics")

package app.analytics

import org.json.JSONObject

fun logEvent(event: String, vararg keyAndValues: String) {
    val newList = keyAndValues.toMutableList()
    if (newList.count() % 2 != 0) {
        newList.add("")
    }
    try {
        val params = JSONObject()
        for (i in 0..newList.count() - 1 step 2) {
            params.put(newList[i], newList[i + 1])
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
