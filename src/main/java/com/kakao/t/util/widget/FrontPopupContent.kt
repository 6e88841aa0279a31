/*
 * Immutable, serializable description of one popup item: an image URL, an optional link target
 * with its link kind, a button color, a description and up to two text and url buttons.
 */
package com.kakao.t.util.widget

import java.io.Serializable

data class FrontPopupContent(
    val contentType: ContentType,
    val contentUrl: String,
    val contentLinkUrl: String?,
    val contentLinkType: LinkType,
    val buttonBackgroundColor: ButtonColor,
    val description: String,
    val buttonInformList: List<ButtonInform>
) : Serializable {

    enum class ButtonColor {
        BLACK,
        WHITE,
    }

    enum class ContentType {
        IMAGE,
    }

    enum class LinkType {
        IN_APP,
        WEB_BROWSER,
    }

    data class ButtonInform(
        val text: String,
        val url: String
    ) : Serializable
}
