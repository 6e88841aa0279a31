/*
 * Shows the screen for a canceled booking and turns one-shot actions from the fragment's view
 * model into navigation, dialogs and toasts. The Compose view renders two screens from the same
 * CanceledViewModel. invalidate mirrors its loading flag as a progress dialog. onViewCreated
 * watches the action field, handles each action, then resets it to None. Rebooking goes through
 * the activity-scoped HomeViewModel.
 */
package com.kakao.splyt.presentation.canceled

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.claim.dialog.showNoneListClaimDialog
import app.renbeza.createRenbezaComposeView
import app.home4.HomeViewModel
import app.model.BookingAction
import app.model.SelectionMode
import app.navigation.Navigation
import app.util.toast
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.splyt.presentation.base.SplytBaseFragment
import com.kakao.splyt.presentation.home.HomeActivity

class CanceledFragment : SplytBaseFragment() {
    companion object {
        /**
         * Packs the canceled booking action into the fragment's arguments bundle using the
         * Mavericks args format.
         */
        fun newInstance(args: BookingAction.CanceledAction): CanceledFragment {
            return CanceledFragment().apply {
                arguments = args.asMavericksArgs()
            }
        }
    }

    /**
     * Mavericks calls this after state changes, so the progress dialog follows isLoading on each
     * update.
     */
    override fun invalidate() {
        withState(canceledViewModel) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both composables share one view model, so a dialog set through setDialog appears over
        // the main screen without a separate view.
        return createRenbezaComposeView {
            CanceledScreen(canceledViewModel = canceledViewModel)
            CanceledDialogScreen(canceledViewModel = canceledViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly skips values already delivered, so the reset to None after each action lets a
        // later identical action count as new again.
        canceledViewModel
            .onEach(CanceledState::action, uniqueOnly()) { action ->
                when (action) {
                    is CanceledAction.Fail -> {
                        handleError(action.throwable)
                    }

                    is CanceledAction.ToHome -> {
                        // Launches both intents as one stack: the home screen sits underneath and
                        // a HomeActivity carrying a CallAction opens on top.
                        ContextCompat.startActivities(
                            requireContext(),
                            arrayOf(
                                Navigation.home(requireContext()),
                                HomeActivity.getIntent(
                                    requireContext(),
                                    action = BookingAction.CallAction(),
                                ),
                            ),
                        )
                    }

                    is CanceledAction.ToInQueryView -> {
                        // Opens the support chat page in whatever app handles ACTION_VIEW for that
                        // link.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/chat")))
                    }

                    is CanceledAction.ToCatalog -> {
                        // Uses the activity-scoped view model so the host starts a new call with
                        // the pickup and drop-off places already set.
                        homeViewModel.executePath(
                            BookingAction.CallAction(
                                pickUpPlace = action.pickUp,
                                dropOffPlace = action.dropOff,
                            ),
                        )
                    }

                    is CanceledAction.NoShowClaimOldDialog -> {
                        // Destructuring relies on the claim being the action's first component and
                        // the reservation id its second.
                        val (claim, reservationId) = action
                        // MULTI claims show a dialog through view model state. NONE claims show an
                        // activity-level dialog whose selections are sent for this reservation.
                        // Any other mode does nothing.
                        when (claim.questionType) {
                            SelectionMode.MULTI -> {
                                canceledViewModel.setDialog(
                                    CanceledDialog.EvveNia(
                                        claim, reservationId
                                    )
                                )
                            }

                            SelectionMode.NONE -> {
                                requireActivity().showNoneListClaimDialog(
                                    claim = claim,
                                    listener = { selectedClaims ->
                                        canceledViewModel.requestSendClaims(reservationId, selectedClaims)
                                    }
                                )
                            }

                            else -> Unit
                        }
                    }

                    is CanceledAction.Toast -> {
                        toast(requireContext(), action.messageRes)
                    }

                    is CanceledAction.None -> Unit
                }
                // Reset so the same action is not handled again.
                canceledViewModel.setAction(CanceledAction.None)
            }
    }

    /**
     * Shared with the host activity, so the path set here outlives this fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()

    private val canceledViewModel: CanceledViewModel by fragmentViewModel()
}
