/*
 * Holds an agreement popup's use flag, title and contents.
 */
package com.kakao.splyt.domain.model

data class AgreePopup(
    val isUse: Boolean, val title: String, val contents: String
)
