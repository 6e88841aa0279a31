/*
 * Wraps the inflated economy-conversion sheet so its caller reaches the title, the image, both ETA
 * texts, the price text and the button as typed fields, all found at construction. A missing id
 * fails checkNotNull there rather than on first use.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The economy-conversion sheet (layout r5logi2_dialog_economy_conversion): the views the sheet
 * looks up.
 */
class LogisticsDialogEconomyConversionBinding(val root: View) {

    val title: TextView = checkNotNull(root.findViewById<TextView>(R.id.title))
    val image: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.image))
    val originalEta: TextView = checkNotNull(root.findViewById<TextView>(R.id.original_eta))
    val targetEta: TextView = checkNotNull(root.findViewById<TextView>(R.id.target_eta))
    val priceDescription: TextView = checkNotNull(root.findViewById<TextView>(R.id.price_description))
    val button: Button = checkNotNull(root.findViewById<Button>(R.id.button))

    companion object {
        // LayoutInflater uses parent to build the inflated root's layout params even when
        // attachToParent is false. In that case the returned view is the layout's own root, and
        // the caller must add it to a parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogEconomyConversionBinding =
            LogisticsDialogEconomyConversionBinding(
                inflater.inflate(R.layout.r5logi2_dialog_economy_conversion, parent, attachToParent)
            )
    }
}
