/*
 * Hosts the trip-completion screen. Its view is a Compose view that renders CompleteScreen with
 * the fragment's CompleteArgs, and the fragment-scoped CompleteViewModel holds the state. Once the
 * view exists, the record and the fare messages for args.tripId are requested, and invalidate
 * mirrors the record request onto the base fragment's loader.
 */
package com.brisavik.newbike.presentation.complete.complete

import accident.dialog.CompleteArgs
import accident.dialog.CompleteScreen
import accident.dialog.CompleteViewModel
import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.base.BaseFragment

class CompleteFragment : BaseFragment(), ScreenTrackable {

    override val screenName: String = "바이크_이용완료"

    // 이 프래그먼트 범위의 뷰모델 지연 생성
    private val viewModel: CompleteViewModel by fragmentViewModel()
    private val args: CompleteArgs by args()

    /**
     * Only recordAsync drives the loader: it shows while that value is Loading and hides in every
     * other state, including fare-message loading.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.recordAsync is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createRenbezaComposeView {
        CompleteScreen(args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both requests start each time the view is created, so a recreated view, for example
        // after a return from the back stack, sends them again.
        viewModel.requestRecord(args.tripId)
        viewModel.fetchTripFareMessage(args.tripId)
    }
}
