package com.kakao.taxi.ui.home

import app.call2.CallState2
import com.squareup.picasso.Picasso
import profile.BizProfile
import app.resources3.DrawableRes as DrawableResources
internal class BizOptionLogoLoader(private val fragment: OptionSelectFragment) : (BizProfile) -> Unit {
	override fun invoke(profile: BizProfile) {
		val bizOptionState = fragment.optionViewModel.state.value

		// Returns early unless the option state is Ready, or if the profile has no logo URL.
		if (bizOptionState !is CallState2.Ready) {
			return
		}

		val logoUrl = profile.logoUrl ?: return
		// Loads into a 32dp square and falls back to the biz icon on error.
		Picasso.get()
			.load(logoUrl)
			.resize(fragment.getDp(32), fragment.getDp(32))
			.error(DrawableResources.taxi_biz_active)
			.centerCrop()
			.into(fragment.binding.homeTopToolbarRound.bizOption)
	}
}
