/*
 * Shows a business profile in the search fragment by maybe revealing the selected-option tooltip
 * and loading the profile's logo, with a bundled drawable as the fallback.
 */
package com.kakao.taxi.ui.home

import android.view.View
import com.squareup.picasso.Picasso
import app.resources3.DrawableRes as DrawableResources
import app.call.session.LocalUserPrefs
import app.biz2.ZenriRa
import app.keyboard.dpToPx
import androidx.core.content.ContextCompat
internal class BizLogoLambda(private val fragment: SearchFragment) : (ZenriRa) -> Unit {
   override fun invoke(profile: ZenriRa) {
      // The tooltip is shown only to GENERAL users while the preference flag is false, and nothing
      // here hides it again.
      if (!LocalUserPrefs.bizSelectedTooltip && profile.userType == ZenriRa.UserType.GENERAL) {
         this.fragment.binding.bizSelectedTooltip.visibility = View.VISIBLE
      }

      val logoUrl = profile.logoUrl
      if (logoUrl != null) {
         // The remote logo is resized to 32 dp square in pixels and center-cropped, and
         // taxi_biz_active is shown if loading fails.
         Picasso.get().load(logoUrl).resize(this.fragment.requireContext().dpToPx(32), this.fragment.requireContext().dpToPx(32)).error(DrawableResources.taxi_biz_active).centerCrop().into(this.fragment.binding.bizSelectedOptionLogo)
      } else {
         val logoView = this.fragment.binding.bizSelectedOptionLogo
         val context = this.fragment.requireContext()
         logoView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.taxi_biz_active))
      }
   }
}
