/*
 * Holds one process-wide set of Retrofit service interfaces plus the app's client credentials. The
 * first getInstance call builds a NetworkComponent from NetworkBaseModule and NetworkApiModule,
 * which fills the six @Inject service fields; the getters then hand out those same objects. The
 * static provideOkhttp, provideGson and provideRetrofit methods build the HTTP client, the JSON
 * mapper and a Retrofit instance for a given base URL, and keep no state. The client id and secret
 * are separate from injection and stay null until init is called.
 */
package com.garrevik.juhuiwan.app.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevik.juhuiwan.di.components.DaggerNetworkComponent;
import com.garrevik.juhuiwan.di.components.NetworkComponent;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * These fields are package-private rather than private so the members injector in this package
     * can assign them directly. They are set once, inside the constructor.
     */
    @Inject
    UserApiService userApiService;
    @Inject
    WechatService wechatService;
    @Inject
    PayApiService payApiService;
    @Inject
    FriendApiService friendApiService;
    @Inject
    GameQueryApiService gameQueryApiService;
    @Inject
    WeiboService weiboService;

    private NetworkComponent component;

    /**
     * Set only by init. They stay null until then, and each later init call overwrites both.
     */
    private String jhwClientId;
    private String jhwClientSecret;

    public static final String BASE_URL = "https://api.gamebox.example";
    public static final String BASE_URL_RELEASE = "https://api.gamebox.example";

    public static final String GAMEBASE_URL = "https://api.gamebox.example";
    public static final String GAMEBASE_URL_RELEASE = "https://api.gamebox.example";

    public static final String WECHAT_URL = "https://api.weixin.qq.com";
    public static final String WEIBO_URL = "https://api.weibo.com";
    public static final String PAY_URL = "https://api.gamebox.example";
    public static final String FRIEND_URL = "http://test-api.gamebox.example:8088";
    public static final String FRIEND_URL_RELEASE = "https://api.gamebox.example:8088";
    public static final String QUERY_FRIEND_URL = "http://test-api.gamebox.example:8089";
    public static final String QUERY_FRIEND_URL_RELEASE = "https://api.gamebox.example:8089";

    public static OkHttpClient provideOkhttp() {
        // OkHttp Request objects are immutable, so the header is added to a rebuilt copy before
        // the chain continues. addHeader appends a value rather than replacing a User-Agent that
        // is already present.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .addHeader("User-Agent", "JHW virgo android")
                        .build();
                return chain.proceed(request);
            }
        };

        // The header interceptor is an application interceptor and Stetho is a network
        // interceptor. Application interceptors run first, so the request Stetho records already
        // carries the added User-Agent.
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
    }

    public static Gson provideGson() {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // getDeclaringClass returns the class that declares the field, so only
                        // RealmObject's own fields are skipped. A field declared in a subclass
                        // that extends RealmObject is still serialized.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
    }

    /**
     * The RxJava adapter lets service methods return rx Observable, and the given Gson maps the
     * bodies. If url does not parse as an http or https URL, Retrofit throws
     * IllegalArgumentException here.
     */
    public static Retrofit provideRetrofit(OkHttpClient client, Gson gson, String url) {

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .client(client)
                .build();
    }

    private static ApiManager sInstance;

    private ApiManager() {
        // No other code in this class assigns the service fields. Until inject runs, every service
        // getter would return null.
        component = DaggerNetworkComponent.builder()
                .networkBaseModule(new NetworkBaseModule())
                .networkApiModule(new NetworkApiModule())
                .build();
        component.inject(this);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. If the constructor throws,
     * sInstance stays null and the next call tries again.
     */
    public synchronized static ApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApiManager();
        }
        return sInstance;
    }

    public UserApiService getUserApiService() {
        return userApiService;
    }

    public WechatService getWechatService() {
        return wechatService;
    }

    public PayApiService getPayApiService() {
        return payApiService;
    }

    public FriendApiService getFriendApiService() {
        return friendApiService;
    }

    public GameQueryApiService getGameQueryApiService() {
        return gameQueryApiService;
    }

    public WeiboService getWeiboService() {
        return weiboService;
    }

    public String getClientId() {
        return jhwClientId;
    }

    public String getClientSecret() {
        return jhwClientSecret;
    }

    /**
     * The stored values are exactly what getClientId and getClientSecret return. Nothing here
     * checks them for null.
     */
    public void init(String clientId, String clientSecret) {
        this.jhwClientId = clientId;
        this.jhwClientSecret = clientSecret;
    }

}
