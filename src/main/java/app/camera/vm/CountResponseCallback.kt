/*
 * Turns the object-detection reply into per-label counts for the view model. The body is parsed
 * into CountResultResponse, the labels in its data are tallied, and each label is converted to an
 * ObjectLabel whose countName is paired with its tally. On a transport failure, an empty body or a
 * parse or lookup error, fewer or no pairs result. Either way a list, possibly empty, is posted to
 * countResults.
 */
package app.camera.vm

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import app.height.ObjectLabel
import app.scan.model.TextCodePair
import com.lwh.image.bean.CountResultResponse
import com.google.gson.Gson
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CountResponseCallback(val viewModel: ScanResultViewModel) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A network failure still posts an empty list, so observers always receive some answer for
        // the request.
        viewModel.countResults.postValue(ArrayList())
    }

    override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body; a missing body yields null and falls through to posting
        // the empty list.
        val responseBodyString = response.body?.string()
        Log.e("aaa", "responseBodyString = $responseBodyString")
        val list = mutableListOf<TextCodePair>()
        if (!responseBodyString.isNullOrEmpty()) {
            try {
                val countResultResponse = Gson().fromJson(
                    responseBodyString,
                    CountResultResponse::class.java
                )
                val data = countResultResponse.data
                if (!data.isNullOrEmpty()) {
                    // The keys are iterated in ArrayMap's internal order, not in the order the
                    // labels first appeared in the reply.
                    val map = ArrayMap<String, Int>()
                    for (dto in countResultResponse.data) {
                        if (!TextUtils.isEmpty(dto.label)) {
                            val label = dto.label
                            // A label's first occurrence starts at 1 and each repeat adds 1:
                            // labels "cat", "cat", "dog" give cat=2 and dog=1.
                            val i = if (map.indexOfKey(label) < 0) 1 else (map[label]
                                ?: 0) + 1
                            map.put(label, i)
                        }
                    }
                    for (key in map.keys) {
                        val value = map[key]
                        list.add(
                            TextCodePair(
                                ObjectLabel.valueOf(
                                    key.lowercase(Locale.ROOT)
                                        .replace(" ", "_")
                                ).countName,
                                value ?: 0
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A parse error or a failed ObjectLabel lookup stops the loop here; pairs already
                // added remain and are still posted below.
                Log.e("aaa", "e = " + e.localizedMessage)
            }
        }
        // postValue is used because OkHttp runs this callback off the main thread.
        viewModel.countResults.postValue(list)
    }
}
