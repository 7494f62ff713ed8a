/*
 * Declares an RxCache provider that serves a user list either from cache or from the supplied
 * loader Observable, wrapped in a Reply.
 */
package com.bf.shanmi.mvp.model.api.cache;

import com.bf.shanmi.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 使用 RxCache 缓存用户列表
 */
public interface CommonCache {
    /**
     * Stored lists expire two minutes after being cached, and each DynamicKey value keeps its own
     * separate entry.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<List<User>>> getUsers(Observable<List<User>> users, DynamicKey idLastUserQueried, EvictProvider evictProvider);
}
