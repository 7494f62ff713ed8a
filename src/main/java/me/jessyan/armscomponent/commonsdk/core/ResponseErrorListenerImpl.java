/*
 * Receives errors reported through the RxJava error handler, logs the message under a fixed tag,
 * chooses a display text by error type, and writes the throwable to a file through MyCrashHandler.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.art.utils.MyCrashHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * ================================================
 * 展示 {@link ResponseErrorListener} 的用法
 * <p>
 * ================================================
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Art_handleResponseError").w(t.getMessage());
        // Default text, kept for timeouts, parse errors and any other type; only unknown-host and
        // HTTP errors replace it.
        String ShowText = "网络跑丢了";
        //这里不光只能打印错误,还可以根据不同的错误做出不同的逻辑处理
        // todo 这里只是对几个常用错误进行简单的处理, 展示这个类的用法, 在实际开发中请您自行对更多错误进行更严谨的处理
        if (t instanceof UnknownHostException) {
            ShowText = "当前无网络连接";
        } else if(t instanceof SocketTimeoutException){
        } else if (t instanceof HttpException) {
            ShowText = convertStatusCode(context, (HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
        } else {//其他
        }
        if (!TextUtils.equals(ShowText, "当前无网络连接")) {
            if (!TextUtils.isEmpty(ShowText)) {
            }

        }
        //保存到本地
        MyCrashHandler myCrashHandler = MyCrashHandler.newInstance();
        // Runs for every error type, after the text has been chosen.
        myCrashHandler.saveCrashInfoToFile(t,"");

    }

    /**
     * Maps statuses 500, 404, 403 and 307 to the generic text; any other status, for example 401,
     * returns the HTTP message carried by the exception.
     */
    private String convertStatusCode(Context context, HttpException httpException) {
        String msg;

        if (httpException.code() == 500
                || httpException.code() == 404
                || httpException.code() == 403
                || httpException.code() == 307) {
            msg = "网络跑丢了";
        } else {
            msg = httpException.message();
        }
        return msg;
    }


}
