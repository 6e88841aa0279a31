package com.kakao.navi

import android.content.Intent
import app.command.Command

/**
 * Starts guidance to a place (params `destLatitude`, `destLongitude` as Double and `placeName`), through the guide
 * prepare screen.
 */
class NaviCommand : Command {
    override val name: String = "startNavigationActivity"

    override fun execute(params: Map<String, Any>) {
        NaviPlugin.instance.startNavigationActivity(
            params["destLatitude"] as Double,
            params["destLongitude"] as Double,
            params["placeName"] as String?,
        )
    }
}

/** Opens the navigation home (what other verticals call as "startNavigationHomeActivity"). */
class ItemAddedLiveDataObserver : Command {
    override val name: String = "startNavigationHomeActivity"

    override fun execute(params: Map<String, Any>) {
        NaviPlugin.applicationContext.startActivity(
            NaviPlugin.instance.getCreateCallActivityIntent()!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
