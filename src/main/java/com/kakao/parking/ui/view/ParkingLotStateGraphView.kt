/*
 * Draws a bar chart of item ratios against evenly spaced horizontal guide lines, with optional
 * labels under each bar and a down-pointing arrow over the bar flagged as current time. Callers
 * pass guide lines and items through the two setters, which derive the vertical scale and bar
 * width, while onSizeChanged derives every pixel position from the view size and padding.
 * drawGraph shows full-height bars at once. drawGraphWithAnimation grows them from zero; its
 * update listener only stores the fraction, and onDraw keeps requesting frames while viewState is
 * ANIMATING.
 */
package com.kakao.parking.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import app.util2.dpToPx

class ParkingLotStateGraphView : View {
    /**
     * The subtype picks both the label paint and the line paint in drawGuideLine, and whether the
     * line is drawn beneath the bars (regular) or over them (emphasized).
     */
    sealed class GuideLine(val guideLineLabel: String) {
        class RegularGuideLine(guideLineLabel: String) : GuideLine(guideLineLabel)
        class EmphasizedGuideLine(guideLineLabel: String) : GuideLine(guideLineLabel)
    }

    /**
     * onDraw schedules another frame only while the state is ANIMATING; the animator listener
     * moves it to DONE on end or cancel.
     */
    enum class ViewState { IDLE, ANIMATING, DONE }

    companion object

    private val cornerRadius by lazy { context.dpToPx(1).toFloat() }
    private val graphHeight by lazy { context.dpToPx(120).toFloat() }
    private val itemGap by lazy { context.dpToPx(2) }
    private val textSize by lazy { context.dpToPx(12).toFloat() }
    private val labelPadding by lazy { context.dpToPx(2) }
    private val strokeWidth by lazy { context.dpToPx(1).toFloat() }
    private val leftOffset by lazy { context.dpToPx(30).toFloat() }
    private val arrowHalfWidth by lazy { context.dpToPx(5).toFloat() }
    private val arrowHeight by lazy { context.dpToPx(7).toFloat() }
    private val barPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.primary1)
            style = Paint.Style.FILL
        }
    }
    private val labelTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral2)
            textAlign = Paint.Align.CENTER
            textSize = this@ParkingLotStateGraphView.textSize
        }
    }
    private val regularGuideLabelPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral2)
            textAlign = Paint.Align.LEFT
            textSize = this@ParkingLotStateGraphView.textSize
        }
    }
    private val emphasizedGuideLabelPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.primary5)
            textAlign = Paint.Align.LEFT
            textSize = this@ParkingLotStateGraphView.textSize
        }
    }
    private val gridPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral4)
            alpha = 0x51
            style = Paint.Style.STROKE
            strokeWidth = this@ParkingLotStateGraphView.strokeWidth
        }
    }
    private val dashedGridPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral4)
            alpha = 0x51
            style = Paint.Style.STROKE
            strokeWidth = this@ParkingLotStateGraphView.strokeWidth
            pathEffect = DashPathEffect(
                floatArrayOf(
                    context.dpToPx(2).toFloat(),
                    context.dpToPx(2).toFloat()
                ),
                0f
            )
        }
    }
    private val dashedEmphasizedPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.primary5)
            style = Paint.Style.STROKE
            strokeWidth = this@ParkingLotStateGraphView.strokeWidth
        }
    }
    private val arrowOutlinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral1)
            style = Paint.Style.STROKE
            strokeWidth = this@ParkingLotStateGraphView.strokeWidth
        }
    }
    private val arrowFillPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.neutral1)
            style = Paint.Style.FILL
        }
    }
    private val baselinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorResources.white1)
            style = Paint.Style.STROKE
        }
    }

    private lateinit var items: List<ParkingLotStateItem>
    private lateinit var guideLines: List<GuideLine>

    var viewState: ViewState = ViewState.IDLE
        private set

    private var animator: ValueAnimator? = null
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Set in setGraphGuideLineList and used by onDraw both as the clamp ceiling and as the divisor
     * that maps a ratio to bar height.
     */
    private var ratioMax = 0f
    private var barWidth = 0f
    private var availableWidth = 0f
    private var barLeft = 0f
    private var guideLabelX = 0f
    private var guideStartX = 0f
    private var guideStep = 0f
    private var labelBaselineY = 0f
    private var rightX = 0f
    private var baselineY = 0f
    private var graphTopY = 0f
    private var animationFraction = 0f

    constructor(context: Context) : super(context) {
        items = listOf()
        guideLines = listOf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        items = listOf()
        guideLines = listOf()
        // Requests software rendering for views built through this constructor.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        items = listOf()
        guideLines = listOf()
    }

    /**
     * Derives all drawing positions from the new size and padding, top to bottom: the baseline
     * sits 16 dp above the bottom padding, the graph area rises graphHeight above it, and bar
     * labels sit 16 dp below it. Example at density 1, width 360, no padding, six items: barLeft =
     * 0 + 30 + 10 = 40, availableWidth = 360 - 40 - 10 = 310, barWidth = (310 - 2 * 5) / 6 = 50.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        rightX = (w - paddingRight).toFloat()
        baselineY = (viewHeight - paddingBottom - strokeWidth) - context.dpToPx(16)
        guideLabelX = paddingLeft.toFloat()
        guideStartX = guideLabelX + leftOffset
        graphTopY = baselineY - graphHeight
        barLeft = guideStartX + context.dpToPx(10)
        availableWidth = viewWidth - barLeft - paddingRight - context.dpToPx(10)
        labelBaselineY = baselineY + context.dpToPx(16)
        // With no items this divides by zero in floating point, but onDraw then draws no bars, and
        // the marker code is reached only when an item exists.
        barWidth = (availableWidth - itemGap * (items.size - 1)) / items.size
    }

    /**
     * Guide line i is drawn (i + 1) steps above the baseline. With three guides and a 120 px
     * graph, guideStep is 30 and the lines sit 30, 60 and 90 px above the baseline.
     */
    private fun drawGuideLine(canvas: Canvas, index: Int, guideLine: GuideLine) {
        val lineY = baselineY - guideStep * (index + 1)

        // Blank labels are skipped, but the line itself is still drawn.
        if (guideLine.guideLineLabel.isNotBlank()) {
            val labelPaint = when (guideLine) {
                is GuideLine.RegularGuideLine -> regularGuideLabelPaint
                is GuideLine.EmphasizedGuideLine -> emphasizedGuideLabelPaint
            }
            // The label starts at the left padding, inside the leftOffset gutter, with its text
            // baseline labelPadding below the line.
            canvas.drawText(guideLine.guideLineLabel, guideLabelX, lineY + labelPadding, labelPaint)
        }

        val paint = when (guideLine) {
            is GuideLine.RegularGuideLine -> dashedGridPaint
            is GuideLine.EmphasizedGuideLine -> dashedEmphasizedPaint
        }
        canvas.drawLine(guideStartX, lineY, rightX, lineY, paint)
    }

    private fun drawCurrentTimeMarker(canvas: Canvas, centerX: Float, topY: Float, bottomY: Float) {
        // The stem runs from the top of the arrow down to bottomY. The triangle's base is
        // arrowHeight above topY and its tip touches topY, so the arrow points down at the top of
        // the graph.
        val arrowTopY = topY - arrowHeight
        canvas.drawLine(centerX, arrowTopY, centerX, bottomY, arrowOutlinePaint)
        Path().apply {
            moveTo(centerX - arrowHalfWidth, arrowTopY)
            lineTo(centerX + arrowHalfWidth, arrowTopY)
            lineTo(centerX, topY)
            close()
        }.let { canvas.drawPath(it, arrowFillPaint) }
    }

    /**
     * Paint order sets the layering: regular guides, then bars and labels, then emphasized guides
     * over the bars, then the current-time marker, then the baseline.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var itemLeft = barLeft

        guideLines
            .filterIsInstance<GuideLine.RegularGuideLine>()
            .forEach {
                // indexOf on the full list keeps each guide at its position among all guides,
                // whichever kind it is.
                drawGuideLine(canvas, guideLines.indexOf(it), it)
            }

        items.forEach { item ->
            barPaint.alpha = if (item.ratio >= 1f) 0xE5 else 0x3F
            // Keeps bar heights within [0, graphHeight], so negative ratios draw nothing and
            // oversized ratios stop at the top of the graph area.
            val clampRatio = when {
                item.ratio < 0f -> 0f
                item.ratio > ratioMax -> ratioMax
                else -> item.ratio
            }
            // Example with three guides (ratioMax ≈ 1.333), ratio 0.5, fraction 0.5: 120 × (0.375
            // × 0.5) = 22.5 px tall.
            val barHeight = graphHeight * (clampRatio / ratioMax * animationFraction)
            val barTop = baselineY - barHeight

            canvas.drawRoundRect(itemLeft, barTop, itemLeft + barWidth, baselineY, cornerRadius, cornerRadius, barPaint)

            val centerX = itemLeft + barWidth / 2
            if (!item.label.isNullOrBlank()) {
                canvas.drawText(item.label, centerX, labelBaselineY, labelTextPaint)
            }

            // Steps to the next slot, so bar k starts at barLeft + k × (barWidth + itemGap).
            itemLeft += barWidth + itemGap
        }

        guideLines
            .filterIsInstance<GuideLine.EmphasizedGuideLine>()
            .forEach {
                drawGuideLine(canvas, guideLines.indexOf(it), it)
            }

        // Only the first item flagged as current time gets a marker.
        items
            .find { it.isCurrentTime }
            ?.let {
                val index = items.indexOf(it)
                // Recomputes the bar's left edge with the same spacing formula the bar loop uses,
                // so the arrow centres on that bar.
                val startX = barLeft + index * (barWidth + itemGap)
                val currentBarCenterX = startX + barWidth / 2
                drawCurrentTimeMarker(canvas, currentBarCenterX, graphTopY, baselineY)
            }

        // The baseline is drawn twice: opaque white first, then the translucent grid stroke over
        // it.
        canvas.drawLine(guideStartX, baselineY, rightX, baselineY, baselinePaint)
        canvas.drawLine(guideStartX, baselineY, rightX, baselineY, gridPaint)

        if (viewState == ViewState.ANIMATING) {
            // Redrawing here, not in the update listener, is what moves the bars on each animation
            // frame.
            invalidate()
        }
    }

    fun setGraphGuideLineList(list: List<GuideLine>) {
        this.guideLines = list
        // A ratio of 1 reaches the topmost guide line; higher ratios are clamped to ratioMax.
        ratioMax = (1f / list.size) + 1
        // Depends only on graphHeight and the list size, so it can be called before the view is
        // laid out.
        guideStep = graphHeight / (guideLines.size + 1)
    }

    fun setParkingLotStateItemList(list: List<ParkingLotStateItem>) {
        this.items = list
        // Recomputed here because onSizeChanged may already have run. Before layout,
        // availableWidth is still 0 and this value is replaced when onSizeChanged runs.
        barWidth = (availableWidth - itemGap * (items.size - 1)) / items.size
    }

    /**
     * Cancels any pending or running animation and shows the bars at full height on the next draw.
     */
    fun drawGraph() {
        animator?.cancel()
        animator = null
        animationFraction = 1f
        viewState = ViewState.DONE
        invalidate()
    }

    fun drawGraphWithAnimation() {
        animator?.cancel()
        animator = null
        // The fraction is reset so the growth starts from empty bars.
        animationFraction = 0f

        // The animation waits 500 ms, then runs for 800 ms with a decelerating curve.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                animationFraction = animation.animatedFraction
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewState = ViewState.ANIMATING
                    // This first invalidate starts the self-sustaining redraw loop in onDraw.
                    invalidate()
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewState = ViewState.DONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancel leaves bars at whatever fraction was reached, until drawGraph or a
                    // new animation sets it again.
                    viewState = ViewState.DONE
                }
            })
            startDelay = 500
            start()
        }
    }

    /**
     * A ratio of 1 reaches the topmost guide line. The label is drawn centred under the bar when
     * not blank, and isCurrentTime requests the arrow marker over the bar.
     */
    data class ParkingLotStateItem(
        val ratio: Float,
        val label: String? = null,
        val isCurrentTime: Boolean = false
    )
}
