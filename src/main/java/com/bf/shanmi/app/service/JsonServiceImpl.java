package com.bf.shanmi.app.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json序列化服务实现
 */
public class JsonServiceImpl implements SerializationService {
    private Gson mGson;

    public JsonServiceImpl() {
    }

    @Override
    public void init(Context context) {
        // Always replaces any Gson already created by checkJson.
        this.mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        this.checkJson();
        return this.mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        this.checkJson();
        return this.mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        this.checkJson();
        return this.mGson.fromJson(input, clazz);
    }

    /**
     * Creates Gson on demand, so conversions also work if init was never called.
     */
    public void checkJson() {
        if (this.mGson == null) {
            this.mGson = new Gson();
        }

    }
}
