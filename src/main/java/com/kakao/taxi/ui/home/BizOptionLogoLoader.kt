/*
 * Loads a business profile's logo into the toolbar's biz option button as a 32 dp square, but only
 * while the option view model is in the Ongoing ride state.
 */
package com.kakao.taxi.ui.home

import app.biz2.ZenriRa
import app.keyboard.dpToPx
import app.reservation.RideState
import com.squareup.picasso.Picasso
import app.resources3.DrawableRes as DrawableResources
internal class BizOptionLogoLoader(private val fragment: OptionSelectFragment) : (ZenriRa) -> Unit {
	override fun invoke(profile: ZenriRa) {
		val bizOptionState = fragment.optionViewModel.state.value

		// A null state or any state other than Ongoing skips loading entirely.
		if (bizOptionState !is RideState.Ongoing) {
			return
		}

		val logoUrl = profile.logoUrl ?: return
		Picasso.get()
			.load(logoUrl)
			.resize(fragment.requireContext().dpToPx(32), fragment.requireContext().dpToPx(32))
			.error(DrawableResources.taxi_biz_active)
			.centerCrop()
			.into(fragment.viewBinding.homeTopToolbarRound.bizOption)
	}
}
