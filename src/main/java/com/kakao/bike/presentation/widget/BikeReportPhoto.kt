/*
 * Shows one report photo with a remove icon. The image comes either from a File passed to the
 * public setter or from a drawable resource named in the XML src attribute. Either way it is
 * loaded with Picasso, fitted to the view's bounds and center-cropped.
 */
package com.kakao.bike.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.taxi.R
import app.mobility.bike.databinding.BikeLayoutReportPhotoBinding
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import app.rx.throttleSec
import java.io.File

class BikeReportPhoto constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = BikeLayoutReportPhotoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.run {
            val typeArray =
                context.obtainStyledAttributes(this, R.styleable.BikeReportPhoto)
            // When src is unset, getResourceId returns the -1 default, and takeUnless turns that
            // into null so no image is loaded.
            val imageReportPhotoSrc =
                typeArray.getResourceId(R.styleable.BikeReportPhoto_src, -1)
                    .takeUnless { it == -1 }

            imageReportPhotoSrc?.run(::setImageSource)

            typeArray.recycle()
        }
    }

    /**
     * The action runs for clicks on the remove icon that pass throttleSec(500).
     */
    fun setDeleteAction(action: () -> Unit) {
        binding.imageReportPhotoRemove
            .clicks()
            .throttleSec(500)
            .subscribe {
                action.invoke()
            }
    }

    fun setImageSource(file: File) {
        Picasso.get().load(file)
            .fit()
            .centerCrop()
            .into(binding.imageReportPhoto)
    }

    /**
     * Only called from init, for the src attribute.
     */
    private fun setImageSource(resourceId: Int) {
        Picasso.get().load(resourceId)
            .fit()
            .centerCrop()
            .into(binding.imageReportPhoto)
    }
}
