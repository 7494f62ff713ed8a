/*
 * Holds a friend entry in mutable, nullable fields, so isCheck can be changed after construction.
 */
package com.bf.shanmi.entity

data class Friend(var userId: String?, var headUrl: String?, var nickName: String?, var isCheck: Boolean?)
