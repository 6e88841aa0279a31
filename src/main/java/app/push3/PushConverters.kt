package app.push3

import model.Push

fun PushDto.toPush(): Push {
    // A notiType matching no entry's value maps to null instead of failing.
    val firstOrNull = Push.NotiType.entries.firstOrNull { it.value == notiType }
    return Push(
        notiType = firstOrNull,
        landingUrl = landingUrl,
        title = title,
        message = message
    )
}
