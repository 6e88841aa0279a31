/*
 * Holds the pin image URLs for one partner and device type, and resolves a string key to one of
 * them.
 */
package com.brisavik.newbike.domain.model

data class PinImage(
    val partner: String,
    val deviceType: String,
    val activeUrl: String,
    val clusteringUrl: String,
    val defaultPinUri: String?,
    val pin100Url: String?,
    val pin70Url: String?,
    val pin40Url: String?,
    val pin0Url: String?,
    val activePin100Url: String?,
    val activePin70Url: String?,
    val activePin40Url: String?,
    val activePin0Url: String?
) {
    /**
     * Maps keys such as "pin70" or "active70" to their URLs; "active" gives the non-null
     * activeUrl, while any other key, including null, falls back to defaultPinUri.
     */
    fun get(key: String?): String? {
        return when (key) {
            "active" -> activeUrl
            "pin100" -> pin100Url
            "active100" -> activePin100Url
            "pin70" -> pin70Url
            "active70" -> activePin70Url
            "pin40" -> pin40Url
            "active40" -> activePin40Url
            "pin0" -> pin0Url
            "active0" -> activePin0Url
            else -> defaultPinUri
        }
    }
}
