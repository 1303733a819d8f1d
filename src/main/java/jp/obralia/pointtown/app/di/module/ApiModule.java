/*
 * Builds the HTTP stack for API calls and the per-user API helpers. Each module holds one
 * OkHttpClient, and it can be given a ready Retrofit or a ready client instead of its own. The
 * provide methods hand these objects on to the factory classes, and each helper is built from a
 * LoginUser.
 */
package jp.obralia.pointtown.app.di.module;

import jp.obralia.pointtown.app.api.ApiHelper;
import jp.obralia.pointtown.app.api.BaseApiHelper;
import jp.obralia.pointtown.app.api.PedometerApiHelper;
import jp.obralia.pointtown.app.api.PedometerApiHelperImpl;
import jp.obralia.pointtown.app.api.UserInfoApiHelper;
import jp.obralia.pointtown.app.api.UserInfoApiHelperImpl;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.EnvironmentHelper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API呼び出しの依存関係生成を行うモジュールクラス
 */
public class ApiModule {
    /**
     * Client returned by provideOkHttpClient; every constructor sets it.
     */
    private OkHttpClient okHttpClient;
    /**
     * Null unless passed in. When it is set, provideRetrofit returns it and ignores its argument.
     */
    private Retrofit retrofit;

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Interceptors run in the order they are added, so the logger below sees the rewritten URL
        // and the added User-Agent header.
        builder.addInterceptor(new UserAgentInterceptor());
        // With server.url set (local runs and tests) every API request goes to that server instead.
        builder.addInterceptor(chain -> {
            String serverUrl = System.getProperty("server.url");
            if (serverUrl == null) return chain.proceed(chain.request());
            // Only scheme, host and port come from the property, while the request's path and
            // query stay unchanged; a malformed value makes HttpUrl.get throw.
            okhttp3.HttpUrl server = okhttp3.HttpUrl.get(serverUrl);
            return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
        });
        // Full request and response bodies are logged only in debug builds.
        if (EnvironmentHelper.isDebugBuild()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        return builder.build();
    }

    public ApiHelper provideApiHelper(LoginUser loginUser) {
        return new BaseApiHelper(loginUser);
    }

    public OkHttpClient provideOkHttpClient() {
        return okHttpClient;
    }

    public PedometerApiHelper providePedometerApiHelper(LoginUser loginUser) {
        return new PedometerApiHelperImpl(loginUser);
    }

    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {

        if (retrofit != null) return retrofit;

        // Without an injected instance, a new Retrofit is built on every call. It points at https
        // plus the API host, parses JSON with Gson and returns RxJava2 types.
        return new Retrofit.Builder()
                .baseUrl("https://" + jp.obralia.pointtown.BuildConfig.API_HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public UserInfoApiHelper provideUserInfoApiHelper(LoginUser loginUser) {
        return new UserInfoApiHelperImpl(loginUser);
    }


    /*コンストラクタ*/
    public ApiModule() {
        okHttpClient = createHttpClient();
        retrofit = null;
    }

    public ApiModule(Retrofit retrofit) {
        okHttpClient = createHttpClient();
        this.retrofit = retrofit;
    }

    public ApiModule(OkHttpClient okHttpClient) {
        createHttpClient();
        retrofit = null;
        this.okHttpClient = okHttpClient;
    }
}
