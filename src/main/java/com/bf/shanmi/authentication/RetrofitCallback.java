package com.bf.shanmi.authentication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带上传进度的 Retrofit 回调:响应交给 onSuccess,失败交给 onFailure,
 * 已写出的字节数由 {@link FileRequestBody} 通过 onLoading 报告。
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    //上传进度:total 为总字节数,progress 为已写出的字节数
    public void onLoading(long total, long progress) {
    }
}
