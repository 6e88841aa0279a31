package com.kakao.rentcar.presentation.postbooking.info

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso

/**
 * Loads the image at [url] into this view, fitted to its size. With no [errorDrawable], the
 * placeholder is also shown when loading fails; with [fitWithoutCrop] the whole image is shown
 * without cropping.
 */
internal fun ImageView.setImageByUrl(
    url: String?,
    @DrawableRes placeHolderDrawable: Int? = null,
    fitWithoutCrop: Boolean = false,
    @DrawableRes errorDrawable: Int? = null
) {
    with(Picasso.get().load(url)) {
        fit()
        errorDrawable?.let { error(it) }
        if (errorDrawable == null && placeHolderDrawable != null) {
            error(placeHolderDrawable)
        }
        placeHolderDrawable?.let { placeholder(it) }
        if (fitWithoutCrop) {
            centerInside()
        }
        into(this@setImageByUrl)
    }
}
