/*
 * Sits in the HTTP pipeline on both sides of each call. onHttpRequestBefore builds auth headers
 * from tokens in shared preferences and falls back to the stored login info. It also adds two MD5
 * hashes of a server-adjusted timestamp. onHttpResultResponse checks JSON bodies for codes that
 * post EventBus events and saves any apiToken and VideoToken response headers, which the next
 * request reads back. The preference keys therefore link the two methods.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.rong.imlib.MD5;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.log.RequestInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * ================================================
 * 展示 {@link GlobalHttpHandler} 的用法
 * <p>
 * ================================================
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    /**
     * 这里可以先客户端一步拿到每一次http请求的结果,根据返回的 code 做全局处理,
     * 并保存响应头中的 token
     *
     * @param httpResult 服务器返回的http 结果
     */
    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {

        /* 这里我简单解析个 {@code code}  */

        if (!TextUtils.isEmpty(httpResult)
                && RequestInterceptor.isJson(response.body().contentType())) {
            try {
                // Parse failures are swallowed by the catch, and so is a reply with no code field,
                // where getCode() is null. In those cases the response goes on to the
                // header-saving step.
                BaseBean baseBean = new Gson().fromJson(httpResult, BaseBean.class);
                if (baseBean.getCode().equals("4002")) {//登录异常 app掉不起来了
                    // Code 4002 posts an empty string under the tag oup_app and returns at once,
                    // skipping the token-header saving below.
                    EventBus.getDefault().post("", "oup_app");
                    return response;
                }else if("40040".equals(baseBean.getCode())){ // 退出登录 加入黑名单未审核通过 等操作
                    // Code 40040 is handled the same way with the tag go_login.
                    EventBus.getDefault().post("", "go_login");
                    return response;
                }
            } catch (Exception e) {
            }
        }


        String api_token = response.header("apiToken");

        // Headers are saved only when present, so a reply without them keeps the previously stored
        // token.
        if (api_token != null){
            new ShanSharedPreferencesHelper().put("apiToken",api_token);
        }
        String video_token = response.header("VideoToken");
        if (video_token != null){
            new ShanSharedPreferencesHelper().put("VideoToken",video_token);
        }

        return response;
    }

    /**
     * 这里可以在请求服务器之前可以拿到{@link Request},做一些操作比如给{@link Request}统一添加token或者header以及参数加密等操作
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        String jwtToken = (String)new ShanSharedPreferencesHelper().getSharedPreference("apiToken", "");
        String VideoToken = (String)new ShanSharedPreferencesHelper().getSharedPreference("VideoToken", "");

        long time_difference = new ShanSharedPreferencesHelper().getServiceTimeLong("time_difference");
        // Server time in seconds is local epoch seconds plus the stored offset. For example, 1000
        // local and an offset of 5 give 1005, and both hashes below take that as a decimal string
        // prefix.
        long dub_check_time = (System.currentTimeMillis()/1000) + time_difference;
        String dub_check;
        dub_check = MD5.encrypt(dub_check_time + "timestampa");
        String doubleCheck;
        doubleCheck = MD5.encrypt(dub_check_time + "androidTimestamp");

        // With no stored apiToken, the user sign from the saved LoginUserInfoBean JSON is used;
        // Gson returns null for empty input, which the null check covers.
        if (TextUtils.isEmpty(jwtToken)){
            LoginMessage loginMessage = Instance.gson.fromJson(String.valueOf(new ShanSharedPreferencesHelper().getSharedPreference("LoginUserInfoBean","")),
                    LoginMessage.class);
            if (loginMessage != null){
                if (loginMessage.getUserSign() != null){
                    jwtToken = loginMessage.getUserSign();
                }
            }
        }
        if (TextUtils.isEmpty(VideoToken)){
            LoginMessage loginMessage = Instance.gson.fromJson(String.valueOf(new ShanSharedPreferencesHelper().getSharedPreference("LoginUserInfoBean","")),
                    LoginMessage.class);
            if (loginMessage != null){
                if (loginMessage.getUserSign() != null){
                    VideoToken = loginMessage.getPythonToken();
                }
            }
        }


        // Without any token, the request goes out unchanged and carries none of the check headers.
        if (TextUtils.isEmpty(jwtToken)){
            return request;
        }

        String NewToken = jwtToken;
        Timber.i("COPY==NewToken\n\n" + "<redacted>" + "\n");


        // Builds from chain.request() rather than the request argument. header() replaces any
        // existing value, while addHeader appends Content-Type.
        Request newRequest = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .header("apiToken", NewToken)
                .header("keeloq", dub_check)
                .header("platform", "android")
                .header("doubleCheck", doubleCheck)
                .header("Connection", "close")
                .build();

        return newRequest;
    }
}
