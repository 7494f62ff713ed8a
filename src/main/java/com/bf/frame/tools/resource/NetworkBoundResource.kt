package com.bf.frame.tools.resource

import android.arch.lifecycle.LiveData
import android.support.annotation.MainThread
import android.support.annotation.WorkerThread

/**
 * Hooks for serving cached data and refreshing it from the network; the annotations mark which
 * thread each hook is expected on.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {
    /**
     * Called to save the result of the API response into the database
     */
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * Called with the data in the database to decide whether it should be
     * fetched from the network.
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType)

    /**
     * Called to get the cached data from the database
     */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>
}
