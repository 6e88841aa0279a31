/*
 * Picasso callback for loading the driver photo. If the load fails, it replaces the profile image
 * with the premium driver animation.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import app.wheel.databinding.PremiumDriverInfoBinding
import com.squareup.picasso.Callback

internal class DriverAnimationListener(private val binding: PremiumDriverInfoBinding) : Callback {
    /**
     * All three views are set before playAnimation, so the animation is already visible when it
     * starts.
     */
    override fun onError(e: Exception?) {
        binding.driverProfile.visibility = View.GONE
        binding.driverTimeSpace.visibility = View.VISIBLE
        binding.premiumDriverAnimation.visibility = View.VISIBLE
        binding.premiumDriverAnimation.playAnimation()
    }

    /**
     * A successful load leaves the views unchanged.
     */
    override fun onSuccess() {}
}
