/*
 * Pairs a list of pass thumbnails with an expired-pass flag.
 */
package com.brisavik.newbike.domain.model

data class MyPassContent(val myPassThumbnailList: List<MyPassThumbnail>,
                         val hasExpiredPass: Boolean)
