/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): remembers the
 * app key and the server hosts it was set up with.
 */
package com.kakao.sdk.common

import android.content.Context
import android.os.Build
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ServerHosts

object KakaoSdk {
    lateinit var appKey: String
        private set
    lateinit var hosts: ServerHosts
        private set

    /** App key and KA header, set by init (empty before). */
    @JvmField
    var applicationContextInfo: ApplicationContextInfo = ApplicationContextInfo("", "")

    fun init(context: Context, appKey: String, serverHosts: ServerHosts = ServerHosts()) {
        this.appKey = appKey
        this.hosts = serverHosts
        this.applicationContextInfo = ApplicationContextInfo(
            appKey,
            "os/android-${Build.VERSION.SDK_INT} android_pkg/${context.packageName}"
        )
    }
}
