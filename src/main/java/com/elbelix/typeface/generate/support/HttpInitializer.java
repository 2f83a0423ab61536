/*
 * Configures the HTTP stack used through RxHttp and redirects requests to a stub host when one is
 * set. initHttp builds an OkHttp client with a cookie store, ten-second connect, read and write
 * timeouts, and an interceptor that passes every request URL through mapUrl. It then registers
 * that client with RxHttp along with a response cache.
 */
package com.elbelix.typeface.generate.support;

import android.app.Application;

import rxhttp.wrapper.cahce.CacheMode;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpInitializer {
    public static void initHttp(Application context) {
        File cookieDir = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new rxhttp.wrapper.cookie.CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(mapUrl(chain.request().url().toString())).build()));
        OkHttpClient okHttpClient = builder.build();
        rxhttp.wrapper.param.RxHttp.init(okHttpClient);
        rxhttp.wrapper.param.RxHttp.setDebug(true, true);
        // The cache is read only when the network request fails. The time parameter is left out of
        // cache keys, so requests differing only in it share an entry.
        rxhttp.RxHttpPlugins.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        rxhttp.RxHttpPlugins.setExcludeCacheKeys("time");
    }

    /**
     * When the system property stub.host (e.g. http://127.0.0.1:8080) is set, returns url with
     * that scheme, host and port, keeping path and query; a bucket host such as
     * "bucket.oss-cn-shanghai.aliyuncs.com" becomes the first path segment. Otherwise returns url.
     */
    public static String mapUrl(String url) {
        HttpUrl stub = HttpUrl.parse(System.getProperty("stub.host", ""));
        HttpUrl source = url == null ? null : HttpUrl.parse(url);
        if (stub == null || source == null) {
            return url;
        }
        HttpUrl.Builder target = source.newBuilder().scheme(stub.scheme()).host(stub.host()).port(stub.port());
        if (source.host().contains(".oss-")) {
            target.encodedPath("/" + source.host().substring(0, source.host().indexOf('.')) + source.encodedPath());
        }
        return target.build().toString();
    }
}
