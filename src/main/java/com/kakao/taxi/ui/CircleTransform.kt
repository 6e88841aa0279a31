package com.kakao.taxi.ui

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import app.map.marker.BorderedCircleTransformation
import coil.size.Size
import com.squareup.picasso.Transformation
import kotlinx.coroutines.runBlocking

/**
 * Picasso form of [BorderedCircleTransformation]: crops the image to a circle on its shorter side
 * and draws a border of [Params.borderColor], [Params.borderWidthPx] wide. Picasso runs it on its
 * worker thread.
 */
class CircleTransform(private val params: Params) : Transformation {

    data class Params(@ColorInt val borderColor: Int, val borderWidthPx: Int)

    private val circle = BorderedCircleTransformation(params.borderColor, params.borderWidthPx.toFloat())

    override fun transform(source: Bitmap): Bitmap {
        val output = runBlocking { circle.transform(source, Size.ORIGINAL) }
        // Picasso wants the source recycled when a new bitmap is returned.
        if (output !== source) source.recycle()
        return output
    }

    override fun key(): String = "CircleTransform(${params.borderColor},${params.borderWidthPx})"
}
