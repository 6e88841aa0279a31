/*
 * Callback that opens the status activity for the view model's created call through the
 * application context; the string argument is not read.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.TaxiPlugin
import app.location8.showStatusActivity
import app.taxi.payment.TaxiCallViewModel

class StatusActivityLauncher(
    private val viewModel: TaxiCallViewModel
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        // Nothing is launched while createdCall is null.
        viewModel.createdCall?.let {
            TaxiPlugin.applicationContext.showStatusActivity(it)
        }
    }
}
