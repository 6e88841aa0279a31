/*
 * Holds one notice's id and content, with a url that may be absent.
 */
package com.brisavik.newbike.domain.model

data class Notice(
    val id: String,
    val content: String,
    val url: String?
)
