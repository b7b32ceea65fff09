/*
 * Builds the single Retrofit client that every presenter posts through and holds the authorization
 * token it sends. The private constructor, run once via the holder class, assembles an
 * OkHttpClient with direct connections, a disk cache, a token interceptor, offline cache rewriting
 * and debug-only body logging, then creates the ApiService proxy. On a 401 the token interceptor
 * calls fetchToken, which posts through this same service and stores the new value. The network
 * interceptor makes uncacheable responses cacheable so the offline paths have something to serve.
 */
package com.brirario.android.businessservices.net;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.mvp.model.TokenBean;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.NetWorkUtil;
import com.brirario.android.businessservices.utils.PathUtil;
import com.brirario.android.businessservices.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {
    /**
     * Read by tokenInterceptor for each request and replaced only when fetchToken gets a non-null
     * reply; until then requests carry this initial value.
     */
    private String token = "";
    public Retrofit retrofit;
    public ApiService service;

    /**
     * Field initializers, including the interceptors declared below this constructor, run before
     * its body, so they are already set when added to the builder.
     */
    private Api() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.i("OKHttp-->" + StringUtils.unicodeToString(message));
            }
        });
        //包体信息level设置为Level.BASIC可以不打印包体信息
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        File cacheDir = new File(new File(PathUtil.getInstance(BaseApplication.getAppContext()).getFilePath()), "cache");  // 缓存文件夹
        // 100 * 1024 * 1024 is 104,857,600 bytes; the product fits in an int and is widened to
        // long.
        final long cacheMax = 100 * 1024 * 1024;  // 缓存的最大大小为100M
        Cache cache = new Cache(cacheDir, cacheMax);


        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        // Every URI maps to a direct connection, so system proxy settings are ignored;
        // connectFailed has nothing to mark as failed and does nothing.
        okBuilder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });

        // Application interceptors run in the order added: token, offline rewrite,
        // then logging in debug only. The network interceptor runs only for requests that actually
        // go out.
        okBuilder.readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(tokenInterceptor)
                .addNetworkInterceptor(REWRITE_RESPONSE_INTERCEPTOR)
                .addInterceptor(REWRITE_RESPONSE_INTERCEPTOR_OFFLINE)
                .proxy(Proxy.NO_PROXY)
                .cache(cache);
        //如果不是生产环境就增加log输出数据，方便调试
        if (LogUtils.isDebug()) {
            okBuilder.addInterceptor(logInterceptor);
        }

        OkHttpClient okHttpClient = okBuilder
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlConfig.getBaseUrl())
                .build();

        service = retrofit.create(ApiService.class);
    }


    /**
     * The holder class loads on the first call, so the client is built lazily and the JVM
     * constructs it once even under concurrent first calls.
     */
    public static Api getInstance() {
        return Api.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    /**
     * header拦截器
     * 添加Authorization头，收到401时刷新token后重试
     */
    private Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            okhttp3.Response response = null;
            try {
                Request original = chain.request();

                // Offline, FORCE_CACHE makes OkHttp answer only from the cache, returning a 504
                // response when nothing usable is stored.
                if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext()))  {
                    original = original.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Request authorizedRequest = original.newBuilder()
                        .header("Authorization", token)
                        .build();

                response = chain.proceed(authorizedRequest);
                // On a 401 the token is refreshed synchronously and the request is replayed once;
                // a 401 to the token request itself is returned as it is. If the refresh fails,
                // the replay carries the old token.
                if (response != null && response.code() == 401 && !original.url().encodedPath().endsWith("/token")) {
                    response.close();
                    // fetchToken blocks this interceptor thread, and its own call passes through
                    // this interceptor again; its path ends in /token, so a 401 there is not
                    // retried.
                    fetchToken();
                    // The replay rebuilds from original, so an offline FORCE_CACHE setting carries
                    // over, and header() picks up whatever fetchToken left in token.
                    response = chain.proceed(original.newBuilder().header("Authorization", token).build());
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                throw e;
            }
            return response;
        }
    };


    private void fetchToken() {
        Map<String, String> param = new HashMap<>();
        param.put("grant_type", "client_credentials");
        param.put("client_id", "YOUR_CLIENT_ID");
        param.put("client_secret", "YOUR_CLIENT_SECRET");
        RequestBody body = FormBody.create(GsonUtil.buildGson().toJson(param), MediaType.parse("application/json;charset=UTF-8"));
        try {
            TokenBean bean = Api.getInstance().service.getToken(body).execute().body();
            if (bean != null) {
                // The header is the token type, a space, then the access token: type "Bearer" with
                // token "abc" gives "Bearer abc".
                token = bean.getToken_type() + " " + bean.getAccess_token();
                LogUtils.i("token--> refreshed");
            }
        } catch (IOException e) {
            // A failed refresh is only logged, and the replay then uses the unchanged token.
            e.printStackTrace();
        }
    }


    /**
     * As a network interceptor it sees only responses fetched from the server, and its rewrite
     * happens before OkHttp decides whether to cache them.
     */
    private final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());
            String cacheControl = response.header("Cache-Control");

            // A missing header or any listed directive makes the response cacheable for 5000
            // seconds: "no-cache, private" is replaced, while "max-age=600" is returned untouched.
            if (cacheControl == null ||
                    cacheControl.contains("no-store")
                    || cacheControl.contains("no-cache")
                    || cacheControl.contains("must-revalidate")
                    || cacheControl.contains("max-age=0")) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=5000")
                        .build();
            } else {
                return response;
            }
        }
    };
    /**
     * Registered as an application interceptor, so it runs for every call; offline it sets
     * only-if-cached, so OkHttp serves from the cache or fails with 504 without using the network.
     */
    private final Interceptor REWRITE_RESPONSE_INTERCEPTOR_OFFLINE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached")
                        .build();

            }
            return chain.proceed(request);
        }
    };


}
