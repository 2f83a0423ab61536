// Replacement for RxHttp's CacheMode (not served): how a request uses the response cache.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Network only; nothing is read from or written to the cache. */
    ONLY_NETWORK,
    /** Network first; a good response is cached, and a failed request answers from the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
