/*
 * Binds the views of the older bike broken-bike report layout. It is a scrolling form with a bike
 * id setting button, a categories list, a photo count, a picture button with a photos list, a
 * detail text field and a confirm button. Only inflate creates an instance, and it looks each
 * child up once.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.bike.presentation.widget.BikeReportSettingButton
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_report_broken, the older bike broken-bike report screen.
 */
class BikeActivityReportBrokenBinding private constructor(
    val root: View,
    val toolbarReportBroken: Toolbar,
    val scrollReportBrokenParent: NestedScrollView,
    val nestReportBrokenContent: View,
    val btnReportBrokenBikeid: BikeReportSettingButton,
    val recyclerReportBrokenCategories: RecyclerView,
    val tvReportBrokenPhotoCount: TextView,
    val btnReportBrokenPicture: BikeReportSettingButton,
    val recyclerReportBrokenPhotos: RecyclerView,
    val editReportBrokenDetailContent: EditText,
    val buttonReportBrokenConfirm: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityReportBrokenBinding {
            // The root comes back with no parent, so the caller attaches it.
            val root = inflater.inflate(R.layout.bike_old_activity_report_broken, null, false)
            return BikeActivityReportBrokenBinding(
                root,
                root.findViewById<View>(R.id.toolbar_report_broken) as Toolbar,
                root.findViewById<View>(R.id.scroll_report_broken_parent) as NestedScrollView,
                root.findViewById<View>(R.id.nest_report_broken_content) as View,
                root.findViewById<View>(R.id.btn_report_broken_bikeid) as BikeReportSettingButton,
                root.findViewById<View>(R.id.recycler_report_broken_categories) as RecyclerView,
                root.findViewById<View>(R.id.tv_report_broken_photo_count) as TextView,
                root.findViewById<View>(R.id.btn_report_broken_picture) as BikeReportSettingButton,
                root.findViewById<View>(R.id.recycler_report_broken_photos) as RecyclerView,
                root.findViewById<View>(R.id.edit_report_broken_detail_content) as EditText,
                root.findViewById<View>(R.id.button_report_broken_confirm) as Button
            )
        }
    }
}
