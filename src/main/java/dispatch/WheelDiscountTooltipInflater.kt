package dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.wheel.databinding.WheelDiscountTooltipBinding

/**
 * Its shape matches the generated binding's three-argument inflate, so it can stand in for that.
 */
private object WheelDiscountTooltipInflater : (LayoutInflater, ViewGroup?, Boolean) -> WheelDiscountTooltipBinding {
    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean,
    ): WheelDiscountTooltipBinding = WheelDiscountTooltipBinding.inflate(inflater, group, attachToParent)
}
