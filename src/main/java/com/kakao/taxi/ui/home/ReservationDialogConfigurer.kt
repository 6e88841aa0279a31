/*
 * Fills a reservation dialog builder from the call properties' taxi reservation settings and wires
 * its callbacks to the fragment. Banner content and time limits come straight from those settings.
 * The set-state, cancel and confirm listeners act on the option fragment, while dismiss does
 * nothing.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.CallProperties
import app.taxi.tiara.TaxiReservationDialog

internal class ReservationDialogConfigurer(
	private val properties: CallProperties,
	private val fragment: OptionSelectFragment
) : (TaxiReservationDialog.ReservationDialogBuilder) -> Unit {
	override fun invoke(dialog: TaxiReservationDialog.ReservationDialogBuilder) {
		val taxi = properties.reservation.taxi
		dialog.apply {
			setAvailableDescriptor(taxi.availableDescriptor)
			// Title and image rotate through their values; the banner shows the first.
			setBannerTitle(taxi.title.values.firstOrNull().orEmpty())
			setBannerDescription(taxi.content)
			// An empty intro image map yields an empty URL instead of null.
			setBannerImageUrl(taxi.introImage.values.firstOrNull().orEmpty())

			setTopBannerListener(
				OpenIntroLinkAction(
					fragment = fragment,
					properties = properties
				)
			)
			endInclusive = taxi.timePlanMaxUsageMinute
			// The minimum of the available reservation time becomes the earliest bookable time,
			// and its maximum becomes the period.
			minAvailableReservationTime = taxi.availableReservationTime.min
			period = taxi.availableReservationTime.max
			interval = taxi.intervalReservedAtUnit
			rentTimeInterval = taxi.timePlanUsageMinuteUnit
			changeReservationStateListener = SetReservationStateAction(fragment)
			dismissListener = ReservationDismissAction
			cancelListener = ReservationCancelAction(fragment)
			positiveListener = ReservationConfirmAction(fragment)
		}
	}
}
