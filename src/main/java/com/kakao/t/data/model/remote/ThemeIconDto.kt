/*
 * Remote navbar icon: a tab code with selected and default image URLs.
 */
package com.kakao.t.data.model.remote

data class ThemeIconDto(
        val id: Long,
        val icon_code: String,
        val selected_icon_url: String,
        val default_icon_url: String
)
