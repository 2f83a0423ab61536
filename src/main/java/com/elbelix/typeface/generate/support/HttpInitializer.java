package com.elbelix.typeface.generate.support;

import android.app.Application;

import j.f.b.b;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    static {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    }

    /**
     * Builds the shared client with a cookie directory under the external cache and 10-second
     * connect, read and write timeouts. If getExternalCacheDir returns null, both directories
     * become relative paths.
     */
    public static void initHttp(Application context) {
        File cookieDir = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new j.f.e.a(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        j.f.i.p.m(okHttpClient);
        j.f.i.p.p(true, true);
        j.e_2.h(new File(context.getExternalCacheDir(), "RxHttpCache"), 100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        j.e_2.j("time");
    }
}
