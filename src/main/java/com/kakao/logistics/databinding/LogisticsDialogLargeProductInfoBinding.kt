/*
 * Inflates the large product info sheet and finds its single ComposeView, throwing
 * IllegalStateException at construction if compose_view is missing. The binding itself sets no
 * content on the view.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.kakao.taxi.R

/**
 * The large product info sheet (layout r5logi2_dialog_large_product_info): a single ComposeView.
 */
class LogisticsDialogLargeProductInfoBinding(val root: View) {

    val composeView: ComposeView = checkNotNull(root.findViewById<ComposeView>(R.id.compose_view))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogLargeProductInfoBinding =
            LogisticsDialogLargeProductInfoBinding(
                inflater.inflate(R.layout.r5logi2_dialog_large_product_info, parent, attachToParent)
            )
    }
}
