package core.app.net

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit per base URL (Gson, RxJava2, OkHttp). When the system property api.base is set,
 * its scheme, host and port replace those of every base URL.
 */
class RetrofitClient private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val retrofits = mutableMapOf<String, Retrofit>()

    fun <T> create(baseUrl: String, service: Class<T>): T {
        val url = resolve(baseUrl)
        val retrofit = synchronized(retrofits) {
            retrofits.getOrPut(url) {
                Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
        }
        return retrofit.create(service)
    }

    fun <T> getApi(baseUrl: String, service: Class<T>): T = create(baseUrl, service)
    fun <T> createService(baseUrl: String, service: Class<T>): T = create(baseUrl, service)

    companion object {
        private val INSTANCE by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance(): RetrofitClient = INSTANCE
        fun instance(): RetrofitClient = INSTANCE

        /** baseUrl with a trailing slash, pointed at api.base when that is set. */
        fun resolve(baseUrl: String): String {
            val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val base = System.getProperty("api.base")?.takeIf { it.isNotEmpty() } ?: return url
            val to = base.toHttpUrl()
            return url.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
        }
    }
}
