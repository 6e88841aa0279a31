package com.kakao.taxi.ui.home

import com.kakao.taxi.TaxiPlugin
import helper.TaxiHelper

class StatusActivityLauncher(
    private val viewModel: HomeViewModel2
) : (String?) -> Unit {
    /**
     * The argument is ignored, and nothing opens when no call exists.
     */
    override fun invoke(p1: String?) {
        viewModel.createdCall?.let {
            TaxiHelper.showStatusActivity(TaxiPlugin.applicationContext, it)
        }
    }
}
