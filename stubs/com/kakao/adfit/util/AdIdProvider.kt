/*
 * Stand-in for the ad SDK's advertising id reader (com.kakao.adfit.util.AdIdProvider), outside code
 * that no registry serves; only the member the SDK sources in the tree call. No advertising id is
 * read here: it always gives an empty, limited id.
 */
package com.kakao.adfit.util

import android.content.Context

object AdIdProvider {

    @JvmStatic
    fun getInfo(context: Context): AdIdInfo = AdIdInfo("", true)
}
