/*
 * Coil target that writes a loaded driver image into the success binding. On failure, it uses the
 * error binding to hide the profile view, show the time spacer and start the premium animation.
 */
package com.kakao.wheel.presentation.fragment

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target
import app.wheel.databinding.PremiumDriverInfoBinding

class DriverProfileLoadCallback(
    private val errorBinding: PremiumDriverInfoBinding,
    private val successBinding: PremiumDriverInfoBinding,
) : Target {

    // Without a profile image the premium animation is shown instead.
    override fun onError(error: Drawable?) {
        errorBinding.driverProfile.visibility = View.GONE
        errorBinding.driverTimeSpace.visibility = View.VISIBLE
        errorBinding.premiumDriverAnimation.visibility = View.VISIBLE
        errorBinding.premiumDriverAnimation.playAnimation()
    }

    /**
     * No placeholder is applied, so the profile view keeps its previous content while loading.
     */
    override fun onStart(placeholder: Drawable?) {
        /* Do nothing */
    }

    override fun onSuccess(result: Drawable) {
        // Visibility is left as it is, so the profile view must already be visible.
        successBinding.driverProfile.setImageDrawable(result)
    }
}
