package com.kakao.t.app

import com.kakao.t.Application

/**
 * One step of the app's start. [Application.onCreate] runs every delegate once, the highest
 * [priority] first.
 */
interface AppCreateDelegate {
    val priority: Int
        get() = 0

    fun onCreate(application: Application)
}
