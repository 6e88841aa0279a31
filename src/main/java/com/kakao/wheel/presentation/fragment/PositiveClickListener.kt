/*
 * Handles a dialog's positive click for one of two fragments, fixed by which public constructor
 * built it. A WheelCallFragment gets its call view model's reservation date-time picker; otherwise
 * a PostDispatchFragment runs SuspendSubmitAction and falls back to a common error toast.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.extension.trySuspend
import app.ui.util.toast
import kotlinx.coroutines.launch

class PositiveClickListener private constructor(
    private val fragment: PostDispatchFragment?,
    private val callFragment: WheelCallFragment?,
) : (DialogInterface) -> Unit {

    constructor(fragment: PostDispatchFragment) : this(fragment, null)

    internal constructor(fragment: WheelCallFragment) : this(null, fragment)

    override fun invoke(it: DialogInterface) {
        if (callFragment != null) {
            callFragment.getCallViewModel().showReserveDateTimePicker()
            return
        }
        val fragment = fragment ?: return
        // The view lifecycle scope cancels the submit if the fragment's view is destroyed before
        // it finishes.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A null result means the action failed, so show the common error
            trySuspend(SuspendSubmitAction(fragment)) ?: fragment.requireContext().toast(
                StringIds.base_error_common
            )
        }
    }
}
