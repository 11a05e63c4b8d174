/*
 * Single entry point to the backend: a Retrofit client whose one generic form-POST endpoint serves
 * every call, with RxJava Observables as results. Public methods build a form from alternating
 * name/value strings. post() turns a nonzero server code into ApiException, and user() extracts
 * the user payload for login and register calls. init must run before getInstance is used; App
 * does this at startup, and until then getInstance returns null.
 */
package com.CalleTro.data;

import android.content.Context;

import com.CalleTro.R;
import com.CalleTro.data.bean.HttpResult;
import com.CalleTro.data.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.functions.Func1;

/**
 * 数据入口：后台接口
 */
public class DataManager {

    /**
     * Set by init; null until then, and replaced if init runs again.
     */
    private static DataManager instance;
    private final ApiService api;

    private DataManager(Context context) {
        // The base URL comes from a string resource, which the test also reads to find its local
        // server's port. Retrofit requires it to end in a slash, and the relative paths below
        // resolve beneath it. Gson maps each JSON reply to HttpResult, and the RxJava adapter
        // makes the call return an Observable.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static void init(Context context) {
        instance = new DataManager(context);
    }

    public static DataManager getInstance() {
        return instance;
    }

    public Observable<UserBean> register(String username, String password) {
        return user(post("user/register", "username", username, "password", password));
    }

    public Observable<UserBean> login(String username, String password) {
        return user(post("user/login", "username", username, "password", password));
    }

    public Observable<UserBean> loginByFacebook(String openid, String nickname, String email, String avatar) {
        return user(post("user/login/facebook", "openid", openid, "nickname", nickname, "email", email, "avatar", avatar));
    }

    public Observable<UserBean> loginByGoogle(String idToken) {
        return user(post("user/login/google", "id_token", idToken));
    }

    /**
     * Returns the raw result, because callers need only success or an ApiException, not data.
     */
    public Observable<HttpResult> getVerificationCodeByRegister(String phone) {
        return post("sms/register", "phone", phone);
    }

    public Observable<HttpResult> getVerificationCodeByForgotPassword(String phone) {
        return post("sms/forgot_password", "phone", phone);
    }

    // 提交表单（字段名、值交替）；服务器拒绝时转为带有其消息的ApiException
    private Observable<HttpResult> post(String path, String... fields) {
        Map<String, String> form = new HashMap<>();
        // Fields pair up as name fields[i] and value fields[i+1], so callers must pass an even
        // count; a repeated name keeps its last value. Example: ("username", "a", "password", "b")
        // gives {username=a, password=b}.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        // Retrofit's Observable is cold: nothing is sent until someone subscribes, and each
        // subscription sends again.
        return api.post(path, form).map(new Func1<HttpResult<UserBean>, HttpResult>() {
            @Override
            public HttpResult call(HttpResult<UserBean> result) {
                // Throwing inside map makes RxJava deliver the ApiException through onError, where
                // BaseRxPresenter.handleException recognizes it and shows the server's own msg.
                if (result.code != 0) throw new ApiException(result.msg);
                return result;
            }
        });
    }

    private static Observable<UserBean> user(Observable<HttpResult> observable) {
        return observable.map(new Func1<HttpResult, UserBean>() {
            @Override
            public UserBean call(HttpResult result) {
                // Every reply is parsed as HttpResult<UserBean>, so data is already a UserBean
                // here; it is null when the reply carries no data.
                return (UserBean) result.data;
            }
        });
    }

    /**
     * Unchecked, so it can be thrown from inside map; its message is the server's msg.
     */
    public static class ApiException extends RuntimeException {
        ApiException(String msg) {
            super(msg);
        }
    }

    /**
     * encoded = true keeps the slashes in paths such as "user/login" literal instead of
     * percent-encoding them.
     */
    interface ApiService {
        @FormUrlEncoded
        @POST("{path}")
        Observable<HttpResult<UserBean>> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> form);
    }
}
