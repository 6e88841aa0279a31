/*
 * Hosts the cancel-confirmation Compose screen and turns one-shot actions from its view model into
 * navigation, toasts and dialogs. The booking action passed in as arguments supplies the booking
 * serial used when routing through the activity-scoped home view model. invalidate mirrors the
 * loading flag onto a progress dialog. onViewCreated watches the action field, handles each new
 * value, then resets it to None so the same event is not handled twice.
 */
package com.kakao.splyt.presentation.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.model.BookingAction
import com.kakao.splyt.presentation.base.SplytBaseFragment
import com.kakao.splyt.presentation.home.HomeActivity
import app.home4.HomeViewModel
import app.resources8.StringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.navigation.Navigation
import resources.StringResources
import app.ui.util.toast

class CancelConfirmFragment : SplytBaseFragment() {

    private val cancelConfirmViewModel: CancelConfirmViewModel by fragmentViewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()
    /**
     * Read through Mavericks args, so it is only valid when the fragment was built with
     * newInstance.
     */
    private val args: BookingAction.CancelConfirmAction by args()

    companion object {
        // Packs the booking action as Mavericks arguments so that args can read it back after
        // recreation.
        fun newInstance(args: BookingAction.CancelConfirmAction) =
            CancelConfirmFragment().apply { arguments = args.asMavericksArgs() }
    }

    /**
     * Runs on every state change, so the progress dialog tracks isLoading both ways.
     */
    override fun invalidate() {
        withState(cancelConfirmViewModel) { state ->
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
        return createRenbezaComposeView {
            CancelConfirmScreen(cancelConfirmViewModel, ::popBackStack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uniqueOnly delivers an action only when it differs from the previous value.
        cancelConfirmViewModel.onEach(CancelConfirmState::action, uniqueOnly()) {
            when (it) {
                is CancelAction.Fail -> handleError(it.throwable)
                is CancelAction.PopBackStack -> popBackStack()
                is CancelAction.ToCanceled -> homeViewModel.executePath(
                    BookingAction.CanceledAction(args.bookingSrl)
                )
                is CancelAction.ToComplete -> homeViewModel.executePath(
                    BookingAction.CompleteAction(args.bookingSrl)
                )
                is CancelAction.CancelSuccess -> {
                    requireContext().toast(StringResources.splyt_cancel_done)
                    // Starts home with HomeActivity above it carrying a CallAction, so backing out
                    // of the call screen lands on home.
                    requireContext().startActivities(
                        arrayOf(
                            Navigation.home(requireContext()),
                            HomeActivity.getIntent(requireContext(), action = BookingAction.CallAction())
                        )
                    )
                    // Removes this screen from the back stack after the new activities are
                    // started.
                    popBackStack()
                }
                is CancelAction.ShowCancelReasonsOldDialog -> {
                    showCancelReasonDialog(it.scene)
                }
                else -> Unit
            }
            // Clearing to None after handling means a later action equal to the last one still
            // counts as a change and fires again.
            cancelConfirmViewModel.setAction(CancelAction.None)
        }
    }

    /**
     * Rows are the reason titles. Picking a row writes the chosen reason back as a copy of the
     * scene.
     */
    private fun showCancelReasonDialog(scene: CancelScene.Main) {
        standardDialog {
            title(StringResources.splyt_cancel_reason_selector_title)
            list {
                // If the selected reason is not in the list, indexOf yields -1.
                adapter(
                    SelectionAdapter(
                        data = scene.cancelReasons.map { it.title },
                        selectable = true,
                        selectedPosition = scene.cancelReasons.indexOf(scene.selectedCancelReason),
                        onItemClick = { position ->
                            // Look the reason up again by the title of the clicked row
                            val title = scene.cancelReasons[position].title
                            val cancelReason = scene.cancelReasons
                                .find { it.title == title }
                            if (cancelReason != null) {
                                cancelConfirmViewModel.setScene(
                                    scene.copy(selectedCancelReason = cancelReason)
                                )
                            }
                            this@standardDialog.dialog.dismiss()
                        }
                    )
                )
            }
            // The close button only dismisses the dialog and leaves the scene unchanged.
            negativeButton {
                text(StringIds.base_close)
            }
        }.show()
    }
}
