package com.kakao.t.presentation.home.compose.displayad

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Shader
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * The gradient drawn over a video ad: from [setGradientInfo]'s colour at the start point to
 * transparent at the end point (coordinates in pixels of the view). It is a translucent surface
 * placed over the video surface, redrawn whenever the gradient or its size changes.
 */
class VideoAdGradientSurfaceView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f
    private var color = Color.Transparent

    init {
        setZOrderMediaOverlay(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    fun setGradientInfo(startX: Float, startY: Float, endX: Float, endY: Float, color: Color) {
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
        this.color = color
        draw(holder)
    }

    override fun surfaceCreated(holder: SurfaceHolder) = draw(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = draw(holder)

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun draw(holder: SurfaceHolder) {
        if (!holder.surface.isValid) return
        val canvas = holder.lockCanvas() ?: return
        try {
            canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            paint.shader = LinearGradient(
                startX, startY, endX, endY,
                color.toArgb(), Color.Transparent.toArgb(), Shader.TileMode.CLAMP,
            )
            canvas.drawPaint(paint)
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }
}
