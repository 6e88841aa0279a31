package com.kakao.logistics.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.kakao.taxi.R.styleable as StyleableResources
import app.resources8.ColorResources
import kotlin.math.roundToInt

/**
 * 화면에 맞춰서 둥근 점선을 그려주는 뷰
 */
class CircleDotsLineView : View {

    /**
     * dot size
     * 동그라미의 직경
     */
    private var dotSize = 0f

    /**
     * dot size, half of it.
     * 동그라미의 반지름
     */
    private var dotRadius = 0f

    /**
     * dot spacing
     * 동그라미간의 간격
     */
    private var dotSpacing = 0f

    /**
     * dot border size
     * 테두리의 두께
     */
    private var dotBorderSize = 0f

    /**
     * dot inner color
     * 동그라미 채우기 색상
     */
    private var dotInnerColor = resources.getColor(ColorResources.neutral4)

    /**
     * dot border color
     * 동그라미 테두리 색상
     */
    private var dotBorderColor = 0

    /**
     * Dots run top to bottom unless the vertical attribute is false.
     */
    private var vertical = true

    /**
     * 기본 생성자
     * @param context 컨텍스트
     */
    constructor(context: Context) : super(context) {
        // Property initializers, including the two paints declared further down, run before this
        // body, so initPaints finds them created.
        initPaints()
    }

    /**
     * 모든 attr 값이 xml 에 정의된 생성자
     * @param context 컨텍스트
     * @param attrs attr
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes must be read before initPaints, because the paints copy the colors and border
        // width once and never read them again.
        loadAttributes(attrs)
        initPaints()
    }

    /**
     * 모든 attr 값이 xml 에 정의된 생성자
     * @param context 컨텍스트
     * @param attrs attr
     * @param defStyleAttr def style
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
        initPaints()
    }

    /**
     * attr 값을 읽어들이는 함수
     * @param attrs attr
     */
    private fun loadAttributes(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val styledAttributes = context.obtainStyledAttributes(attributeSet, StyleableResources.CircleDotsLineView)
            styledAttributes?.let { attributes ->
                setDotSize(attributes.getDimension(StyleableResources.CircleDotsLineView_dotSize, 0f))
                dotSpacing = attributes.getDimension(StyleableResources.CircleDotsLineView_dotSpacing, 0f)
                dotBorderSize = attributes.getDimension(StyleableResources.CircleDotsLineView_dotBorderSize, 0f)
                // When the attribute is absent, the neutral4 color set in the field stays.
                dotInnerColor = attributes.getColor(StyleableResources.CircleDotsLineView_dotInnerColor, dotInnerColor)
                dotBorderColor = attributes.getColor(StyleableResources.CircleDotsLineView_dotBorderColor, dotBorderColor)
                vertical = attributes.getBoolean(StyleableResources.CircleDotsLineView_vertical, vertical)
                attributes.recycle()
            }
        }
    }

    private val innerPaint = Paint()

    private val borderPaint = Paint()

    /**
     * Paint 값을 넣어내는 함수
     */
    private fun initPaints() {
        innerPaint.apply {
            color = dotInnerColor
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        borderPaint.apply {
            color = dotBorderColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = dotBorderSize
        }
    }

    /**
     * 방향에 맞춰 동글뱅이 개수 계산하는 함수
     * @return Int 동글뱅이 개수
     */
    private fun getDotCount(): Int {
        // Expects dotSize + dotSpacing to be positive. The count is rounded down: a height of 100
        // with size 8 and spacing 12 gives 100 / 20 = 5 dots.
        return ((if (vertical) measuredHeight else measuredWidth) / (dotSize + dotSpacing)).toInt()
    }

    /**
     * 동그라미 직경 설정
     * @param value Float 값
     */
    private fun setDotSize(value: Float) {
        // Keeps the radius in step with the diameter. Set dotSize only through here.
        dotSize = value
        dotRadius = value / 2
    }

    /**
     * 시스템에서 등록한 그리기 함수 재정의
     * @param canvas 캔버스
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val dotCount = getDotCount()
        val totalSize = (dotSpacing + dotSize) * dotCount
        val remaining = (if (vertical) measuredHeight else measuredWidth) - totalSize
        val padding = remaining / 2
        // Each dot gets a slot of dotSize + dotSpacing, with half the spacing on each side. The
        // leftover length is split evenly at both ends. Example: a length of 110 with 5 slots of
        // 20 leaves padding 5, so the first center is at 5 + 6 + 4 = 15.
        val defaultX = if (this.vertical) measuredWidth / 2f else (dotSpacing / 2f) + padding + dotRadius
        val defaultY = if (this.vertical) padding + (dotSpacing / 2f) + dotRadius else measuredHeight / 2f
        val sum = dotSpacing + dotSize
        for (i in 0 until dotCount) {
            val newX = if (this.vertical) defaultX else (defaultX + i * sum)
            val newY = if (this.vertical) (defaultY + i * sum) else defaultY

            // The stroke is centered on the radius, so the fill drawn next covers its inner half
            // and only the outer half of dotBorderSize shows.
            canvas.drawCircle(newX, newY, dotRadius, borderPaint)
            canvas.drawCircle(newX, newY, dotRadius, innerPaint)
        }
    }

    /**
     * measure 할 때, required size 를 계산 할 때, 직경과 테두리 두께를 고려해서 결정한다
     * @param widthMeasureSpec 너비측정스펙
     * @param heightMeasureSpec 높이측정스펙
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cross axis is the diameter plus the border width, rounded. For example, 8 + 2.4
        // gives 10 px.
        setMeasuredDimension(
            if (vertical) (dotSize + dotBorderSize).roundToInt() else View.MeasureSpec.getSize(widthMeasureSpec),
            if (!vertical) (dotSize + dotBorderSize).roundToInt() else View.MeasureSpec.getSize(heightMeasureSpec),
        )
    }
}
