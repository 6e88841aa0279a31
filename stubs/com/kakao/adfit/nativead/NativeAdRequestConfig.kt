/*
 * Stand-in for the ad SDK's native ad request settings
 * (com.kakao.adfit.nativead.NativeAdRequestConfig), outside code that no registry serves; only
 * the members the SDK sources in the tree read. No ad server is set here (no ads are served).
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.os.Bundle
import com.kakao.adfit.ad.MediaOptions

class NativeAdRequestConfig(context: Context) {
    /** The application context the requests are made in. */
    val context: Context = context.applicationContext ?: context

    var serverUrl: String = ""
    var clientId: String? = null
    val headers: MutableMap<String, String> = mutableMapOf()

    /** Extra request values: read by the app's callers, written with [putExtra]. */
    val extras: Bundle = Bundle()

    /** True while test ads are asked for. */
    var testMode: Boolean = false
        private set

    private var isActiveChecker: (() -> Boolean)? = null
    private val tags = HashMap<Int, Any?>()

    @JvmName("updateClientId")
    fun setClientId(id: String) {
        clientId = id
    }

    /** Tells whether the requesting owner is active; requests are made only while it is. */
    fun setIsActiveChecker(checker: () -> Boolean) {
        isActiveChecker = checker
    }

    val isActive: Boolean get() = isActiveChecker?.invoke() ?: true

    @JvmName("updateTestMode")
    fun setTestMode(enabled: Boolean) {
        testMode = enabled
    }

    /** Sets (or, with null, removes) an extra request value. */
    fun putExtra(name: String, value: String?) {
        if (value == null) extras.remove(name) else extras.putString(name, value)
    }

    fun getTag(key: Int): Any? = tags[key]

    fun setTag(key: Int, tag: Any?) {
        tags[key] = tag
    }

    /** The ad unit asked for. */
    var adUnitId: String? = null

    /** How many requests were made, and the refresh interval (ms) they are sent with. */
    var requestCount: Int = 0
    var refreshInterval: Long = 0L

    private var availabilityCheck: (() -> Boolean)? = null

    /** Tells whether requests can be made now (network up); requests are made only then. */
    fun setAvailabilityCheck(check: () -> Boolean) {
        availabilityCheck = check
    }

    val isAvailable: Boolean get() = availabilityCheck?.invoke() ?: true

    /** Sets (or, with null, removes) a request value; a null key is ignored. */
    fun setRequestData(key: String?, value: String?) {
        if (key != null) putExtra(key, value)
    }

    /** True when the requests ask for test ads (the ads are then made in debug form). */
    fun getRequestConfig(): Boolean = testMode

    /** The media options of the requests (none set here). */
    fun getMediaOptions(): MediaOptions? = null
}
