// Replacement for RxHttp's generated RxHttp class (not served): the entry point for requests.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

/**
 * Holds the shared client and starts requests. Relative paths are resolved against the API
 * domain, which the "api.domain" system property sets (this machine when unset).
 */
public class RxHttp {
    static final String DOMAIN = System.getProperty("api.domain", "http://127.0.0.1:8080/");
    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * With debug on, each request and its answer are logged; segmentPrint is accepted for
     * compatibility.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    /**
     * A GET whose parameters travel in the query string.
     */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }
}
