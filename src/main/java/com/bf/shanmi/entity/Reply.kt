/*
 * Wraps one nullable id string with data-class value equality.
 */
package com.bf.shanmi.entity

data class Reply(
        val id: String?
)
