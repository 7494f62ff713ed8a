/*
 * Immutable value holder whose five string properties are all non-null.
 */
package com.bf.shanmi.entity

data class Notice(
        val id: String,
        val headUrl: String,
        val time: String,
        val nickName: String,
        val notice: String
)
