/*
 * Holds the root of the inflated guideline layout and its four looked-up views, which are found
 * once in the constructor. requireViewById throws IllegalArgumentException when an id is missing,
 * so a broken layout fails at inflation.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The guideline dialog body of the older car list screen (layout rentcar_dialog_carlist_guideline):
 * insurance, usage manual and feedback rows.
 */
class RentcarDialogGuidelineBinding private constructor(val root: View) {
    val layoutInsurance: View = root.requireViewById<View>(R.id.layout_insurance)
    val textInsurance: TextView = root.requireViewById<TextView>(R.id.text_insurance)
    val textManual: TextView = root.requireViewById<TextView>(R.id.text_manual)
    val textFeedback: TextView = root.requireViewById<TextView>(R.id.text_feedback)

    companion object {
        // With a null parent, the root's layout_* attributes become no LayoutParams, so whoever
        // adds root later must supply them.
        fun inflate(inflater: LayoutInflater): RentcarDialogGuidelineBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarDialogGuidelineBinding {
            val root = inflater.inflate(R.layout.rentcar_dialog_carlist_guideline, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarDialogGuidelineBinding(root)
        }
    }
}
