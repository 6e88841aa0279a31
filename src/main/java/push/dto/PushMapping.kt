package push.dto

import push5.PushData

// An unrecognised noti_type maps to a null type.
fun PushDto2.toPush() =
    PushData.NotiType.entries.firstOrNull { it.value == notiType }.let { type ->
        PushData(
            type,
            landingUrl,
            title,
            message,
        )
    }
