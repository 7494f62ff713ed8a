// Stand-in for RetrofitUrlManager (not served): working replacement; switches a request's host by its Domain-Name header.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * A request carrying the header {@code Domain-Name: name} is sent to the domain put under that name
 * (scheme, host and port replaced, the domain's own path put before the request's path), and the
 * header is removed. A request without the header goes to the global domain when one is set.
 */
public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";

    private static volatile RetrofitUrlManager sInstance;

    private final Map<String, HttpUrl> mDomainNameHub = new HashMap<>();
    private volatile HttpUrl mGlobalDomain;
    private volatile boolean debug;
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitUrlManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUrlManager();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void putDomain(String domainName, String domainUrl) {
        HttpUrl url = HttpUrl.parse(domainUrl);
        if (url == null) {
            // An unparseable URL throws IllegalArgumentException in this stub, whereas the
            // library's own URL check throws its InvalidUrlException.
            throw new IllegalArgumentException("Illegal url: " + domainUrl);
        }
        synchronized (mDomainNameHub) {
            mDomainNameHub.put(domainName, url);
        }
    }

    public void setGlobalDomain(String globalDomain) {
        HttpUrl url = HttpUrl.parse(globalDomain);
        if (url == null) {
            throw new IllegalArgumentException("Illegal url: " + globalDomain);
        }
        mGlobalDomain = url;
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain;
        Request.Builder builder = request.newBuilder();
        if (domainName != null) {
            builder.removeHeader(DOMAIN_NAME);
            synchronized (mDomainNameHub) {
                domain = mDomainNameHub.get(domainName);
            }
        } else {
            domain = mGlobalDomain;
        }
        if (domain == null) {
            return builder.build();
        }
        HttpUrl oldUrl = request.url();
        HttpUrl.Builder urlBuilder = oldUrl.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port());
        List<String> domainSegments = domain.encodedPathSegments();
        List<String> oldSegments = oldUrl.encodedPathSegments();
        StringBuilder path = new StringBuilder();
        for (String segment : domainSegments) {
            if (!segment.isEmpty()) {
                path.append('/').append(segment);
            }
        }
        for (String segment : oldSegments) {
            path.append('/').append(segment);
        }
        urlBuilder.encodedPath(path.length() == 0 ? "/" : path.toString());
        HttpUrl newUrl = urlBuilder.build();
        if (debug) {
            Timber.tag("RetrofitUrlManager").d("%s -> %s", oldUrl, newUrl);
        }
        return builder.url(newUrl).build();
    }
}
