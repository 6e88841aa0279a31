/*
 * Holds shared composable lambdas: an empty slot and a coupon tooltip with fixed text.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable

object CouponTooltipSingletons {
    internal val emptyContent: @Composable () -> Unit = {
    }
    internal val couponAppliedPreview: @Composable () -> Unit = {
        CouponTooltip(
            text = "쿠폰이 적용되었어요"
        )
    }
}
