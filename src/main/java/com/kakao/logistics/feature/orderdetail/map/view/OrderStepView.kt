/*
 * Fills a step card from an item: a highlighted title, an optional remaining time, an optional
 * subtitle, and an optional signature thumbnail that opens a full photo screen when tapped. Each
 * optional part is hidden when its value is absent.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import com.kakao.logistics.feature.photo.PhotoViewActivity
import com.squareup.picasso.Picasso
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import databinding.OrderStepBinding
import app.navi.text.applyHighlight
import model.OrderStepItem

class OrderStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapStatusView<OrderStepItem>(context, attrs, defStyleAttr, defStyleRes) {

    override val binding = OrderStepBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(model: OrderStepItem) {
        binding.title.text = model.title.applyHighlight(binding.root.context)
        // Null hides the label; any value, even an empty one, shows it.
        model.remainTime?.let {
            binding.remainTime.visibility = VISIBLE
            binding.remainTime.text = it
        } ?: run {
            binding.remainTime.visibility = GONE
        }
        model.subTitle?.let {
            binding.subtitle.visibility = VISIBLE
            binding.subtitle.text = it
        } ?: run {
            binding.subtitle.visibility = GONE
        }
        // An empty URL is treated like null, so the container is hidden instead of loading
        // nothing.
        model.signatureUrl?.takeIf { url -> url.isNotEmpty() }?.let { url ->
            binding.signatureContainer.visibility = VISIBLE
            // Scales the image to fill the view, cropping any overflow, and shows a neutral6
            // colour block if loading fails.
            Picasso.get().load(url).fit().centerCrop().error(ColorDrawable(ContextCompat.getColor(context, ColorResources.neutral6))).into(binding.signatureIb)
            binding.signatureIb.setOnSingleClickListener {
                // Reads model.signatureUrl at the time of the tap.
                val intent = PhotoViewActivity.getIntent(context, model.signatureUrl)
                context.startActivity(intent)
            }
        } ?: run {
            binding.signatureContainer.visibility = GONE
        }
        super.bind(model)
    }
}
