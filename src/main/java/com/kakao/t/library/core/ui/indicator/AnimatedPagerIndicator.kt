/*
 * Draws a row of dot indicators for a ViewPager2. The dot for the current page is widened and
 * recolored, and that change is animated while the user swipes. setViewPager2 wraps the pager in a
 * ViewPager2Pager. After that, a window attach, an adapter data change or a dot click goes through
 * scheduleRefresh, which posts a pass that matches the dot count, recolors the dots, resets widths
 * and reinstalls the scroll listener. During a swipe, ViewPager2PageCallback folds the raw
 * position onto a dot index and hands it to the tracker from createPagerListener. That tracker
 * interpolates width and color between the leaving dot and the arriving dot.
 */
package com.kakao.t.library.core.ui.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.ui.util.setupAccessibility
import app.ui.widget.PageChangeTracker
import android.graphics.drawable.GradientDrawable
import com.kakao.taxi.R
import app.ui.binding2.CoreIndicatorLayoutBinding
import app.util2.dpToPx

import java.util.Objects

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class AnimatedPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the default dot size and spacing in dp, and the styleable array and attribute indices
     * that init reads overrides from.
     */
    enum class IndicatorStyle(
        val defaultSize: Float, // dp
        val defaultSpacing: Float, // dp
        val styleableId: IntArray,
        val indicatorColorId: Int,
        val indicatorSizeId: Int,
        val indicatorSpacingId: Int,
        val selectedIndicatorColorId: Int,
        val indicatorSizeFactorId: Int
    ) {
        DEFAULT(
            3f,
            4f,
            Objects.requireNonNull(
                R.styleable.AnimatedPagerIndicator,
                "AnimatedPagerIndicator must not be null"
            ),
            R.styleable.AnimatedPagerIndicator_indicatorColor,
            R.styleable.AnimatedPagerIndicator_indicatorSize,
            R.styleable.AnimatedPagerIndicator_indicatorSpacing,
            R.styleable.AnimatedPagerIndicator_selectedIndicatorColor,
            R.styleable.AnimatedPagerIndicator_indicatorSizeFactor
        )
    }

    /**
     * Only DEFAULT exists, so every instance reads the same attributes and defaults.
     */
    private val style = IndicatorStyle.DEFAULT
    /**
     * Dot views in the same order as the container's children; addDot and removeLastDot change
     * both together so an index means the same dot in each.
     */
    @JvmField
    protected val indicators = ArrayList<AppCompatImageView>()
    private val argbEvaluator = ArgbEvaluator()
    private val container = LinearLayout(context)
    /**
     * Recolors the existing dots at once without a posted refresh; during init the list is still
     * empty, so this does nothing there.
     */
    var indicatorColor = DEFAULT_COLOR
        set(value) {
            field = value
            updateAllDots()
        }
    /**
     * Stays 0 when no attributes are given; with attributes it falls back to indicatorColor.
     */
    var selectedIndicatorColor = 0
        set(value) {
            field = value
            updateAllDots()
        }
    private var indicatorSize = 0f
    private var indicatorSpacing = 0f
    /**
     * Width multiplier for the selected dot: with 4, a dot 9 px wide becomes 36 px wide when its
     * page is settled.
     */
    private var indicatorSizeFactor = 0f
    var pager: Pager? = null
    /**
     * Dot count chosen in setViewPager2; ViewPager2Pager reads it once when it is built, and it is
     * the divisor that folds pager positions onto dots.
     */
    var pageCount = 0
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Guards against registering the same observer twice or unregistering one that was never
     * added.
     */
    private var dataObserverRegistered = false
    /**
     * Only the whole-data change callback is overridden, so only notifyDataSetChanged style
     * updates repost a refresh.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            scheduleRefresh()
        }
    }

    init {
        // Defaults are converted to pixels first so that attributes which are absent keep these
        // values.
        indicatorSize = context.dpToPx(style.defaultSize).toFloat()
        indicatorSpacing = context.dpToPx(style.defaultSpacing).toFloat()
        container.orientation = LinearLayout.HORIZONTAL
        addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        indicatorSizeFactor = INDICATOR_WIDTH_FACTOR
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, style.styleableId, 0, 0)
            indicatorColor = ta.getColor(style.indicatorColorId, DEFAULT_COLOR)
            indicatorSize = ta.getDimension(style.indicatorSizeId, indicatorSize)
            indicatorSpacing = ta.getDimension(style.indicatorSpacingId, indicatorSpacing)
            // Read after indicatorColor so that a missing selected color falls back to the color
            // just resolved.
            selectedIndicatorColor = ta.getColor(style.selectedIndicatorColorId, indicatorColor)
            indicatorSizeFactor = ta.getFloat(
                style.indicatorSizeFactorId, INDICATOR_WIDTH_FACTOR
            )
            ta.recycle()
        }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Requires an adapter already set; displayCount lets the dots differ from the adapter's item
     * count, for example a looping adapter shown with fewer dots.
     */
    fun setViewPager2(viewPager2: ViewPager2, displayCount: Int? = null) {
        if (viewPager2.adapter == null) {
            throw IllegalStateException("Set Adapter First before initialize Indicator")
        }
        viewPager2.adapter?.let { adapter ->
            unregisterDataObserver()
            observedAdapter = adapter
            // When not yet attached, registration waits for onAttachedToWindow.
            if (isAttachedToWindow) registerDataObserver()
        }

        pageCount = displayCount ?: viewPager2.adapter?.itemCount ?: 0
        // Removes the callback that the previous wrapper registered, so an old ViewPager2 stops
        // driving these dots.
        this.pager?.removeOnPagerIndicatorListener()
        this.pager = ViewPager2Pager(viewPager2, this)
        scheduleRefresh()
    }

    private fun registerDataObserver() {
        if (dataObserverRegistered) return
        observedAdapter?.registerAdapterDataObserver(dataObserver)
        dataObserverRegistered = observedAdapter != null
    }

    private fun unregisterDataObserver() {
        if (!dataObserverRegistered) return
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        dataObserverRegistered = false
    }

    private fun scheduleRefresh() {
        // Nothing is drawn before setViewPager2 has supplied a pager.
        if (pager == null) return
        // Posting defers the work to the view's message queue, so several triggers in a row each
        // queue a pass that runs after the current layout work.
        post {
            syncDotCount()
            updateAllDots()
            updateDotWidths()
            registerPagerListener()
        }
    }

    /**
     * Adds or removes dots at the end until the list length equals the pager's count.
     */
    private fun syncDotCount() {
        pager
            ?.also {
                when {
                    indicators.size < it.count ->
                        addDots(it.count - indicators.size)
                    indicators.size > it.count ->
                        removeDots(indicators.size - it.count)
                }
            }
    }

    private fun updateAllDots() {
        for (i in indicators.indices) {
            updateDot(i)
        }
    }

    /**
     * Sets the dots before the current page back to base width; widths from the current page on
     * are set by the tracker's first scroll call.
     */
    private fun updateDotWidths() {
        pager
            ?.also {
                val currentItem = it.currentItem
                for (i in 0 until currentItem) {
                    indicators[i].setWidth(indicatorSize.toInt())
                }
            }
    }

    private fun registerPagerListener() {
        // Skipped when the pager reports no children or no pages, so an empty pager gets no
        // callback.
        pager?.takeIf { it.isNotEmpty && it.count > 0 }?.also { pager ->
            pager.removeOnPagerIndicatorListener()
            val tracker = createPagerListener()
            pager.addOnPagerIndicatorListener(tracker)
            // Feeds the current position with offset 0 so the tracker starts from the settled
            // current page.
            tracker.onPageScrolled(pager.currentItem, 0f)
        }
    }

    private fun addDots(n: Int) {
        for (i in 0 until n) addDot(indicators.size)
    }

    private fun addDot(index: Int) {
        val inflater = LayoutInflater.from(context)
        // Inflated with this view as parent only for layout params; the root is added to the
        // container below.
        val indicatorItemBinding = CoreIndicatorLayoutBinding.inflate(inflater, this, false)
        val indicator = indicatorItemBinding.pagerDotIndicator
        // The dot's params are cast to ConstraintLayout params, which only works while the dot
        // sits inside a ConstraintLayout in the item layout.
        val params = indicator.layoutParams as ConstraintLayout.LayoutParams
        indicatorItemBinding.root.layoutDirection = LAYOUT_DIRECTION_LTR
        params.height = indicatorSize.toInt()
        params.width = indicatorSize.toInt()
        // Margins on both sides, so neighbouring dots are two spacings apart.
        params.setMargins(
            indicatorSpacing.toInt(), 0, indicatorSpacing.toInt(), 0
        )
        val drawable = GradientDrawable()
        // Half the base size gives a circle at base width and a pill once the dot is widened.
        drawable.setCornerRadius(indicatorSize / 2)
        val selectMode = pager != null && pager!!.currentItem == index
        drawable.setColor(if (selectMode) selectedIndicatorColor else indicatorColor)
        indicator.background = drawable
        indicator.isSelected = selectMode
        setupDotAccessibility(indicator, index)
        // Goes through Pager.setCurrentItem, which also queues a refresh after moving the pager.
        indicator.setOnClickListener {
            pager?.setCurrentItem(index, true)
        }
        indicators.add(indicatorItemBinding.pagerDotIndicator)
        container.addView(indicatorItemBinding.root)
    }

    private fun removeDots(numDots: Int) {
        for (i in 0 until numDots) removeLastDot()
    }

    /**
     * Removes from the end of both lists, which keeps them the same length and order.
     */
    private fun removeLastDot() {
        container.removeViewAt(container.childCount - 1)
        indicators.removeAt(indicators.size - 1)
    }

    private fun updateDot(index: Int) {
        val indicator = indicators[index]
        // The background must be the GradientDrawable that addDot installed.
        val drawable = indicator.background as GradientDrawable
        // With no pager, the block below is skipped and the dot keeps its current look.
        val selectMode = pager != null && index == pager!!.currentItem
        pager?.let {
            when {
                else -> (if (selectMode) selectedIndicatorColor else indicatorColor).also { drawable.setColor(it) }
            }

            indicator.background = drawable
            indicator.isSelected = selectMode
            setupDotAccessibility(indicator, index)
            indicator.invalidate()
        }
    }

    /**
     * Describes the whole row as a one-row collection, with one column per page and single
     * selection.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.run {
            val infoCompat = AccessibilityNodeInfoCompat.wrap(this)
            infoCompat.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    1, pager?.count ?: indicators.size, false, 1
                )
            )
            infoCompat.roleDescription = "목록"
        }
    }

    /**
     * Each dot is reported as a cell in column index of that collection, with its selection state.
     */
    private fun setupDotAccessibility(dotView: View, index: Int) {
        dotView.setupAccessibility { info -> with(info) {
            setCollectionItemInfo(
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    0, 1, index, 1, false, isSelected
                )
            )
            // A selected dot loses its click action because its page is already shown.
            if (isSelected) {
                isClickable = false
                removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
            contentDescription = "탭"
            roleDescription = "탭"
        } }
    }

    /**
     * Registers any adapter observer deferred by setViewPager2 and redraws once the view can post.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerDataObserver()
        scheduleRefresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterDataObserver()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Under right-to-left layout, the row is laid out left-to-right and rotated 180 degrees,
        // which mirrors the dot order; the next pass sees LTR, so this runs only once.
        if (this.layoutDirection == LAYOUT_DIRECTION_RTL) {
            this.layoutDirection = LAYOUT_DIRECTION_LTR
            this.rotation = 180f
            requestLayout()
        }
    }

    /**
     * Builds the scroll tracker; positions it receives are dot indices, not raw pager positions.
     */
    private fun createPagerListener() = object : PageChangeTracker() {
        override fun onPageScrolled(selectedPosition: Int, nextPosition: Int, positionOffset: Float) {
            // 현재 인디케이터
            val fromIndicator = indicators[selectedPosition]
            // Shrinks the leaving dot: size 9, factor 4 and offset 0.5 give 9 + 27 × 0.5 = 22.5,
            // truncated to 22 px.
            val fromWidth = indicatorSize + indicatorSize * (indicatorSizeFactor - 1) * (1 - positionOffset)
            fromIndicator.setWidth(fromWidth.toInt())

            // follow 인디케이터
            if (indicators.isInBounds(nextPosition)) {
                val toIndicator = indicators[nextPosition]
                val toWidth = indicatorSize + indicatorSize * (indicatorSizeFactor - 1) * positionOffset
                toIndicator.setWidth(toWidth.toInt())

                val fromDrawable =
                    fromIndicator.background as GradientDrawable
                val toDrawable =
                    toIndicator.background as GradientDrawable
                // When both colors are equal there is nothing to blend, so the drawables keep
                // their color.
                if (selectedIndicatorColor != indicatorColor) {
                    val fromColor = argbEvaluator.evaluate(
                        positionOffset, selectedIndicatorColor, indicatorColor
                    ) as Int
                    val toColor = argbEvaluator.evaluate(
                        positionOffset, indicatorColor, selectedIndicatorColor
                    ) as Int
                    toDrawable.setColor(toColor)
                    fromDrawable.setColor(fromColor)
                }
            }
            // Invalidates the indicator view itself; the width changes have already requested
            // layout.
            invalidate()
        }

        // Puts a dot back to base width and its resting color.
        override fun resetPosition(position: Int) {
            indicators[position].setWidth((indicatorSize).toInt())
            updateDot(position)
        }

        // Dot count at the time the listener was created
        override val pageCount: Int = indicators.size
    }

    /**
     * Changes the layout params in place and asks for a new layout; the view must already have
     * layout params.
     */
    fun View.setWidth(width: Int) {
        this@setWidth.layoutParams.width = width
        this@setWidth.requestLayout()
    }

    fun <T> ArrayList<T>.isInBounds(index: Int) = index in this.indices

    /**
     * Wraps a pager so the indicator reads counts and positions as dot indices and manages one
     * page-change listener.
     */
    interface Pager {
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
        val currentItem: Int
        val isNotEmpty: Boolean
        val isEmpty: Boolean
        val count: Int
        fun addOnPagerIndicatorListener(onPagerIndicatorHelper: PageChangeTracker)
        fun removeOnPagerIndicatorListener()
    }

    /**
     * Adapts a ViewPager2 to Pager and keeps the callback it registered so the callback can be
     * removed later.
     */
    private class ViewPager2Pager(
        private val pager: ViewPager2,
        private val indicator: AnimatedPagerIndicator,
    ) : Pager {
        var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        /**
         * Both emptiness flags are computed once from the pager's child count when the wrapper is
         * built.
         */
        override val isNotEmpty: Boolean = pager.childCount != 0
        override val isEmpty: Boolean = pager.childCount == 0
        /**
         * Copied once at construction, so a later change to the indicator's pageCount does not
         * reach this wrapper.
         */
        override val count: Int = indicator.pageCount
        override fun addOnPagerIndicatorListener(onPagerIndicatorHelper: PageChangeTracker) {
            ViewPager2PageCallback(indicator, onPagerIndicatorHelper).apply {
                pager.registerOnPageChangeCallback(this)
                onPageChangeCallback = this
            }
        }

        /**
         * Maps the raw ViewPager2 position onto a dot index, so a looping adapter with more items
         * than dots still lands on a dot. For example, with pageCount 5, position 12 gives dot 2.
         * With pageCount zero there are no dots, and 0 is returned.
         */
        override val currentItem: Int get() =
            if (indicator.pageCount == 0) 0 else pager.currentItem % indicator.pageCount

        /**
         * Leaves the stored reference in place; a second call unregisters the same callback again.
         */
        override fun removeOnPagerIndicatorListener() {
            onPageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
        }

        /**
         * Moves the pager, then queues a full refresh so colors and widths match the new page.
         */
        override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(item, smoothScroll)
            indicator.scheduleRefresh()
        }

        private class ViewPager2PageCallback(
            private val indicator: AnimatedPagerIndicator,
            private val tracker: PageChangeTracker,
        ) : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Folds the raw position onto a dot index: with pageCount 5, position 7 gives dot
                // 2 before the tracker sees it.
                val currentPageCount = position % indicator.pageCount
                tracker.onPageScrolled(currentPageCount, positionOffset)
            }
        }
    }

    companion object {
        const val DEFAULT_COLOR = Color.BLACK
        const val INDICATOR_WIDTH_FACTOR = 4f
    }
}
