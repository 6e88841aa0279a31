/*
 * Holds the views of the neglected-bike report layout, each looked up by ID once when inflate
 * builds it. Because the constructor is private, inflate is the only way to get an instance. The
 * layout is inflated with no parent, so root stays detached until the caller attaches it.
 */
package app.bike.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.kakao.bike.presentation.widget.BikeReportSettingButton
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_report_neglect.
 */
class ActivityReportNeglectBinding private constructor(
    val root: View,
    val toolbarReportNeglect: Toolbar,
    val scrollReportNeglectParent: NestedScrollView,
    val btnReportNeglectBikeLocation: BikeReportSettingButton,
    val tvReportNeglectBikeidButton: BikeReportSettingButton,
    val editReportNeglectDetailContent: EditText,
    val buttonReportNeglectConfirm: Button
) {
    companion object {
        /**
         * Each findViewById result is cast with as to a non-null type. A layout that lacks one of
         * these IDs, or has another view type under it, therefore throws here during inflation
         * rather than failing later.
         */
        fun inflate(inflater: LayoutInflater): ActivityReportNeglectBinding {
            // With a null parent, the root's layout_* attributes are not resolved against any
            // container.
            val root = inflater.inflate(R.layout.bike_old_activity_report_neglect, null, false)
            return ActivityReportNeglectBinding(
                root,
                root.findViewById<View>(R.id.toolbar_report_neglect) as Toolbar,
                root.findViewById<View>(R.id.scroll_report_neglect_parent) as NestedScrollView,
                root.findViewById<View>(R.id.btn_report_neglect_bike_location) as BikeReportSettingButton,
                root.findViewById<View>(R.id.tv_report_neglect_bikeid_button) as BikeReportSettingButton,
                root.findViewById<View>(R.id.edit_report_neglect_detail_content) as EditText,
                root.findViewById<View>(R.id.button_report_neglect_confirm) as Button
            )
        }
    }
}
