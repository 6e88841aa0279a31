/*
 * Turns a stored notification entity plus its push payload into one of the Message2 model types,
 * with one mapper per type. Each mapper copies id, read state and creation time from the entity
 * and uses the screen-specific title and message when present, falling back to the plain ones.
 * Screen buttons become Message2.Button values, and the result stays null when the payload has
 * none.
 */
package app.notice

import com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity
import com.kakao.t.library.home_noti.data.model.local.RemoteMessagePayload

/**
 * Matches the payload's icon code exactly against enum constant names. An unknown or null code
 * gives null instead of throwing.
 */
private fun RemoteMessagePayload.findIconType(): Message2.ImageCode? =
    Message2.ImageCode.values().firstOrNull { it.name == icon_image_code }

/**
 * Example: with screen_title null and title "Sale", the model's title is "Sale". The ad model also
 * carries the image URL and background colour.
 */
internal fun toAdModel(notifications: NotificationCenterEntity, code: String, payload: RemoteMessagePayload) =
    Message2.AdModel(
        notifications.id, notifications.hasRead, notifications.createdAt, code,
        payload.screen_title ?: payload.title,
        payload.screen_message ?: payload.message,
        payload.uri,
        payload.screen_buttons?.map { Message2.Button(text = it.text, uri = it.uri) },
        payload.findIconType(),
        payload.image_url, payload.bg_color
    )

/**
 * Unlike the ad and info mappers, this one passes no image URL or background colour.
 */
internal fun toFamilyModel(notifications: NotificationCenterEntity, code: String, payload: RemoteMessagePayload) =
    Message2.FamilyModel(
        notifications.id, notifications.hasRead, notifications.createdAt, code,
        payload.screen_title ?: payload.title,
        payload.screen_message ?: payload.message,
        payload.uri,
        payload.screen_buttons?.map { Message2.Button(text = it.text, uri = it.uri) },
        payload.findIconType()
    )

/**
 * Takes the same arguments as toAdModel, including image URL and background colour, but builds an
 * InfoModel.
 */
internal fun toInfoModel(notifications: NotificationCenterEntity, code: String, payload: RemoteMessagePayload) =
    Message2.InfoModel(
        notifications.id, notifications.hasRead, notifications.createdAt, code,
        payload.screen_title ?: payload.title,
        payload.screen_message ?: payload.message,
        payload.uri,
        payload.screen_buttons?.map { Message2.Button(text = it.text, uri = it.uri) },
        payload.findIconType(),
        payload.image_url, payload.bg_color
    )

/**
 * Uses the same field set as toFamilyModel: no image URL or background colour.
 */
internal fun toLoyaltyModel(notifications: NotificationCenterEntity, code: String, payload: RemoteMessagePayload) =
    Message2.LoyaltyModel(
        notifications.id, notifications.hasRead, notifications.createdAt, code,
        payload.screen_title ?: payload.title,
        payload.screen_message ?: payload.message,
        payload.uri,
        payload.screen_buttons?.map { Message2.Button(text = it.text, uri = it.uri) },
        payload.findIconType()
    )

/**
 * Uses the same field set as toFamilyModel, building a NowHereModel.
 */
internal fun toNowHereModel(notifications: NotificationCenterEntity, code: String, payload: RemoteMessagePayload) =
    Message2.NowHereModel(
        notifications.id, notifications.hasRead, notifications.createdAt, code,
        payload.screen_title ?: payload.title,
        payload.screen_message ?: payload.message,
        payload.uri,
        payload.screen_buttons?.map { Message2.Button(text = it.text, uri = it.uri) },
        payload.findIconType()
    )
