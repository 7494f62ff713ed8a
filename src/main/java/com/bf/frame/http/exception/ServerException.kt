/*
 * Unchecked error carrying the code and message a server response reported.
 */
package com.bf.frame.http.exception

class ServerException(val code: Int, val msg: String) : RuntimeException()
