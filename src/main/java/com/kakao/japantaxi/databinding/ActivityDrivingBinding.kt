package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.kakao.japantaxi.presentation.driving.DrivingViewModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_driving (its mapper builds [DrivingBinding]): the map that
 * follows the taxi, the toolbar (report, cancel; on board, close to end the ride), the tooltip of
 * an unexpected event, and the card with the notice, the radio number, the boarding pass, the radio
 * guide and the translation.
 */
abstract class ActivityDrivingBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val mapFragmentDriving: MapView = root.requireViewById(R.id.map_fragment_driving)
    val toolbarDriving: Toolbar = root.requireViewById(R.id.toolbar_driving)
    val tooltip: View = root.requireViewById(R.id.tooltip)
    val tooltipText: TextView = root.requireViewById(R.id.tooltip_text)
    val tooltipClose: View = root.requireViewById(R.id.tooltip_close)
    val boardingPassCard: View = root.requireViewById(R.id.boarding_pass_card)
    val noticeText: TextView = root.requireViewById(R.id.notice_text)
    val uniqueText: TextView = root.requireViewById(R.id.unique_text)
    val boardingPassGuide: TextView = root.requireViewById(R.id.boarding_pass_guide)
    val btnRadioGuide: View = root.requireViewById(R.id.btn_radio_guide)
    val btnTranslation: View = root.requireViewById(R.id.btn_translation)

    var toolbarViewModel: ToolbarViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            toolbarDriving.setOnMenuItemClickListener { value.onItemClick(it) }
        }

    var drivingViewModel: DrivingViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value == null || owner == null) return
            value.noticeContent.observe(owner) { noticeText.text = it }
            value.uniqueContent.observe(owner) {
                uniqueText.text = it
                uniqueText.visibility = if (it == null) View.GONE else View.VISIBLE
            }
            value.boundDriving.observe(owner) {
                // On board the rider can no longer cancel, only end the ride.
                val menu = if (it?.status == StatusModel.RIDING) R.menu.japantaxi_menu_close else R.menu.japantaxi_menu_driving
                if (toolbarDriving.getTag(R.id.toolbar_driving) != menu) {
                    toolbarDriving.menu.clear()
                    toolbarDriving.inflateMenu(menu)
                    toolbarDriving.setTag(R.id.toolbar_driving, menu)
                }
                tooltip.visibility = if (it?.unexpected == null) View.GONE else View.VISIBLE
            }
            boardingPassGuide.setOnClickListener { value.showBoardingPass() }
            btnRadioGuide.setOnClickListener { value.gotoGuide() }
            btnTranslation.setOnClickListener { value.showTranslation() }
            tooltipClose.setOnClickListener { value.closeTooltip() }
        }

    /** The map's view model, handed the map once it is ready. */
    var googleMapViewModel: OnMapReadyCallback? = null
        set(value) {
            field = value
            if (value == null) return
            mapFragmentDriving.getMapAsync(value)
        }
}
