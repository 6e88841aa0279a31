/*
 * Singleton function object that inflates the tooltip layout through its generated view binding,
 * passing the parent and attach flag through unchanged.
 */
package dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import app.wheel.databinding.DiscountTooltipBinding

object TooltipBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DiscountTooltipBinding> {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = DiscountTooltipBinding.inflate(inflater, parent, attachToParent)
}
