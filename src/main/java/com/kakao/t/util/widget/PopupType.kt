/*
 * Sealed popup hierarchy in which every variant has an id. FullType holds an image and two button
 * image URLs, and ListType holds converted content items.
 */
package com.kakao.t.util.widget

import java.io.Serializable

sealed class PopupType : Serializable {

    abstract val id: Long

    data class FullType(
        override val id: Long,
        val imageUrl: String,
        val leftButtonImageUrl: String,
        val rightButtonImageUrl: String
    ) : PopupType()

    data class ListType(
        override val id: Long,
        val contents: List<FrontPopupContent>
    ) : PopupType()
}
