package com.zy.remote_guardian_parents.net;

import com.zy.remote_guardian_parents.entity.LoginBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 每次请求都 new 一个并 create(Api.class)；OkHttpClient 共用一个。
 */
public class AppRetrofitServiceManager {
    /**
     * 服务器地址是一项设置：系统属性 guardian.api.url（以 / 结尾），没有时用默认地址。
     */
    public static final String URL_PROPERTY = "guardian.api.url";
    private static final String DEFAULT_BASE_URL = "https://api.parentapp.example/api/";

    /**
     * 每个请求都带上当前登录的 authorization；未登录时不带。登录、退出随时发生，所以每次现取。
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                LoginBean loginBean = LoginInfoManager.getInstance().getLoginInfo();
                if (loginBean != null && loginBean.getAuthorization() != null) {
                    request = request.newBuilder().header("Authorization", loginBean.getAuthorization()).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static String getBaseUrl() {
        return System.getProperty(URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
