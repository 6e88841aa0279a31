/*
 * Sizes a blank space to the height given by a SpaceModel: the layout is inflated into this view
 * once, and each bind sets the space child's height via dpToPx on model.heightInDp, then calls the
 * base bind.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import binding.SpaceViewBinding
import app.keyboard.dpToPx
import mapstatus.SpaceModel

class SpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapStatusView<SpaceModel>(context, attrs, defStyleAttr, defStyleRes) {
    override val binding = SpaceViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(model: SpaceModel) {
        // The cast to FrameLayout.LayoutParams requires the space child to sit in a FrameLayout
        // parent; reassigning the params triggers a new layout.
        binding.space.updateLayoutParams<FrameLayout.LayoutParams> {
            height = context.dpToPx(model.heightInDp)
        }
        super.bind(model)
    }
}
