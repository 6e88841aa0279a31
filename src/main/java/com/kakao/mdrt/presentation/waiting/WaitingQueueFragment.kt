/*
 * Hosts the waiting-queue Compose screen inside a Mavericks fragment, pairing an activity-scoped
 * MainViewModel with a fragment-scoped WaitingQueueViewModel. It registers itself with the
 * connection observer on creation, shows or hides the loading overlay from the queue state, and
 * turns screen failures into dialog state or base error handling.
 */
package com.kakao.mdrt.presentation.waiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jalleto.api.ErrorCode
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.jalleto.connection.MdrtConnectionObserver
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination
import org.koin.core.component.inject

/**
 * 대기열 화면을 보여주는 Fragment
 */
class WaitingQueueFragment : BaseFragment() {
    companion object {
        /**
         * Stores the destination as Mavericks arguments so the fragment-scoped view model can be
         * built from them.
         */
        fun newInstance(args: Destination.WaitingQueue) = WaitingQueueFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModel()

    private val waitingQueueViewModel: WaitingQueueViewModel by fragmentViewModel()

    private val dependency: MdrtConnectionObserver by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers after super.onCreate, once per fragment creation.
        dependency.register(this)
    }

    /**
     * Runs on each queue state change; only the loading flag is rendered here, the rest by the
     * Compose screen.
     */
    override fun invalidate() = withState(waitingQueueViewModel) { state: WaitingQueueState ->
        if (state.isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView(
            content = {
                WaitingQueueScreen(
                    mainViewModel = mainViewModel,
                    waitingQueueViewModel = waitingQueueViewModel,
                    popBackStack = {
                        popBackStack()
                    },
                    onFail = { throwable ->
                        if (throwable is GatewayException) {
                            // A gateway error with the time-limit code gets its own dialog; any
                            // other gateway code gets the generic gateway dialog, both carrying
                            // the exception message.
                            if (throwable.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                                waitingQueueViewModel.setDialog(DialogState.ExceedTimeLimit(throwable.message))
                            } else {
                                waitingQueueViewModel.setDialog(DialogState.GatewayException(throwable.message))
                            }

                        } else {
                            // Non-gateway failures fall back to the base fragment's error
                            // handling.
                            handleError(throwable)
                        }
                    },
                )
            }
        )
    }
}
