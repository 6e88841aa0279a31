package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.extension.trySuspend
import app.ui.util.toast
import kotlinx.coroutines.launch

class PositiveClickListener(private val fragment: PostDispatchFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // Scoped to the view lifecycle, so the pending submit is cancelled once the fragment's
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A null result means the action failed, so show the common error
            trySuspend(SuspendSubmitAction(fragment)) ?: fragment.requireContext().toast(
                StringIds.base_error_common
            )
        }
    }
}
