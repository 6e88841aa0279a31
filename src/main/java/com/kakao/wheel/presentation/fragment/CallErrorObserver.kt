/*
 * Forwards each emitted CallApiResult's error and its originating call request to the view model's
 * bad-request handler.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import com.kakao.wheel.presentation.viewmodel.CallApiResult
import app.wheel.call.CallViewModel3

class CallErrorObserver(private val viewModel: CallViewModel3) : Observer<CallApiResult> {
    override fun onChanged(result: CallApiResult) {
        viewModel.handleCallApiBadRequest(result.error, result.callRequest)
    }
}
