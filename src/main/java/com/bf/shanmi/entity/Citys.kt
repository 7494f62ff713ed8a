/*
 * Pairs a city id with its name; either may be null.
 */
package com.bf.shanmi.entity

data class Citys(
        val id: String?,
        val cityName: String?
)
