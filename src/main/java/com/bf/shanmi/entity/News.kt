/*
 * Immutable value holder for a news item whose seven properties all accept null.
 */
package com.bf.shanmi.entity

data class News(
        val newsId: Int?,
        val newsContent: String?,
        val newsTime: String?,
        val newsTitle: String?,
        val newsClass: String?,
        val newsImage: String?,
        val pageView: Int?
)
