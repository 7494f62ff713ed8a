/*
 * Error-resume function for Rx chains: it logs any throwable, converts it through
 * ExceptionEngine.handleException, and re-emits it as an error Observable.
 */
package com.bf.frame.http.function

import com.bf.frame.http.exception.ExceptionEngine
import com.bf.frame.tools.logger.MLogger

import io.reactivex.Observable
import io.reactivex.functions.Function

class HttpResultFunction<T> : Function<Throwable, Observable<T>> {
    override fun apply(throwable: Throwable): Observable<T> {
        MLogger.e("HttpResultFunction:" + throwable)
        return Observable.error(ExceptionEngine.handleException(throwable))
    }
}
