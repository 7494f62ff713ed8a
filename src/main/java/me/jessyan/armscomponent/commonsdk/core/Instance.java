/*
 * Holds one shared Gson that keeps null fields in its output and reads strings through
 * NullStringEmptyTypeAdapterFactory.
 */
package me.jessyan.armscomponent.commonsdk.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Instance {
    public static Gson gson = new GsonBuilder()
            //当对象为null的时候保留key
            .serializeNulls()
            //String 类型交给 StringNullAdapter 处理
            .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
}
