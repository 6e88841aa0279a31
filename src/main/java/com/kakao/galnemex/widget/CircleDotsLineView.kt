/*
 * Draws a row or column of evenly spaced round dots, centred along the view's long axis, each with
 * a stroked border under a filled centre. The constructor reads the styled attributes for size,
 * spacing, border, colours and orientation. initPaints then copies the colours and border width
 * into two Paint objects once. onMeasure sizes the short axis to fit one dot. onDraw asks dotCount
 * how many whole dot slots fit the long axis and centres that run of dots.
 */
package com.kakao.galnemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.resources8.ColorResources
import kotlin.math.roundToInt
import com.kakao.taxi.R.attr as AttrResources
import app.resources4.StyleableIds

class CircleDotsLineView : View {
    /**
     * Setting the size keeps dotRadius at half of it, so 8f gives 4f; the constructor assigns only
     * dotSize and relies on this.
     */
    private var dotSize: Float = 0f
        set(size) {
            field = size
            dotRadius = size / 2
        }
    private var dotRadius: Float = 0f
    private var dotSpacing: Float = 0f
    private var borderSize: Float = 0f
    private var innerPaint: Paint = Paint()
    /**
     * Read from resources at construction and used as the fallback when the style gives no inner
     * colour.
     */
    private var innerColor: Int = resources.getColor(ColorResources.neutral4)
    private var borderPaint: Paint = Paint()
    private var borderColor: Int = 0
    private var vertical: Boolean = true

    constructor(
        context: Context,
    ) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, AttrResources.CircleDotsLineViewStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        val array =
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.CircleDotsLineView,
                defStyleAttr,
                0,
            )
        dotSize = array.getDimension(StyleableIds.CircleDotsLineView_dotSize, 0f)
        dotSpacing = array.getDimension(StyleableIds.CircleDotsLineView_dotSpacing, 0f)
        borderSize = array.getDimension(StyleableIds.CircleDotsLineView_dotBorderSize, 0f)
        innerColor = array.getColor(StyleableIds.CircleDotsLineView_dotInnerColor, innerColor)
        borderColor = array.getColor(StyleableIds.CircleDotsLineView_dotBorderColor, borderColor)
        vertical = array.getBoolean(StyleableIds.CircleDotsLineView_vertical, vertical)

        array.recycle()

        // Must follow the attribute reads, because the paints take the colours and border width as
        // they are now and later field changes do not reach them.
        initPaints()
    }

    private fun initPaints() {
        innerPaint.apply {
            color = innerColor
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        borderPaint.apply {
            color = borderColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = borderSize
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // The border stroke is centred on the circle's edge, so half of it lies outside the
        // radius; dotSize 6 with borderSize 2 gives a thickness of 8. The long axis takes the spec
        // size whatever its mode.
        val width = if (vertical) (dotSize + borderSize).roundToInt() else View.MeasureSpec.getSize(widthMeasureSpec)
        val height = if (!vertical) (dotSize + borderSize).roundToInt() else View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val count = dotCount
        val totalLength = (dotSpacing + dotSize) * count
        val freeSpace = if (vertical) measuredHeight else measuredWidth
        // Centres the run of dots: height 100, dotSize 8 and spacing 4 give 8 slots of 12, a
        // length of 96 and 2 left on each end. The first centre is then 2 + 2 + 4 = 8 and the last
        // is 92.
        val paddingSpacing = (freeSpace - totalLength) / 2
        val x = if (vertical) measuredWidth / 2f else paddingSpacing + dotSpacing / 2f + dotRadius
        val y = if (vertical) paddingSpacing + dotSpacing / 2f + dotRadius else measuredHeight / 2f

        for (i in 0 until count) {
            val drawX = if (vertical) x else x + (i * (dotSpacing + dotSize))
            val drawY = if (vertical) y + (i * (dotSpacing + dotSize)) else y
            // The border is drawn first so the fill covers the stroke's inner half, leaving only
            // its outer half visible as a ring.
            canvas.drawCircle(drawX, drawY, dotRadius, borderPaint)
            canvas.drawCircle(drawX, drawY, dotRadius, innerPaint)
        }
    }

    private val dotCount: Int
        get() {
            val size = if (vertical) measuredHeight else measuredWidth
            // Counts only whole slots of dot plus spacing; truncation drops any partial slot, so
            // 100 / 12 gives 8.
            return (size / (dotSize + dotSpacing)).toInt()
        }
}
