/*
 * Builds the filter sheet's views in code. The sheet has a title, a radio group for the day, one
 * checkbox per lot type and an apply button. Every control edits only the copy returned by
 * deepCopy, and only the apply button passes that copy to onApply, so dismissing the sheet any
 * other way discards the edits. A lifecycle observer dismisses the sheet when its owner is
 * destroyed, and the observer is removed again on every dismiss.
 */
package filter

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import adapter.FilterAdapter.Companion.label
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.parking.data.model.Day
import com.kakao.parking.domain.model.FilterResult
import com.kakao.taxi.R
import viewmodel.ParkingHomeViewModel

/**
 * The parking home's filter sheet: the day (today or tomorrow) and the lot types, on a copy of the
 * view model's filter; the apply button hands the copy to [onApply]. The sheet closes with its
 * owner.
 */
object FilterBottomSheet {

    fun showParkingLotFilterBottomSheet(
        activity: Activity,
        owner: LifecycleOwner,
        viewModel: ParkingHomeViewModel,
        onApply: (FilterResult) -> Unit,
    ): BottomSheetDialog {
        val filter = viewModel.getFilter().deepCopy()
        // 20 dp converted to pixels. For example, at density 3.0 this gives 60 px of padding on
        // each side.
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(activity).apply { setText(R.string.parking_filter_title) })

        content.addView(TextView(activity).apply { setText(R.string.parking_filter_date_message) })
        val days = RadioGroup(activity).apply { orientation = RadioGroup.HORIZONTAL }
        // Two radio buttons, for today and tomorrow. A button starts checked only when it matches
        // filter.day. If the day is neither, no button is checked.
        listOf(Day.TODAY to R.string.parking_home_filter_time_today, Day.TOMORROW to R.string.parking_home_filter_time_tomorrow)
            .forEach { (day, text) ->
                days.addView(RadioButton(activity).apply {
                    setText(text)
                    isChecked = filter.day == day
                    // A click changes the day on the copy only. The RadioGroup keeps just one of
                    // its buttons checked.
                    setOnClickListener { filter.day = day }
                })
            }
        content.addView(days)

        content.addView(TextView(activity).apply { setText(R.string.parking_filter_type_message) })
        // One checkbox for each lot type, in the enum's declaration order, each starting from
        // whether the copy already selects that type.
        FilterResult.ParkingLotType.values().forEach { type ->
            content.addView(CheckBox(activity).apply {
                setText(type.label)
                isChecked = filter.isSelectedParkingLotTpye(type)
                // The type is removed first and added back only when checked. Unchecking drops it,
                // and checking adds it once without a duplicate.
                setOnCheckedChangeListener { _, checked ->
                    filter.parkingLotTypes.remove(type)
                    if (checked) filter.parkingLotTypes.add(type)
                }
            })
        }

        // The dialog is created before the apply button so that the button's click handler can
        // refer to it and dismiss it.
        val dialog = BottomSheetDialog(activity)
        content.addView(Button(activity).apply {
            setText(R.string.parking_filter_apply_button)
            setOnClickListener {
                // onApply receives the copy before the sheet closes.
                onApply(filter)
                dialog.dismiss()
            }
        })
        dialog.setContentView(content)

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        }
        owner.lifecycle.addObserver(observer)
        // This runs for every dismiss (apply, swipe or owner destroy), so the owner's lifecycle
        // stops holding the observer once the sheet is gone.
        dialog.setOnDismissListener { owner.lifecycle.removeObserver(observer) }
        dialog.show()
        // The dialog is returned so the caller can keep a reference and dismiss it later.
        return dialog
    }
}
