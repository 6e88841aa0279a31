/*
 * Drives a waiting-queue screen with Mavericks state. On creation it shows the rank passed in the
 * navigation arguments, then loads the waiting queue and stores the async result in
 * `waitingQueue`. Each successful result either asks the screen to move on to boarding info, when
 * joining is possible, or refreshes the rank shown in the current scene. A failed result becomes a
 * `Fail` action. `expireQueue` removes the waiting booking and, on success, asks the screen to pop
 * back.
 */
package com.kakao.mdrt.presentation.waiting

import app.booking7.BookingStatus
import app.booking7.Destination
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.usecase7.ExpireQueueUseCase
import app.usecase7.WaitingQueueListenUseCase
import app.map.util.mavericksViewModel
import java.text.DecimalFormat

class WaitingQueueViewModel(
    initialState: WaitingQueueState,
    private val args: Destination.WaitingQueue,
    private val getWaitingQueue: WaitingQueueListenUseCase,
    private val deleteExpireQueue: ExpireQueueUseCase
) : MavericksViewModel<WaitingQueueState>(initialState) {
    init {
        // The initial scene must be set before results arrive, because the rank refresh below only
        // runs while the scene is a `WaitingQueue`.
        showInitialWaitingRank()
        loadWaitingQueue()

        onAsync(WaitingQueueState::waitingQueue, {
            setAction(WaitingQueueAction.Fail(it))
        }) { waitingQueue ->
            if (waitingQueue.joinPossible) {
                setAction(WaitingQueueAction.ToEnterBoardingInfoScene(args.reservationVo))
            } else {
                // Still waiting: refresh the displayed rank
                withState { state ->
                    if (state.scene is WaitingQueueScene.WaitingQueue) {
                        // Replaces the scene's first property with the grouped rank text, for
                        // example 12345 becomes "12,345" with the default locale's separator.
                        setScene(
                            state.scene.copy(
                                (DecimalFormat("##,###")).format(
                                    waitingQueue.waitingRank
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showInitialWaitingRank() {
        if (args.initialWaitingRank != null) {
            setScene(WaitingQueueScene.WaitingQueue((DecimalFormat("##,###")).format(args.initialWaitingRank)))
        } else {
            // With no rank in the arguments, the scene starts with its default values.
            setScene(WaitingQueueScene.WaitingQueue())
        }
    }

    private fun loadWaitingQueue() {
        getWaitingQueue()
            .execute { copy(waitingQueue = it) }
    }

    fun expireQueue() {
        suspend { deleteExpireQueue(BookingStatus.WAITING) }
            .execute {
                // Loading and other states only record the async value; only Success and Fail also
                // set an action.
                when (it) {
                    is Success -> {
                        copy(deleteExpireQueueWaiting = it, action = WaitingQueueAction.PopBackStack)
                    }

                    is Fail -> {
                        copy(deleteExpireQueueWaiting = it, action = WaitingQueueAction.Fail(it.error))
                    }

                    else -> copy(deleteExpireQueueWaiting = it)
                }
            }
    }

    /**
     * State holds one action at a time, so a new action replaces any pending one.
     */
    fun setAction(action: WaitingQueueAction) = setState { copy(action = action) }

    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }

    fun setScene(scene: WaitingQueueScene) = setState { copy(scene = scene) }

    /**
     * Builds the view model from the context's navigation arguments and the two use cases returned
     * by `get()`.
     */
    companion object : MavericksViewModelFactory<WaitingQueueViewModel, WaitingQueueState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: WaitingQueueState
        ): WaitingQueueViewModel {
            return mavericksViewModel {
                WaitingQueueViewModel(
                    initialState = state,
                    args = viewModelContext.args(),
                    getWaitingQueue = get(),
                    deleteExpireQueue = get()
                )
            }
        }
    }
}
