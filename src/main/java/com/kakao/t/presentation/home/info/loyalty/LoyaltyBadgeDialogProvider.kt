/*
 * Shows a detail dialog for one loyalty badge. It first vibrates once, then builds a standard
 * dialog around an inflated layout and fills that layout with the badge image, title, description
 * and a confirm button that logs and dismisses. It then appends one row per acquisition state and
 * calls show last, so the dialog appears only once every row is in place. The rows are inflated
 * with the dialog's context, so they can only be built after the dialog exists.
 */
package com.kakao.t.presentation.home.info.loyalty

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding3.DialogLoyaltyBadgeBinding
import app.databinding3.LoyaltyAcquisitionStateBinding
import app.dialog.standardDialog
import app.res2.DrawableResources
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener
import com.kakao.t.presentation.Fragment
import loyalty.AcquisitionIcon
import loyalty.LoyaltyBadgeNormalVo

interface LoyaltyBadgeDialogProvider {
    fun Fragment.showNormalBadgeStateDialog(
        badge: LoyaltyBadgeNormalVo,
        analyticsAdapter: AnalyticsAdapter
    ) {
        // Picks the vibrator by API level: from API 31 (S) it uses the VibratorManager's default
        // vibrator, and below that the older vibrator service; requireContext throws if the
        // fragment is not attached.
        fun vibrate(fragment: Fragment) {
            val vibrator =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager =
                        fragment.requireContext()
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    fragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

            // One 500 ms pulse at the device's default strength.
            val effect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(effect)
        }
        val binding = DialogLoyaltyBadgeBinding.inflate(layoutInflater)
        vibrate(this)
        // The builder block logs the detail event, with the badge id as a custom property and the
        // acquisition flag as the status parameter ("true" or "false"), and sets the inflated
        // layout as the dialog content.
        val dialog = standardDialog(this) {
            val parameter = mapOf("id" to badge.badgeId.toString())
            val parameter2 = mapOf("status" to badge.acquisition.toString())
            analyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "카카오T배지_배지상세",
                    parameter2,
                    customProps = parameter,
                )
            )
            customView(binding.root)
        }

        // Acquired badges play their Lottie animation loaded from the badge URL, and unacquired
        // badges show the static off image instead.
        if (badge.acquisition) {
            binding.lottieBadge.setAnimationFromUrl(badge.lottieAnimationUrl)
            binding.lottieBadge.playAnimation()
        } else {
            binding.lottieBadge.setImageResource(DrawableResources.img_120_loyalty_badge_off)
        }
        binding.title.text = badge.badgeName
        binding.message.text = badge.description

        binding.negative.text = getText(StringIds.base_confirm)
        // The throttled listener limits repeated taps; each accepted tap logs the close event
        // before dismissing.
        binding.negative.setThrottledOnClickListener {
            analyticsAdapter.logTiara(
                "카카오T배지_배지상세_닫기"
            )
            dialog.dismissSafely()
        }

        val acquisitionStateList = badge.loyaltyAcquisitionStateList
        // A null or empty list adds no rows and leaves the container at the visibility set in its
        // layout.
        if (!acquisitionStateList.isNullOrEmpty()) {
            for (loyaltyAcquisitionState in acquisitionStateList) {
                // Passing false inflates the row with layout params from the list layout without
                // attaching it, since it is added explicitly after it is filled.
                val acquisitionStateBinding = LoyaltyAcquisitionStateBinding.inflate(
                    LayoutInflater.from(dialog.context),
                    binding.acquisitionStateListLayout,
                    false
                )
                // Drawable icons are set directly and URL icons load asynchronously through Coil;
                // any other icon type leaves the view as inflated.
                when (val icon = loyaltyAcquisitionState.icon) {
                    is AcquisitionIcon.DrawableIcon -> {
                        acquisitionStateBinding.icon.setImageResource(icon.drawableRes)
                    }
                    is AcquisitionIcon.UrlIcon -> {
                        val iconView = acquisitionStateBinding.icon
                        val url = icon.url
                        val imageLoader = coil.Coil.imageLoader(iconView.context)
                        val requestBuilder = coil.request.ImageRequest.Builder(iconView.context).data(url).target(iconView)
                        // The icon image is neither kept in memory nor on disk
                        val cachePolicy = coil.request.CachePolicy.DISABLED
                        requestBuilder.memoryCachePolicy(cachePolicy)
                        requestBuilder.diskCachePolicy(cachePolicy)
                        imageLoader.enqueue(requestBuilder.build())
                    }
                    else -> {}
                }
                acquisitionStateBinding.description.text = loyaltyAcquisitionState.description
                // descriptionTextColor is resolved as a color resource id against the fragment's
                // context.
                acquisitionStateBinding.description.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        loyaltyAcquisitionState.descriptionTextColor
                    )
                )
                binding.acquisitionStateListLayout.addView(acquisitionStateBinding.root)
            }
            binding.acquistionStateContainer.visibility = View.VISIBLE
        }
        dialog.show()
    }
}
