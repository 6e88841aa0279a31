/*
 * Rewrites deep links from older formats into links on the "rideapp" scheme. migrateOldDeepLink
 * picks a converter by scheme or host. The "legacyride" scheme goes to the taxi converter, and
 * http or https links on the app-link host go to migrateAppLink. A "kakaolink" host goes to the
 * Kakao converter, and any other link is returned unchanged. Unrecognised inputs fall back to the
 * bare launch link.
 */
package app.deeplink3

import android.content.Context
import app.links.DeepLink
import app.res2.StringIds
import timber.log.Timber

/**
 * A "notices" host maps to the notice page; "call" and "shortcut" map to the black or taxi
 * service.
 */
private fun migrateTaxiDeepLink(deepLink: DeepLink): DeepLink = when (deepLink.host) {
    "notices" -> {
        DeepLink(
            scheme = "rideapp",
            host = "launch",
            query = buildMap {
                put("page", "notice")
                deepLink.query["open_id"]?.takeIf { it.isNotEmpty() }?.let { put("open_id", it)}
            }
        )
    }
    "call",
    "shortcut" -> {
        val serviceCode = if (deepLink.query["taxi_kind"] == "black") {
            "black"
        } else {
            "taxi"
        }
        // Keys missing from paramKeyMap are dropped, so s_lat=1&foo=2 becomes origin_lat=1.
        DeepLink(
            scheme = "rideapp",
            host = serviceCode,
            path = "/set",
            query = deepLink.query
              .filter { (key: String, _) -> paramKeyMap.containsKey(key) }
              .mapKeys { (key, _) -> paramKeyMap.getValue(key) }
        )
    }
    else -> DeepLink(
        scheme = "rideapp",
        host = "launch"
    )
}

// Legacy query keys and the keys that replace them
private val paramKeyMap = mapOf(
    "s_lat" to "origin_lat",
    "s_lng" to "origin_lng",
    "s_poi" to "origin_id",
    "e_lat" to "dest_lat",
    "e_lng" to "dest_lng",
    "e_poi" to "dest_id"
)

fun migrateAppLink(deepLink: DeepLink): DeepLink {
    // Blank segments are dropped, so "/t_app/taxi/" gives [t_app, taxi].
    fun deepLinkPath(pathText: String?): List<String>? = pathText
        ?.split("/")
        ?.filter { it.isNotBlank() }

    val path: List<String> = deepLinkPath(deepLink.path)
        ?: return DeepLink(
            scheme = "rideapp",
            host = "launch"
        )

    // For /t_app/taxi/set with service_code=black, the host becomes black, the path /set, and
    // service_code leaves the query.
    return if (path.getOrNull(0) == "t_app" && path.size > 1) {
        DeepLink(
            scheme = "rideapp",
            host = deepLink.query["service_code"] ?: path[1],
            path = "/" + path.drop(2).joinToString(separator="/"),
            query = deepLink.query - "service_code"
        )
    } else {
        Timber.w("invalid deepLink path: $deepLink")
        DeepLink(
            scheme = "rideapp",
            host = "launch"
        )
    }
}

private fun migrateKakaoLinkDeepLink(deepLink: DeepLink): DeepLink {
    val query: MutableMap<String, String> = deepLink.query.toMutableMap()
    // Removing these keys keeps them out of the new query, and a missing path yields "/".
    val serviceCode: String = query.remove("host") ?: "launch"
    val serviceCodePath: String? = query.remove("path")

    return DeepLink(
        scheme = "rideapp",
        host = serviceCode,
        path = "/${serviceCodePath.orEmpty()}",
        query = query.toMap()
    )
}

fun Context.migrateOldDeepLink(deepLink: DeepLink): DeepLink {
    return if (deepLink.scheme == "legacyride") {
        migrateTaxiDeepLink(deepLink)
    } else if (
        deepLink.scheme.lowercase().let { it == "http" || it == "https"} &&
        deepLink.host == getString(StringIds.applink_host)
    ) {
        migrateAppLink(deepLink)
    } else if (deepLink.host == "kakaolink") {
        migrateKakaoLinkDeepLink(deepLink)
    } else {
        deepLink
    }
}
