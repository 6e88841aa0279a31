package com.kakao.t.common.intent

import android.content.Context
import android.content.Intent
import com.kakao.t.presentation.home.HomeActivity

/**
 * Intents of the app's main screens.
 */
object CallNavigator {
    fun home(context: Context): Intent = Intent(context, HomeActivity::class.java)
}
