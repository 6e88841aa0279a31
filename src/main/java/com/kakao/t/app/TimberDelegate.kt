/*
 * Plants one CrashlyticsTree, built with Log.ERROR, into Timber when the application is created.
 */
package com.kakao.t.app

import android.util.Log
import app.log.CrashlyticsTree
import com.kakao.t.Application
import timber.log.Timber

class TimberDelegate : AppCreateDelegate {
    override val priority: Int = 9

    override fun onCreate(application: Application) {
        Timber.plant(*arrayOf(CrashlyticsTree(Log.ERROR)))
    }
}
