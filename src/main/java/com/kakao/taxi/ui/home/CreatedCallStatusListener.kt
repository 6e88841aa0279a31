/*
 * Ignores its message and opens the status activity for the view model's created call, only when
 * one exists, via the plugin's application context.
 */
package com.kakao.taxi.ui.home

import app.location8.showStatusActivity
import app.taxi.payment.TaxiCallViewModel
import com.kakao.taxi.TaxiPlugin

internal class CreatedCallStatusListener(
    private val viewModel: TaxiCallViewModel
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        viewModel.createdCall?.let {
            TaxiPlugin.applicationContext.showStatusActivity(it)
        }
    }
}
