/*
 * Hosts the dispatching step of a booking flow as a Compose view. A fragment-scoped
 * DispatchingViewModel drives it, and navigation goes through the activity-scoped HomeViewModel.
 * invalidate mirrors the loading flag into a progress dialog. onViewCreated consumes one-shot
 * actions from DispatchingState.action and turns them into toasts, back navigation, error handling
 * or a BookingAction path on HomeViewModel, then resets the action to None.
 */
package com.kakao.splyt.presentation.dispatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.ui.util.toast
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.model.BookingAction
import com.kakao.splyt.presentation.base.SplytBaseFragment
import app.home4.HomeViewModel
import resources.StringResources

class DispatchingFragment : SplytBaseFragment() {
    companion object {
        fun newInstance(args: BookingAction.DispatchingAction): DispatchingFragment {
            return DispatchingFragment().apply {
                // Stored as Mavericks args so the args() delegate below can read the same
                // DispatchingAction back.
                arguments = args.asMavericksArgs()
            }
        }
    }

    private val args: BookingAction.DispatchingAction by args()
    private val dispatchingViewModel: DispatchingViewModel by fragmentViewModel()
    /**
     * Activity-scoped, so path requests reach the HomeViewModel instance shared by the activity's
     * other fragments.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()

    override fun invalidate() {
        // Runs on each state update, so the dialog helpers are called even when isLoading has not
        // changed.
        withState(dispatchingViewModel) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            DispatchingScreen (
                dispatchingViewModel = dispatchingViewModel,
                popBackStack = ::popBackStack,
                onCancelClick = {
                    dispatchingViewModel.setDialog(DispatchingDialog.Cancel)
                }
            )
            // Composed after the main screen. The cancel button above only sets
            // DispatchingDialog.Cancel on the view model, which this screen receives.
            DispatchingDialogScreen(homeViewModel, dispatchingViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Action
        dispatchingViewModel.onEach(
            prop1 = DispatchingState::action,
            deliveryMode = uniqueOnly()
        ) { action ->
            when (action) {
                is DispatchingAction.Fail -> {
                    handleError(action.throwable, false)
                }
                is DispatchingAction.PopBackStack -> {
                    popBackStack()
                }
                is DispatchingAction.ToCallScene -> {
                    homeViewModel.executePath(BookingAction.CallAction())
                }
                is DispatchingAction.ToCanceledScene -> {
                    homeViewModel.executePath(BookingAction.CanceledAction(action.bookingSrl))
                }
                is DispatchingAction.ToCompleteScene -> {
                    homeViewModel.executePath(BookingAction.CompleteAction(action.bookingSrl))
                }
                is DispatchingAction.ToDrivingScene -> {
                    homeViewModel.executePath(BookingAction.DrivingAction(action.bookingSrl))
                }
                is DispatchingAction.Toast -> requireContext().toast(action.messageRes)
                is DispatchingAction.CancelSuccess -> {
                    requireContext().toast(StringResources.splyt_cancel_done)
                    // After a successful cancel, the call scene is reopened with the cancelled
                    // booking's pickup and drop-off places. The first two arguments are null.
                    homeViewModel.executePath(BookingAction.CallAction(
                        null,
                        null,
                        pickUpPlace = action.pickUpPlace,
                        dropOffPlace = action.dropOffPlace,
                    ))
                }
                is DispatchingAction.None -> {}
            }
            // Resetting to None after each action means a later action equal to the last one
            // differs from the current value, so uniqueOnly delivers it again.
            dispatchingViewModel.setAction(DispatchingAction.None)
        }
    }
}
