/*
 * Hosts the place history edit Compose screen in a fragment created from a
 * BookingAction.PlaceHistoryEditAction argument. The view model drives it in two ways. invalidate
 * shows or hides a progress dialog from the loading flag. onViewCreated watches the action field,
 * pops the back stack on PopBackStackAction, and then resets the action to NoneAction.
 */
package com.kakao.splyt.presentation.place

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.model.BookingAction
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.splyt.presentation.base.SplytBaseFragment
import placehistory.ui.PlaceHistoryEditScreen

class PlaceHistoryEditFragment : SplytBaseFragment() {
    private val placeHistoryEditViewModel: PlaceHistoryEditViewModel by fragmentViewModel()

    companion object {
        fun newInstance(path: BookingAction.PlaceHistoryEditAction) =
            PlaceHistoryEditFragment().apply {
                // The action is stored as Mavericks args, which the fragment view model can build
                // its initial state from.
                setArguments(path.asMavericksArgs())
            }
    }

    override fun invalidate() {
        // invalidate runs on state changes, so the dialog follows isLoading.
        withState(placeHistoryEditViewModel) { state ->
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
    ): View = createRenbezaComposeView {
        PlaceHistoryEditScreen(
            placeHistoryEditViewModel,
            { popBackStack() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placeHistoryEditViewModel.onEach(
            PlaceHistoryEditState::action,
            deliveryMode = uniqueOnly()
        ) { action ->
            when (action) {
                is PlaceHistoryEditAction.PopBackStackAction -> popBackStack()
                else -> {}
            }
            // Clearing the handled action lets a later PopBackStackAction count as a new value
            // instead of matching the one already handled.
            placeHistoryEditViewModel.setAction(PlaceHistoryEditAction.NoneAction)
        }
    }
}
