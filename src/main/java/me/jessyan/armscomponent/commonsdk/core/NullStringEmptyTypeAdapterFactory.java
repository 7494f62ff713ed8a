/*
 * Gson factory that claims only the String type and hands it to StringNullAdapter; for any other
 * type it returns null, so Gson moves on to its next factory.
 */
package me.jessyan.armscomponent.commonsdk.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Description:String类型不能解析应该转换为""，而gson默认解析为null
 */
public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();

        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
