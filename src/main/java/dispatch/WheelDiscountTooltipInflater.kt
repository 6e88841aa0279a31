/*
 * Adapts DiscountTooltipBinding.inflate to a three-argument function type. It passes the inflater,
 * the optional parent group and the attach flag straight through and returns the created binding.
 */
package dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.wheel.databinding.DiscountTooltipBinding

private object WheelDiscountTooltipInflater : (LayoutInflater, ViewGroup?, Boolean) -> DiscountTooltipBinding {
    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean,
    ): DiscountTooltipBinding = DiscountTooltipBinding.inflate(inflater, group, attachToParent)
}
