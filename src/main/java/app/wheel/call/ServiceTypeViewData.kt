/*
 * Bundles everything needed to draw one service type option: its texts, image, fare strings,
 * visibility and state flags, plus the Estimation it was built from.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.ServiceType

/**
 * Fares are CharSequence, so styled text can be passed, and the accessibility fare is kept
 * separate from the visible final fare.
 */
data class ServiceTypeViewData(
    val serviceType: ServiceType,
    val name: String,
    val image: ServiceTypeImage,
    val desc: String,
    val badge: String?,
    val inactiveReason: String?,
    val finalFareForAccessibility: CharSequence,
    val finalFare: CharSequence,
    val originFare: CharSequence,
    val discountFare: CharSequence,
    val showMoreButton: Boolean,
    val showInfo: Boolean,
    val showDesc: Boolean,
    val isDimmed: Boolean,
    val data: Estimation,
    val tooltip: String?,
    val isSelected: Boolean,
    val useCoupon: Boolean,
    val useTPoint: Boolean
)
