package com.kakao.taxi.ui.home

import com.kakao.taxi.model.CallProperties
import reservation.ReservationDialog

internal class ReservationDialogConfigurer(
	private val properties: CallProperties,
	private val fragment: OptionSelectFragment
) : (ReservationDialog.Builder) -> Unit {
	/**
	 * Copies reservation limits, banner text and listeners from the call properties onto the
	 * builder.
	 */
	override fun invoke(dialog: ReservationDialog.Builder) {
		dialog.apply {
			availableDescriptor = properties.reservationTaxi.availableDescriptor
			bannerTitle = properties.reservationTaxi.title
			bannerDescription = properties.reservationTaxi.content
			bannerImageUrl = properties.reservationTaxi.introImage

			topBannerListener = OpenIntroLinkAction(
				fragment = fragment,
				properties = properties
			)
			endInclusive = properties.reservationTaxi.maxUsageMinute
			minAvailableReservationTime = properties.reservationTaxi.minAvailableReservationTime
			// period takes the maximum reservation time, and endInclusive takes the maximum usage
			// minutes.
			period = properties.reservationTaxi.maxAvailableReservationTime
			interval = properties.reservationTaxi.intervalReservedAtUnit
			rentTimeInterval = properties.reservationTaxi.intervalUsageMinuteUnit
			changeReservationStateListener = SetReservationStateAction(fragment)
			// Dismiss does nothing, while cancel clears the reservation and may return to search.
			dismissListener = ReservationDismissAction
			cancelListener = ReservationCancelAction(fragment)
			positiveListener = ReservationConfirmAction(fragment)
		}
	}
}
