/*
 * Answers SDK info lookups from a fixed map; unknown keys return null.
 */
package com.kakao.tiara.ab.android

import sdk.SdkInfo

class TiaraABSdkInfo : SdkInfo {
    private val infoMap = mapOf("version" to "1.1.7")

    override fun getInfo(key: String): String? = this.infoMap[key]
}
