/*
 * Wraps a list of checklist items, each with a title, contents and image_url.
 */
package com.kakao.splyt.data.model.remote

data class BookingDto(val checklists: List<CheckListItemDto>) {
    data class CheckListItemDto(
        val title: String,
        val contents: String,
        val image_url: String
    )
}
