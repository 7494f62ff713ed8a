/*
 * Immutable pair of non-null integers, sun and money, compared by value.
 */
package com.bf.shanmi.entity

data class RechargeSun(
        val sun: Int,
        val money: Int
)
