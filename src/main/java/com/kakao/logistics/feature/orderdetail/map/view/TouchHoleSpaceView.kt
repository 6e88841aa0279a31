/*
 * Works like SpaceView for a TouchHoleSpaceModel: TouchHoleSpaceViewBinding is inflated into this
 * view at construction, and each bind sets the space child's height from model.heightInDp via
 * dpToPx before the MapStatusView bind runs.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import binding.TouchHoleSpaceViewBinding
import app.keyboard.dpToPx
import mapstatus.TouchHoleSpaceModel

class TouchHoleSpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapStatusView<TouchHoleSpaceModel>(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Passing this with attachToParent true adds the inflated layout as a child here, so
     * binding.space exists before any bind call.
     */
    override val binding = TouchHoleSpaceViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(model: TouchHoleSpaceModel) {
        binding.space.updateLayoutParams<FrameLayout.LayoutParams> {
            height = context.dpToPx(model.heightInDp)
        }
        super.bind(model)
    }
}
