package dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.wheel.databinding.WheelDiscountTooltipBinding

/**
 * Same parameters as the binding's inflate, so it can be passed as an inflater function.
 */
object TooltipBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, WheelDiscountTooltipBinding> {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = WheelDiscountTooltipBinding.inflate(inflater, parent, attachToParent)
}
