/*
 * Starts the network work for one captured image according to viewModel.scanMode and records when
 * the scan happened. run first posts the decoded bitmap. For "count" it uploads the raw file
 * through OkHttp and hands the reply to CountResponseCallback. Every other mode except "distance"
 * sends the image as Base64 inside JSON through a Volley queue, with RecognitionResponseCallback
 * receiving the outcome. Both requests are only queued, so run returns before any result exists;
 * results arrive later through the view model's LiveData. Last, six known modes store the current
 * time under a per-mode key.
 */
package app.camera.vm

import android.graphics.BitmapFactory
import android.util.Base64
import app.analytics.KvStore
import app.auth.AuthHeaders
import app.config.TimeConfig
import com.android.volley.Request.Method
import com.android.volley.network.ErrorListener
import com.android.volley.network.NetworkManager
import com.android.volley.network.RequestParams
import com.android.volley.network.SuccessListener
import com.android.volley.network.VolleyHelper
import com.android.volley.toolbox.JsonObjectRequest
import com.blankj.utilcode.util.UriUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * imagePath must point to a readable image file, because it is decoded, uploaded or read as bytes
 * depending on the mode.
 */
internal class ScanSetupTask(
    private val viewModel: ScanResultViewModel,
    private val imagePath: String
) {
    suspend fun run() {
        // "distance" returns before anything is decoded, sent or stored, so that mode gets no
        // bitmap and no timestamp.
        if (viewModel.scanMode == "distance") {
            return
        }
        val bitmap = BitmapFactory.decodeFile(imagePath)
        // decodeFile gives null for a file it cannot decode, and that null is posted as it is.
        viewModel.bitmapResult.postValue(bitmap)
        if (viewModel.scanMode == "count") {
            val authorization =
                AuthHeaders.fromJson("{\n            \"prdId\":\"YOUR_PRD_ID\",\n            \"prdid\":\"YOUR_PRD_ID\",\n            \"signatureD\":\"YOUR_SIGNATURE_D\",\n            \"timestamp\":1700127450163,\n            \"signature\":\"YOUR_SIGNATURE\",\n            \"adPlatform\":\"android\",\n            \"platform\":\"android\",\n            \"version\":\"2.35.1.2.2\",\n            \"versionCode\":23512,\n            \"appVesion\":\"1.0.3\",\n            \"appVersion\":\"1.0.3\",\n            \"appVersionCode\":103,\n            \"cversion\":\"103\",\n            \"cversionname\":\"1.0.3\",\n            \"sysVersion\":\"13\",\n            \"sys\":\"13\",\n            \"phoneType\":\"Mi 10\",\n            \"brand\":\"Xiaomi\",\n            \"activityChannel\":\"94\",\n            \"currentChannel\":\"94\",\n            \"channel\":\"94\",\n            \"mobileName\":\"Mi 10\",\n            \"startFrom\":\"index\",\n            \"token\":\"\",\n            \"access_token\":\"\",\n            \"ooid\":\"YOUR_OOID\",\n            \"networkType\":\"WIFI\",\n            \"romVersionName\":\"xiaomi-V14.0.2.0.TJBCNXM\",\n            \"packageName\":\"com.example.scanapp\",\n            \"unimportantId\":\"YOUR_DEVICE_ID\",\n            \"noahVersionName\":\"6.1.7\",\n            \"noahVersionCode\":617,\n            \"pversionCode\":1\n        }").toString()
            val okHttpClient = OkHttpClient().newBuilder().build()
            val request = Request.Builder()
            // The endpoint path is concatenated directly, so the base URL from the "scanner.url"
            // property has to end with a slash.
            val url = System.getProperty("scanner.url", "https://api.scanner.example/") + viewModel.detrUrl
            request.url(url)
            val mediaType = "image/*".toMediaTypeOrNull()
            val file = File(imagePath)
            // The file's raw bytes form the body as they are, unlike the Base64 JSON of the other
            // branch.
            val requestBody = file.asRequestBody(mediaType)
            request.method("POST", requestBody)
            request.addHeader("Authorization", authorization)
            request.addHeader("Content-Type", "image/*")
            val httpRequest = request.build()
            // enqueue returns at once; CountResponseCallback later posts the counts from an OkHttp
            // thread.
            okHttpClient.newCall(httpRequest).enqueue(CountResponseCallback(viewModel))
        } else {
            val imageBytes = UriUtils.uri2Bytes(UriUtils.file2Uri(File(imagePath)))
            // With no uri or an empty read, the image is sent as an empty string. NO_WRAP keeps
            // line breaks out of the text.
            val str = if (imageBytes == null || imageBytes.size == 0) "" else Base64.encodeToString(imageBytes, Base64.NO_WRAP)
            // The else branch appends the mode itself: "plant" gives base plus recognitionUrl plus
            // "plant", while "text" gives base plus ocrUrl.
            val url =
                System.getProperty("scanner.url", "https://api.scanner.example/") + if (viewModel.scanMode == "text") viewModel.ocrUrl else viewModel.recognitionUrl + viewModel.scanMode
            val requestParams = RequestParams()
            // Code 2 becomes POST in the table below. Codes outside 1 to 4 become TRACE.
            requestParams.method = 2
            requestParams.url = url
            // params can start out null, so a map is created before the image is put into it.
            if (requestParams.params == null) {
                requestParams.params = HashMap<String, Any>()
            }
            // The JSON body sent below carries the image under this key.
            requestParams.params.put("image", str)

            val callback = RecognitionResponseCallback(viewModel)

            val methodCode = requestParams.method
            val requestUrl = requestParams.url
            val params = requestParams.params
            val networkManager = NetworkManager.instance
            // The shared NetworkManager gets a VolleyHelper only if it has no helper yet; the cast
            // below then requires that any existing helper is a VolleyHelper, or it throws.
            if (networkManager.helper == null) {
                networkManager.helper = VolleyHelper(networkManager.context)
            }
            val helper = networkManager.helper as VolleyHelper
            val requestQueue = helper.requestQueue
            val method = when (methodCode) {
                1 -> Method.GET
                2 -> Method.POST
                3 -> Method.PUT
                4 -> Method.DELETE
                else -> Method.TRACE
            }
            val dataJson = JSONObject()
            if (params != null) {
                for (key in params.keys) {
                    try {
                        // A key that JSONObject rejects is printed and left out, and the remaining
                        // keys are still copied.
                        dataJson.put(key, params[key])
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // The body is wrapped as {"data": {"image": "<base64>"}}.
            val bodyJson = JSONObject()
            try {
                bodyJson.put("data", dataJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val successListener = SuccessListener(helper, callback)
            val errorListener = ErrorListener(helper, callback)
            val request = JsonObjectRequest(
                method,
                requestUrl,
                bodyJson,
                successListener,
                errorListener
            )
            // enqueue on the request queue
            requestQueue.add(request)
        }
        // Timestamps are written as soon as the request is queued, whether it later succeeds or
        // not; modes missing from this list store nothing.
        when (viewModel.scanMode) {
            "animal" -> {
                TimeConfig.getInstance()
                // Each mode has its own key, so each records only its own last scan time.
                KvStore.putLong("last_scan_animal_time", System.currentTimeMillis())
            }

            "fruits" -> {
                TimeConfig.getInstance()
                // The mode is "fruits", but the key is spelled with "fruit" in the singular, and
                // any code that reads it back must use that exact key.
                KvStore.putLong("last_scan_fruit_time", System.currentTimeMillis())
            }

            "car" -> {
                TimeConfig.getInstance()
                KvStore.putLong("last_scan_car_time", System.currentTimeMillis())
            }

            "text" -> {
                TimeConfig.getInstance()
                KvStore.putLong("last_scan_text_time", System.currentTimeMillis())
            }

            "count" -> {
                TimeConfig.getInstance()
                KvStore.putLong("last_scan_count_time", System.currentTimeMillis())
            }

            "plant" -> {
                TimeConfig.getInstance()
                KvStore.putLong("last_scan_plant_time", System.currentTimeMillis())
            }
        }
    }
}
