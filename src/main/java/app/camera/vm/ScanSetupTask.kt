package app.camera.vm

import android.content.res.AssetFileDescriptor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import app.analytics.KvStore
import app.auth.AuthHeaders
import app.config.TimeConfig
import g.d.a.b.t
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import k.b0
import k.d0
import k.f0
import k.g0
import k.z
import org.json.JSONException
import org.json.JSONObject

internal class ScanSetupTask(
    private val viewModel: ScanResultViewModel,
    private val imagePath: String
) {
    suspend fun invokeSuspend() {
        // Distance mode returns at once. No bitmap is published, no request is sent and no scan
        // time is stored.
        if (viewModel.scanMode == "distance") {
            return
        }
        // decodeFile returns null when the file is missing or is not a decodable image, and that
        // null is passed on unchanged.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        viewModel.bitmapResult.i(bitmap)
        // Count mode uploads the raw file. Every other mode sends it Base64 encoded inside JSON.
        if (viewModel.scanMode == "count") {
            val authorization =
                AuthHeaders.fromJson("{\n            \"prdId\":\"YOUR_PRD_ID\",\n            \"prdid\":\"YOUR_PRD_ID\",\n            \"signatureD\":\"YOUR_SIGNATURE_D\",\n            \"timestamp\":1700127450163,\n            \"signature\":\"YOUR_SIGNATURE\",\n            \"adPlatform\":\"android\",\n            \"platform\":\"android\",\n            \"version\":\"2.35.1.2.2\",\n            \"versionCode\":23512,\n            \"appVesion\":\"1.0.3\",\n            \"appVersion\":\"1.0.3\",\n            \"appVersionCode\":103,\n            \"cversion\":\"103\",\n            \"cversionname\":\"1.0.3\",\n            \"sysVersion\":\"13\",\n            \"sys\":\"13\",\n            \"phoneType\":\"Mi 10\",\n            \"brand\":\"Xiaomi\",\n            \"activityChannel\":\"94\",\n            \"currentChannel\":\"94\",\n            \"channel\":\"94\",\n            \"mobileName\":\"Mi 10\",\n            \"startFrom\":\"index\",\n            \"token\":\"\",\n            \"access_token\":\"\",\n            \"ooid\":\"YOUR_OOID\",\n            \"networkType\":\"WIFI\",\n            \"romVersionName\":\"xiaomi-V14.0.2.0.TJBCNXM\",\n            \"packageName\":\"com.example.scanapp\",\n            \"unimportantId\":\"YOUR_DEVICE_ID\",\n            \"noahVersionName\":\"6.1.7\",\n            \"noahVersionCode\":617,\n            \"pversionCode\":1\n        }").toString()
            val defaultClient = d0(d0.a())
            val clientBuilder = d0.a()
            // builder takes over every setting of the default client
            clientBuilder.a = defaultClient.f
            clientBuilder.b = defaultClient.g
            clientBuilder.c_3.addAll(defaultClient.h)
            clientBuilder.d.addAll(defaultClient.i)
            clientBuilder.e = defaultClient.j_3
            clientBuilder.f = defaultClient.k_3
            clientBuilder.g = defaultClient.l
            clientBuilder.h = defaultClient.m
            clientBuilder.i = defaultClient.n
            clientBuilder.j_3 = defaultClient.o
            clientBuilder.k_3 = defaultClient.p
            clientBuilder.l = defaultClient.q_2
            clientBuilder.m = defaultClient.r
            clientBuilder.n = defaultClient.s
            clientBuilder.o = defaultClient.t_2
            clientBuilder.p = defaultClient.u_2
            clientBuilder.q_2 = defaultClient.v
            clientBuilder.r = defaultClient.w
            clientBuilder.s = defaultClient.x
            clientBuilder.t_2 = defaultClient.y
            clientBuilder.u_2 = defaultClient.z
            clientBuilder.v = defaultClient.A
            clientBuilder.w = defaultClient.B
            clientBuilder.x = defaultClient.C
            clientBuilder.y = defaultClient.D
            clientBuilder.z = defaultClient.E
            clientBuilder.A = defaultClient.F
            clientBuilder.B = defaultClient.G
            clientBuilder.C = defaultClient.H
            val okHttpClient = d0(clientBuilder)
            val request = f0.a()
            var url = "https://api.scanner.example/" + viewModel.detrUrl

            if (url.startsWith("ws:", ignoreCase = true)) {
                url = "http:" + url.substring(3)
            } else if (url.startsWith("wss:", ignoreCase = true)) {
                url = "https:" + url.substring(4)
            }
            val urlBuilder = z.a()
            urlBuilder.d(null, url)
            request.f(urlBuilder.a())
            val mediaType: b0? = try {
                b0.d.a("image/*")
            } catch (e: IllegalArgumentException) {
                null
            }
            val file = File(imagePath)
            val requestBody = g0(mediaType, file)
            request.c("POST", requestBody)
            request.c_3.a("Authorization", authorization)
            request.c_3.a("Content-Type", "image/*")
            val httpRequest = request.a()
            // The reply is handled by CountResponseCallback, which writes to countResults.
            k.p0.g.e_2(
                okHttpClient,
                httpRequest, false
            )
                .s(CountResponseCallback(viewModel))
        } else {
            var imageBytes: ByteArray? = null
            var inputStream: InputStream? = null
            val file = File(imagePath)
            // An existing file skips this block and goes straight to the file provider. Otherwise
            // uri is null unless the path passes the checks inside. On API 29 and above those
            // checks include an openable content URI.
            val uri: Uri? = if (!file.exists() &&
                !run {
                    val absolutePath = file.absolutePath
                    val pathFile = if (t.e(absolutePath)) null else File(absolutePath)
                    if (pathFile == null) {
                        false
                    } else if (pathFile.exists()) {
                        true
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        var fileDescriptor: AssetFileDescriptor? = null
                        try {
                            fileDescriptor = f.s.a.n().contentResolver.openAssetFileDescriptor(
                                Uri.parse(
                                    absolutePath
                                ), "r"
                            )
                        } catch (e: FileNotFoundException) {
                            // ignored
                        }
                        if (fileDescriptor == null) {
                            false
                        } else try {
                            fileDescriptor.close()
                            true
                        }
                        catch (e: IOException) {
                            true
                        }
                    } else false
                }
            ) {
                null
            } else f.h.c.b.a(f.s.a.n(), f.s.a.n().packageName + ".utilcode.fileprovider").b(file)
            if (uri != null) {
                try {
                    inputStream = f.s.a.n().contentResolver.openInputStream(uri)
                    imageBytes = t.b(inputStream)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    Log.d("UriUtils", "uri to bytes failed.")
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // With no uri or an empty read, the image is sent as an empty string. Flag 2 is
            // Base64.NO_WRAP, so the text has no line breaks.
            val str = if (imageBytes == null || imageBytes.size == 0) "" else Base64.encodeToString(imageBytes, 2)
            // The else branch includes the concatenation. Mode plant gives
            // .../recognition/v1/plant, while text uses ocrUrl alone.
            var url =
                "https://api.scanner.example/" + if (viewModel.scanMode == "text") viewModel.ocrUrl else viewModel.recognitionUrl + viewModel.scanMode
            val requestParams = g.b.b.x.b.a()
            // Code 2 becomes method 1 in the table below. Codes outside 1 to 4 become 6.
            requestParams.a = 2
            requestParams.b = url
            if (requestParams.c == null) {
                requestParams.c = HashMap<String, Any>()
            }
            requestParams.c.put("image", str)

            val callback = RecognitionResponseCallback(viewModel)

            val methodCode = requestParams.a
            val requestUrl = requestParams.b
            val params = requestParams.c
            val networkManager = g.b.b.x.a.c.b.a
            // The helper is created on first use and reused after that.
            if (networkManager.a == null) {
                networkManager.a = g.b.b.x.a.e.e_2(networkManager.b)
            }
            val helper = networkManager.a as g.b.b.x.a.e.e_2
            val requestQueue = helper.a
            val method = when (methodCode) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                else -> 6
            }
            // The body has the shape {"data": {"image": "<base64>"}}. A key whose insertion throws
            // is left out, and the rest are still added.
            val dataJson = JSONObject()
            if (params != null) {
                for (key in params.keys) {
                    try {
                        dataJson.put(key, params[key])
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            val bodyJson = JSONObject()
            try {
                bodyJson.put("data", dataJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val successListener = g.b.b.x.a.e.b(helper, callback)
            val errorListener = g.b.b.x.a.e.a(helper, callback)
            val request = g.b.b.x.a.e.c(
                method,
                requestUrl,
                bodyJson,
                null,
                null,
                successListener,
                errorListener
            )
            // enqueue on the request queue
            request.m = requestQueue
            synchronized(requestQueue.b) {
                requestQueue.b.add(request)
            }
            // Each request takes the next value of requestQueue.a, so the numbers rise in enqueue
            // order.
            request.l = requestQueue.a.incrementAndGet()
            request.b("add-to-queue")
            requestQueue.a(request, 0)
            if (!request.n) {
                requestQueue.d.add(request)
            } else {
                requestQueue.c.add(request)
            }
        }
        // A timestamp is stored only for these exact mode strings. Any other mode leaves none.
        when (viewModel.scanMode) {
            "animal" -> {
                TimeConfig.getInstance()
                KvStore.putLong("last_scan_animal_time", System.currentTimeMillis())
            }

            "fruits" -> {
                TimeConfig.getInstance()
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
