/*
 * Process-wide registry, reached through getInstance, that maps any tag object to one Disposable.
 * add replaces an earlier entry for the same tag without disposing it. remove only forgets the
 * entry, while cancel disposes a live entry and then forgets it.
 */
package com.bf.frame.http.retrofit

import android.annotation.TargetApi
import android.os.Build
import android.support.v4.util.ArrayMap
import io.reactivex.disposables.Disposable

class RxActionManagerImpl @TargetApi(Build.VERSION_CODES.KITKAT) private constructor() : RxActionManager<Any> {
    private val mMaps: ArrayMap<Any, Disposable>

    init {
        mMaps = ArrayMap()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun add(tag: Any, disposable: Disposable) {
        mMaps[tag] = disposable
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun remove(tag: Any) {
        if (!mMaps.isEmpty()) {
            mMaps.remove(tag)
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun cancel(tag: Any) {
        if (mMaps.isEmpty()) {
            return
        }
        if (mMaps[tag] == null) {
            return
        }
        // If the Disposable is already disposed, cancel only removes the entry.
        if (null != mMaps[tag] && !mMaps[tag]?.isDisposed!!) {
            mMaps[tag]?.dispose()
        }
        mMaps.remove(tag)
    }

    fun isDisposed(tag: Any): Boolean {
        // Unknown tags also count as disposed: after cancel(tag) the entry is gone, so this
        // returns true.
        return mMaps.isEmpty() || mMaps[tag] == null || mMaps[tag]!!.isDisposed
    }

    companion object {

        @Volatile
        private var mInstance: RxActionManagerImpl? = null
        fun getInstance(): RxActionManagerImpl {
                // With the @Volatile field, the check is repeated inside the lock so racing first
                // calls create only one instance.
                if (mInstance == null) {
                    synchronized(RxActionManagerImpl::class.java) {
                        if (mInstance == null) {
                            mInstance = RxActionManagerImpl()
                        }
                    }
                }
                return mInstance!!
            }
    }
}
