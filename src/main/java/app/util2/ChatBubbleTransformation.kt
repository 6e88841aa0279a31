/*
 * Picasso transformation that scales an image to a fixed bubble width and clips it to a
 * chat-bubble outline. The outline depends on senderType. transform scales the image, paints it
 * through a clamped shader along the chosen path onto a new transparent bitmap, and recycles both
 * the source and the scaled copy.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.channel.ChatContent
import com.squareup.picasso.Transformation

class ChatBubbleTransformation(context: Context, private val senderType: ChatContent.SenderType) : Transformation {

    /**
     * Both sizes are in pixels for this context's density, for example 720 and 96 at 3x.
     */
    private val bubbleWidth = context.dpToPx(240)
    private val cornerRadius = context.dpToPx(32).toFloat()

    override fun transform(source: Bitmap): Bitmap {
        val pre = resizeToWidth(source)
        val w = pre.width
        val h = pre.height

        // The source is recycled only after the scaled copy exists, and the scaled copy is
        // recycled only after it has been drawn.
        source.recycle()

        val shader = BitmapShader(pre, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader

        // A fresh ARGB_8888 bitmap starts transparent, so everything outside the bubble path stays
        // see-through.
        val dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val bubblePath = if(senderType == ChatContent.SenderType.ME) {
            meBubblePath(w, h)
        } else {
            otherBubblePath(w, h)
        }
        canvas.drawPath(bubblePath, paint)

        pre.recycle()

        return dest
    }

    override fun key(): String = "chat"

    /**
     * Outline for other senders: the top-left corner is square, and the other three corners are
     * rounded.
     */
    private fun otherBubblePath(w: Int, h: Int): Path {
        val width = w.toFloat()
        val height = h.toFloat()

        val top = 0f
        val left = 0f
        val right = width
        val bottom = height

        val path = Path()
        path.moveTo(left, top)
        path.lineTo(right - cornerRadius, top)
        // Each corner oval is cornerRadius wide, so the visible rounding radius is half of
        // cornerRadius.
        path.arcTo(RectF(right - cornerRadius, top, right, top + cornerRadius), 270f, 90f)
        path.lineTo(right, bottom - cornerRadius)
        path.arcTo(RectF(right - cornerRadius, bottom - cornerRadius, right, bottom), 0f, 90f)
        path.lineTo(left - cornerRadius, bottom)
        path.arcTo(RectF(left, bottom - cornerRadius, left + cornerRadius, bottom), 90f, 90f)
        path.lineTo(left, top)

        return path
    }

    /**
     * Outline for the user's own messages: the bottom-right corner is square, and the other three
     * corners are rounded.
     */
    private fun meBubblePath(w: Int, h: Int): Path {
        val width = w.toFloat()
        val height = h.toFloat()

        val top = 0f
        val left = 0f
        val right = width
        val bottom = height

        return Path().also {
            it.moveTo(left, top + cornerRadius)
            it.arcTo(RectF(left, top, left + cornerRadius, top + cornerRadius), 180f, 90f)
            it.lineTo(right - cornerRadius, top)
            it.arcTo(RectF(right - cornerRadius, top, right, top + cornerRadius), 270f, 90f)
            it.lineTo(right, bottom)

            it.lineTo(left + cornerRadius, bottom)
            it.arcTo(RectF(left, bottom - cornerRadius, left + cornerRadius, bottom), 90f, 90f)
            it.lineTo(left, top + cornerRadius)
        }
    }

    /**
     * Keeps the aspect ratio. For example, 480x360 scaled to a width of 720 gives a scale of 1.5
     * and a size of 720x540.
     */
    private fun resizeToWidth(origin: Bitmap): Bitmap {
        val scale = (bubbleWidth / origin.width.toFloat())
        return Bitmap.createScaledBitmap(
                origin,
                bubbleWidth,
                (origin.height * scale).toInt(),
                true)
    }
}
