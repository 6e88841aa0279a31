/*
 * Image view that fits its drawable to the view and then lets the user pinch-zoom and drag it by
 * editing one shared Matrix. A single touch listener feeds every event to a ScaleGestureDetector
 * and then pans the matrix itself. Zoom comes from ScaleListener and panning from the move
 * handler, and both end in fixTrans, which clamps the translation so the image stays inside the
 * view. onMeasure must fit the drawable first, because it sets contentWidth, contentHeight and
 * maxScale, which all the clamping uses. canPageScroll tells an enclosing ImageViewPager whether a
 * horizontal drag should turn the page instead of panning.
 */
package com.brisavik.lanririo.presentation.component

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        sharedConstructing(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructing(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructing(context)
    }

    /**
     * Matrix that every pan and zoom edits; it is written back to imageMatrix after each touch
     * event.
     */
    private lateinit var m: Matrix

    private var minScale = 1f
    private var maxScale = 3f
    /**
     * Zoom relative to the fitted size, kept by onScale within minScale..maxScale.
     */
    private var currentScale = 1f

    private var mode = NONE

    private var last = PointF()
    private var start = PointF()
    /**
     * Size of the fitted image at scale 1; multiplying by currentScale gives the size on screen.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f
    private var width = 0
    private var height = 0
    /**
     * Size at which the image was last fitted, updated only once a drawable with real dimensions
     * is present.
     */
    private var prevWidth = 0
    private var prevHeight = 0

    private var mScaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener())

    /**
     * ImageViewPager reads this in canScroll to decide whether a drag pages or pans.
     */
    var canPageScroll = true
        private set

    private fun sharedConstructing(context: Context) {
        m = Matrix()
        imageMatrix = m
        scaleType = ImageView.ScaleType.MATRIX
        isClickable = true
        setupTouchListener()
    }

    private fun setupTouchListener() {
        setOnTouchListener { _, event ->
            onTouchEvent(this@TouchImageView, event)
        }
    }

    private fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        // The detector sees each event before the switch, so onScaleBegin can set ZOOM and stop
        // the move branch from panning during a pinch.
        mScaleDetector.onTouchEvent(event)

        val curr = PointF(event.x, event.y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                last.set(curr)
                start.set(curr)
                mode = DRAG
            }

            MotionEvent.ACTION_MOVE -> {
                if (mode == DRAG) {
                    val deltaX = curr.x - last.x
                    val deltaY = curr.y - last.y
                    // Along an axis where the scaled image fits inside the view, the drag delta
                    // becomes 0, so that axis does not move.
                    val fixTransX = clampDelta(deltaX, width.toFloat(), contentWidth * currentScale)
                    val fixTransY = clampDelta(deltaY, height.toFloat(), contentHeight * currentScale)
                    m.postTranslate(fixTransX, fixTransY)
                    fixTrans()
                    last.set(curr.x, curr.y)
                    // Paging is allowed when zooming is disabled, or when the drag pushes past the
                    // edge that is already showing.
                    canPageScroll = maxScale == 1f || (deltaX > 0 && isAtLeftEdge()) || (deltaX < 0 && isAtRightEdge())
                }
            }

            MotionEvent.ACTION_UP -> {
                mode = NONE
                // A gesture that ends under CLICK (3) pixels from where it started on both axes
                // counts as a tap.
                val xDiff = Math.abs((curr.x - start.x).toInt())
                val yDiff = Math.abs((curr.y - start.y).toInt())
                if (xDiff < CLICK && yDiff < CLICK)
                    performClick()
            }

            MotionEvent.ACTION_POINTER_UP -> mode = NONE
        }

        imageMatrix = m
        invalidate()
        // Consuming every event keeps the whole gesture, including the final UP, coming to this
        // listener.
        return true
    }

    private fun isAtLeftEdge(): Boolean {
        return getTransX(imageMatrix) == 0f
    }

    private fun isAtRightEdge(): Boolean {
        val trans = getTransX(imageMatrix)
        val totalTrans = contentWidth - trans
        return Math.abs((contentWidth * currentScale) - totalTrans) < 1
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var mScaleFactor = detector.scaleFactor
            val prevScale = currentScale
            // Example: scale 2.9 with factor 1.1 gives 3.19, which is above 3, so the scale
            // becomes 3 and the factor 3/2.9, about 1.034.
            currentScale *= mScaleFactor
            if (currentScale > maxScale) {
                currentScale = maxScale
                mScaleFactor = maxScale / prevScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                mScaleFactor = minScale / prevScale
            }

            if (currentScale == 1f) {
                canPageScroll = true
            }

            // While the image still fits the view on either axis, it zooms around the view centre;
            // otherwise it zooms around the fingers.
            if (contentWidth * currentScale <= width || contentHeight * currentScale <= height) {
                m.postScale(mScaleFactor, mScaleFactor, (width / 2).toFloat(), (height / 2).toFloat())
            } else {
                m.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
            }
            fixTrans()
            return true
        }
    }

    private fun clampDelta(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) 0f else delta
    }

    fun fixTrans() {
        val fixTransX =
            computeFixOffset(getTransX(m), width.toFloat(), contentWidth * currentScale)
        val fixTransY =
            computeFixOffset(getTransY(m), height.toFloat(), contentHeight * currentScale)
        if (fixTransX != 0f || fixTransY != 0f) m.postTranslate(fixTransX, fixTransY)
    }

    /**
     * Returns the shift that brings trans back into the allowed range. For content 2160 in a 1080
     * view, the range is -1080..0, so trans 50 gives -50. Smaller content may sit anywhere from 0
     * to the spare space.
     */
    private fun computeFixOffset(trans: Float, viewSize: Float, contentSize: Float): Float {
        val maxTrans: Float
        val minTrans: Float
        if (contentSize <= viewSize) {
            maxTrans = viewSize - contentSize
            minTrans = 0f
        } else {
            maxTrans = 0f
            minTrans = viewSize - contentSize
        }
        return when {
            trans < minTrans -> -trans + minTrans
            trans > maxTrans -> -trans + maxTrans
            else -> 0f
        }
    }

    private fun getMatrixValues(matrix: Matrix): FloatArray {
        val f = FloatArray(9)
        matrix.getValues(f)
        return f
    }

    /**
     * Reads the horizontal offset out of a copy of the matrix's nine values.
     */
    private fun getTransX(matrix: Matrix) = getMatrixValues(matrix)[Matrix.MTRANS_X]

    private fun getTransY(matrix: Matrix) = getMatrixValues(matrix)[Matrix.MTRANS_Y]

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)

        if (prevWidth != width || prevHeight != height) {
            if (width != 0 && height != 0) {
                // The size is stored only once there is an image, so the measure after a late
                // image (e.g. loaded by Picasso) still fits it.
                if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0)
                    return
                prevHeight = height
                prevWidth = width
                // The image is fitted again only while unzoomed, so a re-measure during zoom keeps
                // the zoom and only re-clamps it.
                if (currentScale == 1f) {
                    val bmWidth = drawable.intrinsicWidth
                    val bmHeight = drawable.intrinsicHeight

                    val scaleX = width.toFloat() / bmWidth.toFloat()
                    val scaleY = height.toFloat() / bmHeight.toFloat()
                    // Example: a 1080x1920 view with a 1000x500 image gives scale min(1.08, 3.84)
                    // = 1.08, so the image is 1080x540 and sits 690 px from the top.
                    val scale = Math.min(scaleX, scaleY)
                    m.setScale(scale, scale)

                    val redundantXSpace = width.toFloat() - scale * bmWidth.toFloat()
                    val redundantYSpace = height.toFloat() - scale * bmHeight.toFloat()
                    m.postTranslate(redundantXSpace / 2, redundantYSpace / 2)

                    contentWidth = width - redundantXSpace
                    contentHeight = height - redundantYSpace

                    val imageSideRatio = bmHeight.toFloat() / bmWidth.toFloat()
                    val viewSideRatio = height.toFloat() / width.toFloat()
                    // For the example above, the ratios are 0.5 and about 1.778, so maxScale is
                    // about 3.556, which is exactly enough for the height to fill 1920. An image
                    // relatively taller than the view gets maxScale 1, which turns zooming off.
                    maxScale = if (imageSideRatio > viewSideRatio) 1f else viewSideRatio / imageSideRatio
                    imageMatrix = m
                }
                fixTrans()
            }
        }
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
        const val CLICK = 3
    }
}
