/*
 * Builds a non-cancelable info dialog. On confirm, it resets the trip to start at the current
 * location: it sets the origin to that location, clears the destination and its text, ends editing
 * on both fields, moves the root layout to the set_origin state, and finally dismisses the dialog.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.R.string as StringResources
import androidx.lifecycle.lifecycleScope
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource
import app.resources3.ViewIds
import kotlinx.coroutines.launch
import livedata.ext.awaitValue
internal class ResetLocationDialogConfig(private val fragment: SearchFragment) :
    Function1<StandardDialogScope, Unit> {

    /*
        publicInterface:
            - fun invoke(standardDialog: StandardDialogScope): 위치 초기화 확인 다이얼로그를 구성합니다.
    */
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.run {
            // The dialog cannot be cancelled, so it closes only through the dismiss call at the
            // end of the confirm handler.
            cancelable(false)
            icon(
                icon = ImageSource.IconStyle.InfoIcon
            )
            title(titleResId = StringResources.taxi_unavailable_drive_title)
            message(messageResId = StringResources.taxi_reset_location_message)

            positiveButton {
                text(text = StringResources.base_confirm)
                onClick {
                    // The work runs in the fragment's lifecycle scope because awaitValue is a call
                    // that must be made from a coroutine.
                    fragment.lifecycleScope.launch {
                        // The pending-search flag is checked against the layout state before the
                        // transition to set_origin below changes it.
                        if (fragment.binding.root.currentState == ViewIds.adjust) {
                            fragment.hasPendingSearch = true
                        }
                        // The cast throws if the awaited value is not a Location.
                        val currentLocation = fragment.viewModel.currentLocations.awaitValue() as Location
                        fragment.createTargetCallback(where = SearchTarget.Origin).invoke(
                            PlaceItem.ZoomLocationItem(
                                data = currentLocation, from = PlaceSource.CURRENT_LOCATION
                            )
                        )
                        fragment.viewModel.destinationClear()
                        // The destination text is emptied separately from destinationClear in the
                        // view model.
                        fragment.binding.destination.setLocationText("")
                        fragment.binding.origin.editing = false
                        fragment.binding.destination.editing = false
                        fragment.binding.root.transitionToState(ViewIds.set_origin)
                        if (fragment.viewModel.fromDeepLink) {
                            fragment.viewModel.fromDeepLink = false
                        }
                        // Dismissal happens only after all reset steps have run.
                        standardDialog.dialog.dismiss()
                    }
                }
            }
        }
    }
}
