/*
 * Stand-in for the ad SDK's JSON helper (com.kakao.adfit.util.JsonUtil), outside code that no
 * registry serves; only the member the SDK sources in the tree call.
 */
package com.kakao.adfit.util

import org.json.JSONObject

object JsonUtil {

    @JvmStatic
    fun toMap(json: JSONObject): Map<String?, Any?> {
        val map = LinkedHashMap<String?, Any?>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.opt(key)
            map[key] = if (value === JSONObject.NULL) null else value
        }
        return map
    }
}
