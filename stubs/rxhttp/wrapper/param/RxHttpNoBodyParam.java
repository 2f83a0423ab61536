// Replacement for RxHttp's generated RxHttpNoBodyParam (not served): a GET whose JSON answer becomes an object.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * Collects query parameters; asClass runs the request on an I/O thread through the shared client
 * and honours the cache mode set in RxHttpPlugins.
 */
public class RxHttpNoBodyParam {
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpNoBodyParam(String url) {
        this.url = url;
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type))
                .subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.get(RxHttp.DOMAIN).resolve(url);
        }
        if (httpUrl == null) {
            throw new IOException("Bad url: " + url);
        }
        HttpUrl.Builder query = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(query.build()).get().build();
        boolean useCache = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        File cacheFile = useCache ? new File(RxHttpPlugins.getCacheDir(), cacheKey(httpUrl)) : null;
        try (Response response = RxHttp.client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (RxHttp.debug) {
                Log.d("RxHttp", "GET " + request.url() + " -> " + response.code() + " " + body);
            }
            if (!response.isSuccessful()) {
                // A non-2xx status surfaces as a plain IOException, unlike RxHttp, which reports
                // it as HttpStatusCodeException; being an IOException, it also takes the cache
                // fallback below.
                throw new IOException("HTTP " + response.code() + " for " + httpUrl);
            }
            if (useCache) {
                writeCache(cacheFile, body);
            }
            return body;
        } catch (IOException e) {
            if (useCache && cacheFile.isFile()) {
                return new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
            }
            throw e;
        }
    }

    /**
     * The url and the parameters, less the excluded keys, hashed to a file name.
     */
    private String cacheKey(HttpUrl httpUrl) {
        StringBuilder key = new StringBuilder(httpUrl.toString());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!RxHttpPlugins.getExcludeCacheKeys().contains(entry.getKey())) {
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.toString().hashCode());
        }
    }

    /**
     * Writes the answer, then drops the oldest entries while the directory exceeds its limit.
     */
    private static synchronized void writeCache(File cacheFile, String body) throws IOException {
        File dir = cacheFile.getParentFile();
        dir.mkdirs();
        Files.write(cacheFile.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> entries = new ArrayList<>(Arrays.asList(files));
        // Entries are ranked by last write time, and reading a cached answer does not refresh it,
        // whereas RxHttp's disk cache evicts in least-recently-used order.
        entries.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : entries) {
            total += f.length();
        }
        for (File f : entries) {
            if (total <= RxHttpPlugins.getMaxCacheSize() || f.equals(cacheFile)) {
                continue;
            }
            total -= f.length();
            f.delete();
        }
    }
}
