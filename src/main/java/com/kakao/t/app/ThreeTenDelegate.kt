/*
 * Initializes the ThreeTenABP time-zone data when the application is created, through the
 * AppCreateDelegate hook.
 */
package com.kakao.t.app

import com.kakao.t.Application
import com.jakewharton.threetenabp.AndroidThreeTen

class ThreeTenDelegate : AppCreateDelegate {

    override val priority = 11

    override fun onCreate(application: Application) {
        AndroidThreeTen.init(application)
    }
}
