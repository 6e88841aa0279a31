package app.push4

import app.push.payload.PushPayload

/**
 * Field-for-field copy; this function adds no defaults or checks of its own.
 */
fun PushDto.toPush(): PushPayload {
    return PushPayload(
        noti_type= notiType,
        landing_url= landingUrl,
        title= title,
        message= message
    )
}
