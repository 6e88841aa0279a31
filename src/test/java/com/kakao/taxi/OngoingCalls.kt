package com.kakao.taxi

import app.call.session.LocalActiveCallPrefs
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * Ends the calls and reservations another test left going on the stand-in, through the endpoints the app's own list and
 * cancel call, and the app's local id of one: a call placed beside a going one would be a second, concurrent call.
 */
internal fun stopOngoingCalls() {
    val gateway = System.getProperty("app.gateway.url")
    JsonParser.parseString(URL("$gateway/taxi/v2/ongoing-calls").readText()).asJsonArray.forEach { call ->
        val stop = URL("$gateway/taxi/v2/calls/${call.asJsonObject["id"].asString}/stop")
        (stop.openConnection() as HttpURLConnection).run { requestMethod = "PUT"; responseCode; disconnect() }
    }
    LocalActiveCallPrefs.remove(false)
}
