/*
 * Holds a typed list payload with its code and message, carried in HttpResponse's data field.
 */
package com.bf.frame.http.retrofit

data class Data<L>(
    val code : Int,
    val message :String,
    val list : List<L>
)
