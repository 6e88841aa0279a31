package image

import android.graphics.Bitmap
import android.graphics.Color
import app.map.marker.BorderedCircleTransformation
import coil.size.Size
import com.squareup.picasso.Transformation
import kotlinx.coroutines.runBlocking

/**
 * Picasso transformation that crops the image to a circle on its shorter side, with a thin light
 * grey border when [hasBorder] is set.
 */
class RoundedTransformation(private val hasBorder: Boolean) : Transformation {

    private val circle = BorderedCircleTransformation(
        Color.parseColor("#1A000000"),
        if (hasBorder) 1f else 0f
    )

    override fun transform(source: Bitmap): Bitmap {
        val output = runBlocking { circle.transform(source, Size.ORIGINAL) }
        // Picasso wants the source recycled when a new bitmap is returned.
        if (output !== source) source.recycle()
        return output
    }

    override fun key(): String = "RoundedTransformation($hasBorder)"
}
