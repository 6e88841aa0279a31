/*
 * Handles a confirm click by dismissing the dialog and then finishing the fragment's activity.
 */
package com.kakao.logistics.feature.order.routemap

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.dialog.StandardDialogScope
import app.ui.util.dismissSafely
import kotlinx.coroutines.launch

internal class PositiveClickListener(
    private val fragment: RouteMapHomeFragment,
    private val standardDialog: StandardDialogScope,
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // The work runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed first; finish is skipped when there is no activity.
        fragment.lifecycleScope.launch {
            standardDialog.dialog.dismissSafely()
            fragment.activity?.finish()
        }
    }
}
