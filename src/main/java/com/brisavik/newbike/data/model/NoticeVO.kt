/*
 * Holds a string id and content, plus a url that may be null.
 */
package com.brisavik.newbike.data.model

data class NoticeVO(
    val id: String,
    val content: String,
    val url: String?
)
