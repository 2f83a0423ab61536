// Replacement for RxHttp's CookieStore (not served): an OkHttp cookie jar kept in files, one per host.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies are kept in memory and written to the directory, so they outlive the process; expired
 * ones are dropped.
 */
public class CookieStore implements CookieJar {
    private final File directory;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = load(url.host());
        for (Cookie cookie : newCookies) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Cookie old = list.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    list.remove(i);
                }
            }
            list.add(cookie);
        }
        write(url.host(), list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : load(url.host())) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> load(String host) {
        List<Cookie> list = cookies.get(host);
        if (list == null) {
            list = new ArrayList<>();
            File file = new File(directory, host);
            if (file.isFile()) {
                try {
                    HttpUrl url = HttpUrl.get("http://" + host + "/");
                    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                        Cookie cookie = Cookie.parse(url, line);
                        if (cookie != null) {
                            list.add(cookie);
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            cookies.put(host, list);
        }
        long now = System.currentTimeMillis();
        list.removeIf(cookie -> cookie.expiresAt() < now);
        return list;
    }

    private void write(String host, List<Cookie> list) {
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : list) {
            if (cookie.persistent()) {
                lines.add(cookie.toString());
            }
        }
        try {
            directory.mkdirs();
            Files.write(new File(directory, host).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
