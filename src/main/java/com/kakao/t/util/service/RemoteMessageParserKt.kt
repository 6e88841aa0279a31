/*
 * Converts a raw FCM data map into a RemoteMessage and builds log text from the same map.
 */
package com.kakao.t.util.service

import com.kakao.t.library.core.model.RemoteMessage
import java.util.Locale

fun Map<String, String>.parseRemoteMessage(): RemoteMessage? {
    // Uppercased with the root locale, and "black" maps to "TAXI", e.g. "Black" → "TAXI". Returns
    // null if code or payload is missing, while id may be null.
    val code = get("code")?.uppercase(Locale.ROOT)?.let {
        if (it == "BLACK") {
            "TAXI"
        } else {
            it
        }
    } ?: return null
    val payload = get("payload") ?: return null
    val id = get("id")
    return RemoteMessage(code, payload, id)
}

fun describePayload(data: Map<String, String>, payload: Boolean = false): String {
    return StringBuilder().let {
        it.append("id: ${data["id"]}")
        it.append(", code: ${data["code"]}")
        if (payload) {
            it.append(", payload: ${data["payload"]}")
        }
        it.toString()
    }
}
