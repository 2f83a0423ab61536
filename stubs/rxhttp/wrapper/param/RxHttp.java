// Replacement for RxHttp's generated RxHttp class (not served): the entry point for requests.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

/**
 * Holds the shared client and starts requests. Relative paths are resolved against the app's
 * server, the address its pages under m/ name (the app's interceptor maps it when stub.host is set).
 */
public class RxHttp {
    static final String DOMAIN = "http://203.0.113.10/";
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
