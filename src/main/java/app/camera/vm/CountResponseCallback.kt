package app.camera.vm

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import app.height.ObjectLabel
import app.scan.model.TextCodePair
import com.lwh.image.bean.CountResultResponse
import g.h.b.i_2
import java.io.IOException
import java.util.Locale
import k.f_2
import k.g_2
import k.k0

/**
 * Any IOException still delivers an empty list, so countResults receives a value for every call.
 */
class CountResponseCallback(val viewModel: ScanResultViewModel) : g_2 {
    override fun b(call: f_2, e: IOException) {
        viewModel.countResults.i(run<MutableList<TextCodePair>> {
            ArrayList()
        })
    }

    override fun a(call: f_2, response: k0) {
        // A missing body leaves the string null, which skips parsing and delivers an empty list.
        val responseBodyString = response.l?.let { body ->
            body.h().use { source ->
                source.h0(k.p0.c.t(source, body.b()))
            }
        }
        Log.e("aaa", "responseBodyString = $responseBodyString")
        val list = mutableListOf<TextCodePair>()
        if (!responseBodyString.isNullOrEmpty()) {
            try {
                val countResultResponse = i_2().b(
                    responseBodyString,
                    CountResultResponse::class.java
                )
                val data = countResultResponse.data
                if (!data.isNullOrEmpty()) {
                    val map = ArrayMap<String, Int>()
                    for (dto in countResultResponse.data) {
                        if (!TextUtils.isEmpty(dto.label)) {
                            val label = dto.label
                            // Counts occurrences per label and skips blank labels. Labels cat,
                            // dog, cat give cat=2 and dog=1.
                            val i = if (map.indexOfKey(label) < 0) 1 else (map[label]
                                ?: 0) + 1
                            map.put(label, i)
                        }
                    }
                    for (key in map.keys) {
                        val value = map[key]
                        // throws for a raw key that is no constant name
                        ObjectLabel.valueOf(key)
                        list.add(
                            TextCodePair(
                                ObjectLabel.valueOf(
                                    key.lowercase(Locale.ROOT)
                                        .replace(" ", "_")
                                ).label,
                                value ?: 0
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any parse or enum lookup failure ends up here. Pairs added before the throw stay
                // in list and are still delivered below.
                Log.e("aaa", "e = " + e.localizedMessage)
            }
        }
        viewModel.countResults.i(list)
    }
}
