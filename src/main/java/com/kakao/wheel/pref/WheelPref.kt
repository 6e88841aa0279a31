package com.kakao.wheel.pref

import app.feedback.boolean
import app.prefs2.PrefsStore
import com.kakao.wheel.vertical.plugin.WheelPlugin

/**
 * The designated-driver screens' own settings that outlive a call (stored on the device).
 */
object WheelPref {

    private val prefs: PrefsStore = PrefsStore.getInstance(WheelPlugin.applicationContext, "wheel.guide.pref")

    /** Whether the user has closed the driving screen's guide-home tooltip once. */
    var isReadGuideHomeToolTip by prefs.boolean("key_read_guide_home_tool_tip", false)
}
