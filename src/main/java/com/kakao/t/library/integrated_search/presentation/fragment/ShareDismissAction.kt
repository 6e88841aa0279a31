/*
 * No-argument callback given to sendFeedMessage. It hides the fragment's progress dialog, if there
 * is one, then recycles the bitmap, which can't be drawn afterwards.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.graphics.Bitmap
import app.ui.util.dismissSafely

internal class ShareDismissAction(
    private val fragment: BelveRoResultFragment,
    private val bitmap: Bitmap) : () -> Unit {
    override fun invoke() {
        fragment.progressDialog?.dismissSafely()
        bitmap.recycle()
    }
}
