/*
 * Binds the views of the report-button layout after inflating it into a given parent. The layout's
 * children are added to the parent, so the binding's root is the parent itself. Each view is found
 * by id there and cast to its widget type.
 */
package app.mobility.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * Views of bike_old_layout_report_button, merged into the parent they are inflated into.
 */
class BikeLayoutReportButtonBinding private constructor(
    val root: View,
    val imgReportButtonStart: ImageView,
    val btnReportButton: Button,
    val textReportButtonContent: TextView,
    val textReportButtonEdit: TextView
) {
    companion object {
        /**
         * attachToParent must be true: the views are looked up in parent, so if they were not
         * added there, findViewById returns null and the cast throws. If parent already holds a
         * view with one of these ids, the lookup can return that view instead.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BikeLayoutReportButtonBinding {
            inflater.inflate(R.layout.bike_old_layout_report_button, parent, attachToParent)
            return BikeLayoutReportButtonBinding(
                parent,
                parent.findViewById<View>(R.id.img_report_button_start) as ImageView,
                parent.findViewById<View>(R.id.btn_report_button) as Button,
                parent.findViewById<View>(R.id.text_report_button_content) as TextView,
                parent.findViewById<View>(R.id.text_report_button_edit) as TextView
            )
        }
    }
}
