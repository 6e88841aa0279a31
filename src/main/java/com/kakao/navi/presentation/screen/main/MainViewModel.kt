package com.kakao.navi.presentation.screen.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The business-profile tooltip of the navigation home: shown in each mode until the user closes it (by tapping it
 * or the profile button); the closing is kept on the device.
 */
class MainViewModel(context: Context) : ViewModel() {
    private val prefs = context.getSharedPreferences("navi_biz_tooltip", Context.MODE_PRIVATE)
    private val isShowBizTooltip = MutableLiveData(false)
    val isShowBizTooltipLiveData: LiveData<Boolean> = isShowBizTooltip

    fun requestIsShowBizTooltip(isBizMode: Boolean) {
        isShowBizTooltip.value = !prefs.getBoolean(key(isBizMode), false)
    }

    fun setIsShowBizToolTipFalse(isBizMode: Boolean) {
        prefs.edit().putBoolean(key(isBizMode), true).apply()
        isShowBizTooltip.value = false
    }

    private fun key(isBizMode: Boolean) = if (isBizMode) "closed_in_biz_mode" else "closed_not_in_biz_mode"
}
