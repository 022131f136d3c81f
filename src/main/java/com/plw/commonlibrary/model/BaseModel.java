/*
 * Runs RxJava requests off the main thread and reports them through a ResultCallback, and builds
 * JSON request bodies from maps. subscribe moves the work to the io scheduler and delivery to the
 * Android main thread. It passes the Disposable to the callback first, so a presenter can give it
 * to setDisposable and have detachView cancel the request. Errors are reduced to an int code plus
 * a user message. Both body builders share one static Gson and one media type.
 */
package com.plw.commonlibrary.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.plw.commonlibrary.http.callback.ResultCallback;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/**
 * Model 基类：请求在 io 线程执行，结果回到主线程交给 ResultCallback（可为 null）
 */
public class BaseModel implements IBaseModel {
    /**
     * RequestBody.create encodes the JSON string with this charset for every body built here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    protected <T> void subscribe(Observable<T> observable, final ResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A null callback still runs the request, but nothing outside can cancel
                        // it or see its result.
                        if (callback != null) {
                            callback.onDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (callback != null) {
                            // Called once per emitted item, so an observable that emits several
                            // values calls onSuccess several times; onComplete adds nothing.
                            callback.onSuccess(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) {
                            return;
                        }
                        // HTTP status errors keep the real status, e.g. a 404 becomes onFail(404,
                        // ...). Negative codes mark client-side failures: -1 for I/O such as no
                        // network or timeout, -2 for JSON parsing, -3 for anything else. They
                        // therefore never collide with HTTP statuses.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            callback.onFail(code, "服务器异常(" + code + ")");
                        } else if (e instanceof JsonParseException) {
                            callback.onFail(-2, "数据解析失败");
                        } else if (e instanceof IOException) {
                            callback.onFail(-1, "网络连接失败");
                        } else {
                            callback.onFail(-3, "请求失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 把参数转成 json 请求体
     */
    protected RequestBody parseRequestBodyByJson(Map<String, Object> params) {
        return RequestBody.create(JSON, GSON.toJson(params));
    }

    /**
     * 同上，参数值都是 String 时使用（Map<String,String> 不是 Map<String,Object>）
     */
    protected RequestBody parseRequestBodyByJsonString(Map<String, String> params) {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
