/*
 * Converts remote popup DTOs into PopupType and FrontPopupContent entities and builds analytics
 * events for popup actions. FrontPopupTypeDto.toEntity chooses a variant from the popup type,
 * ignoring case. List variants pass their items through toEntities, which drops each item whose
 * conversion throws. FrontPopupContentDto.toEntity rejects missing required fields with !!.
 */
package com.kakao.t.util.widget

import analytics2.AnalyticsEvent
import analytics2.AnalyticsEvent.NewTiaraEvent
import com.kakao.t.data.model.remote.FrontPopupContentDto
import com.kakao.t.data.model.remote.FrontPopupTypeDto
import java.util.Locale

/**
 * Each variant has its own fixed event name, and the popup id is sent as a string under "id", so
 * id 42 becomes "42".
 */
internal fun PopupType.closeEvent(): AnalyticsEvent {
    return when (this) {
        is PopupType.FullType ->
            NewTiaraEvent(
                "\ud648_\uba54\uc778_\uc804\uba74\uc774\ubbf8\uc9c0\ud31d\uc5c5\ub3d9\uc758\uc548\ud568\ud074\ub9ad",
                eventMetas = mapOf("id" to id.toString())
            )
        is PopupType.ListType ->
            NewTiaraEvent(
                "\ud648_\uba54\uc778_\uc804\uba74\ud31d\uc5c5\ub2eb\uae30",
                eventMetas = mapOf("id" to id.toString())
            )
    }
}

/**
 * Built the same way as closeEvent, with separate event names for the never-see-again action.
 */
internal fun PopupType.neverSeeAgainEvent(): AnalyticsEvent {
    return when (this) {
        is PopupType.FullType ->
            NewTiaraEvent(
                "\ud648_\uba54\uc778_\uc804\uba74\uc774\ubbf8\uc9c0\ud31d\uc5c5\ub3d9\uc758\ud074\ub9ad",
                eventMetas = mapOf("id" to id.toString())
            )
        is PopupType.ListType ->
            NewTiaraEvent(
                "\ud648_\uba54\uc778_\uc804\uba74\ud31d\uc5c5\ub2e4\uc2dc\ubcf4\uc9c0\uc54a\uae30",
                eventMetas = mapOf("id" to id.toString())
            )
    }
}

/**
 * Returns null for an unknown type, for "ALL" without a cancel URL, and for a list type whose
 * items all fail to convert.
 */
fun FrontPopupTypeDto.toEntity(): PopupType? {
    return when (popup_type.uppercase(Locale.ROOT)) {
        "ALL" ->
            button_url?.cancel?.let { cancel ->
                PopupType.FullType(
                    id = id,
                    imageUrl = image_url,
                    leftButtonImageUrl = cancel,
                    rightButtonImageUrl = button_url.confirm
                )
            }
        "PART", "ROLL" -> {
            // An empty list after filtering yields null instead of a ListType with no contents.
            popup_type_contents
                .toEntities()
                .takeIf { it.isNotEmpty() }
                ?.let { contents ->
                    PopupType.ListType(
                        id = id,
                        contents = contents
                    )
                }
        }
        else -> null
    }
}

/**
 * runCatching turns a throwing item into null, so one malformed item does not discard the others.
 */
fun List<FrontPopupContentDto>.toEntities() = mapNotNull { runCatching { it.toEntity() }.getOrNull() }

@Throws(NullPointerException::class)
fun FrontPopupContentDto.toEntity(): FrontPopupContent {
    // Any contents type other than IMAGE becomes null, and the !! then throws, rejecting the item.
    val contentType = when (contents_type.uppercase(Locale.ROOT)) {
        "IMAGE" ->
            FrontPopupContent.ContentType.IMAGE
        else ->
            null
    }!!
    return when (contentType) {
        // The item is rejected when image_url is blank or when link_type is not IN-APP or
        // WEB-BROWSER (hyphenated). Any color except WHITE falls back to BLACK.
        FrontPopupContent.ContentType.IMAGE -> FrontPopupContent(
            contentType = contentType,
            contentUrl = image_url?.takeIf { url -> url.isNotBlank() }!!,
            contentLinkUrl = link_url,
            contentLinkType = when (link_type?.uppercase(Locale.ROOT)) {
                "IN-APP" ->
                    FrontPopupContent.LinkType.IN_APP
                "WEB-BROWSER" ->
                    FrontPopupContent.LinkType.WEB_BROWSER
                else ->
                    null
            }!!,
            buttonBackgroundColor = when (call2action_background_color?.uppercase(Locale.ROOT)) {
                "WHITE" ->
                    FrontPopupContent.ButtonColor.WHITE
                else ->
                    FrontPopupContent.ButtonColor.BLACK
            },
            description = description,
            buttonInformList = mutableListOf<FrontPopupContent.ButtonInform>().apply {
                // Button 1 is added before button 2, and each is added only when both its text and
                // url are present, so the list holds zero to two entries.
                add1ActionButtonOrNull(call2action_button_1_text, call2action_button_1_url)
                    ?.let(this::add)

                add1ActionButtonOrNull(call2action_button_2_text, call2action_button_2_url)
                    ?.let(this::add)
            }
        )
    }
}

// Returns null when either the button text or the button url is missing.
private fun add1ActionButtonOrNull(
    buttonText: String?,
    buttonUrl: String?
): FrontPopupContent.ButtonInform? {
    // The !! failures inside runCatching become null instead of propagating.
    return runCatching { FrontPopupContent.ButtonInform(text = buttonText!!, url = buttonUrl!!) }.getOrNull()
}
