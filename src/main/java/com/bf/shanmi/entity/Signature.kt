/*
 * Wraps one nullable signature string as an immutable data class.
 */
package com.bf.shanmi.entity

data class Signature(
        val signature: String?
)
