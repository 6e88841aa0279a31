/* Stand-in for the messenger share SDK's message templates (com.kakao.sdk.template, not served). */
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null,
)

data class Button(val title: String, val link: Link)

data class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
)

/**
 * The SDK's FeedTemplate also takes itemContent, social and buttonTitle; this stub does not.
 */
data class FeedTemplate(val content: Content, val buttons: List<Button>? = null)
