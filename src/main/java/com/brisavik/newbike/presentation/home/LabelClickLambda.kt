/*
 * Handles a click on a map label by moving focus to it. The label that had focus gets its style
 * back. The clicked label gets a focused bitmap at its tag's location and becomes
 * controller.focusedLabel. The listener then hears which Device or ParkingZone was picked.
 */
package com.brisavik.newbike.presentation.home

import com.kakao.vectormap.label.Label
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ParkingZone

class LabelClickLambda(
    private val label: Label,
    private val controller: MapLabelController
) {
    suspend operator fun invoke() {
        val tag = label.tag ?: return

        // Tags that are neither Device nor ParkingZone fall through with no effect.
        when (tag) {
            is Device -> {
                controller.focusedLabel?.let { label ->
                    if (tag.id == (label.tag as? Device)?.id) return
                    controller.restoreLabelStyle(label)
                }

                val latitude = tag.location.latitude
                val longitude = tag.location.longitude

                val bitmap = controller.loadDeviceBitmap(tag, isFocused = true)
                controller.focusLabelAt(label, latitude, longitude, bitmap)
                // focusedLabel is set only after focusLabelAt, so the next click restores this
                // label.
                controller.focusedLabel = label

                controller.listener?.onDeviceLabelClick(tag)
            }

            is ParkingZone -> {
                // Cluster zones are ignored, so the current focus stays as it is.
                if (tag.isCluster) return
                controller.focusedLabel?.let { label ->
                    if (tag.id == (label.tag as? ParkingZone)?.id) return
                    controller.restoreLabelStyle(label)
                }
                val latitude = tag.location.latitude
                val longitude = tag.location.longitude

                val bitmap = controller.loadParkingZoneBitmap(tag, isFocused = true)
                controller.focusLabelAt(label, latitude, longitude, bitmap)
                controller.focusedLabel = label

                controller.listener?.onParkingZoneLabelClick(tag)
            }
        }
    }
}
