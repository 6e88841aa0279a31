/*
 * Failure callback for sendFeedMessage: it hides the progress dialog, recycles the bitmap and
 * shows the given message as a toast. requireContext throws if the fragment is detached by then.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.graphics.Bitmap
import app.ui.util.dismissSafely
import app.ui.util.toast

internal class ShareFailureHandler(
    private val fragment: BelveRoResultFragment,
    private val bitmap: Bitmap) : (String) -> Unit {
    override fun invoke(failMessage: String) {
        fragment.progressDialog?.dismissSafely()
        bitmap.recycle()
        fragment.requireContext().toast(failMessage)
    }
}
