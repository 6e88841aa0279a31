/*
 * Builds the dialog shown on arrival at a waypoint, with a warning icon, a title, the given
 * message and a negative button from WayPointNegativeButton. Its positive button accepts the
 * stop-over inside a coroutine and reports success or failure with a toast.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.extension.trySuspend
import kotlinx.coroutines.launch
import app.resources8.StringIds
import app.ui.util.toast

internal class WayPointArrivedDialogConfig(private val message: String,
    private val fragment: PostDispatchFragment) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringIds.wheel_waiting_way_point_arrived_title_new)
        dialog.message(message)
        dialog.negativeButton(WayPointNegativeButton(fragment))
        dialog.positiveButton {
            text(StringIds.wheel_postdispatch_way_point_popup_yes)
            onClick {
                // Tied to the view lifecycle scope, so the request is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // trySuspend yields null when the block failed
                    val result = trySuspend {
                        // Runs first. If it throws, the success toast, the hiding of addStopOver
                        // and onStopOverAdded are all skipped, and the error toast is shown
                        // instead.
                        fragment.postDispatchViewModel.acceptStopOver(fragment.callViewModel.callId)
                        fragment.requireContext().toast(StringIds.wheel_waiting_way_point_added_success_new)
                        fragment.binding.addStopOver.visibility = View.GONE
                        // Runs only after the stop-over was accepted and the button was hidden.
                        fragment.onStopOverAdded()
                    }
                    if (result == null) {
                        fragment.requireContext().toast(StringIds.base_error_common)
                    }
                }
            }
        }
    }
}
