/*
 * Marks the padded region of a MapView with a translucent red outline and both diagonals, drawn
 * into a bitmap that becomes the view's foreground. Each drawHint call builds a new bitmap from
 * the view's measured size, so it needs to run after the view has been measured.
 */
package app.map8

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.ColorUtils
import app.keyboard.dpToPx
import com.kakao.vectormap.MapView

class MapHintOverlay(private val context: Context) {

    private val strokePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        // An alpha of 50 out of 255 keeps the map visible through the hint.
        color = ColorUtils.setAlphaComponent(Color.RED, 50)
        isAntiAlias = true
        strokeWidth = context.dpToPx(5).toFloat()
    }

    /**
     * Copies the outline paint's colour, style and anti-aliasing, then only narrows the stroke for
     * the diagonals.
     */
    private val crossPaint: Paint = Paint(strokePaint).apply {
        strokeWidth = context.dpToPx(2).toFloat()
    }

    fun drawHint(mapView: MapView, padding: Rect) {
        val mapWidth = mapView.measuredWidth
        val mapHeight = mapView.measuredHeight

        val left = padding.left.toFloat()
        val top = padding.top.toFloat()
        // Right and bottom edges are measured inward from the far sides, e.g. width 1080 with
        // padding.right 40 gives x = 1040.
        val right = mapWidth - padding.right.toFloat()
        val bottom = mapHeight - padding.bottom.toFloat()

        // A measured width or height of zero makes Bitmap.createBitmap throw an
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 사각형 그리기
        canvas.drawRect(left, top, right, bottom, strokePaint)

        // 대각선 그리기
        canvas.drawLine(left, top, right, bottom, crossPaint)    // 좌상단 → 우하단
        canvas.drawLine(right, top, left, bottom, crossPaint)    // 우상단 → 좌하단

        // MapView에 힌트 이미지 표시
        mapView.foreground = BitmapDrawable(context.resources, bitmap)
    }
}
