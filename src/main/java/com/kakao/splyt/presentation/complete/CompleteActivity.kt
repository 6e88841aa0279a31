/*
 * Shows the booking-complete screen: on creation it passes a Mavericks view model and a
 * Koin-injected AppNavigator to CompleteScreen, set up through setRenbezaContent.
 */
package com.kakao.splyt.presentation.complete

import android.os.Bundle
import com.airbnb.mvrx.viewModel
import com.kakao.splyt.base.SplytMavericksBaseActivity
import app.renbeza.setRenbezaContent
import app.api6.AppNavigator
import org.koin.android.ext.android.inject

class CompleteActivity : SplytMavericksBaseActivity() {

    private val viewModel: BookingCompleteViewModel by viewModel()
    private val navigationApi by inject<AppNavigator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            // Passing ::finish lets the screen close this activity itself.
            CompleteScreen(viewModel, navigationApi, ::finish)
        }
    }
}
