package leisure.push.data

import app.push7.PushNotification

fun PushDto.toPush(): PushNotification {
    // Unknown or missing notiType values map to a null type
    val type = PushNotification.NotificationType
        .entries
        .firstOrNull { it.value == notiType }
    // Positional arguments: order must match PushNotification's constructor parameters.
    return PushNotification(
        type,
        landingUrl,
        title,
        message,
    )
}
