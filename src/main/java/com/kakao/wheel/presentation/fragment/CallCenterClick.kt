/*
 * Click handler that places a phone call to a fixed number through the fragment's activity.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import app.ui.util.dismissSafely
import app.ui.util.makePhoneCall

internal class CallCenterClick(private val fragment: PostDispatchFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.requireActivity().makePhoneCall("0000-0000")
        // The customer-service dialog is closed after dialing starts; a null dialog is skipped.
        fragment.csDialog?.dismissSafely()
    }
}
