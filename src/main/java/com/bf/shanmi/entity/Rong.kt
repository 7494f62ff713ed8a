/*
 * Mutable nullable token and user id, implementing Serializable for Java serialization.
 */
package com.bf.shanmi.entity

import java.io.Serializable

data class Rong(
        var rongToken: String?,
        var userId: Int?
):Serializable
