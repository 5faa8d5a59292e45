/*
 * Lazily builds one shared Retrofit instance on first access, with Gson conversion and an OkHttp
 * client that has 15-second read and write timeouts.
 */
package app.net

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val NetInst by lazy {
    // The tool.url system property overrides the default base URL.
    Retrofit.Builder()
        .baseUrl(System.getProperty("tool.url", "https://tool.example/")!!)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(
            OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        )
        .build()
}
