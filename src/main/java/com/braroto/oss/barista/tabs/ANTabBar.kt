/*
 * Shows a horizontally scrolling row of tabs and reports tab selection changes to one listener.
 * All tab views and a bottom divider live in one ConstraintLayout, and that layout is rebuilt from
 * scratch whenever an item is added, the selection changes or the bar is measured. A click calls
 * selectTab, which sets selectedItem; the setter rebuilds the views with the new styling, and then
 * the listener callbacks fire. onMeasure measures around rearrangeViews so the rebuild can use the
 * bar's measured width. How the tabs are spaced depends on showType and on the number of tabs.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import app.offerwall.ColorIds
import app.offerwall.LayoutIds
import app.offerwall.ResIds
import java.util.concurrent.atomic.AtomicInteger

class ANTabBar : HorizontalScrollView {
    /**
     * Margin in dp before the first tab and after the last; dpToPx converts it when the layout is
     * built.
     */
    var MIN_HORITONTAL_MARGIN = 15 // dp
    var MIN_VERTICAL_MARGIN = 0
    /**
     * Gaps in dp between neighbouring tabs when showType is 0: 3–4 tabs use the first, exactly 5
     * use the second, and 6 or more use the third, which unknown showType values also use.
     */
    var GAP_BETWEEN_TAB_FOUR_OR_LESS = 37
    var GAP_BETWEEN_TAB_FIVE_OR_LESS = 27
    var GAP_BETWEEN_TAB_SIX_OR_MORE = 20

    /**
     * The scroll view's single child; the divider and every tab view are recreated inside it on
     * each rearrangeViews call.
     */
    val constraintLayout = ConstraintLayout(context)
    var indicatorShown: Boolean = true
    var divider: View? = null
    var dividerShown: Boolean = false
    var selectedBold: Boolean = false

    companion object {
        val sNextGeneratedId = AtomicInteger(1)

        fun generateViewId(): Int {
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            // Gives up after 11 failed attempts.
            for (i in 0..10) {
                val result = sNextGeneratedId.get()

                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.

                // The value just read is returned only if this thread wins the swap; if another
                // thread changed the counter first, the loop retries with the new value. Reading
                // 0x00FFFFFF returns 0x00FFFFFF and stores 1.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

    var items = ArrayList<ANTabBarItem>()
    var selectedItem: ANTabBarItem? = null
        set(value) {
            field = value
            rearrangeViews()
        }

    /**
     * 0: Default
     * 2: Equal width
     */
    var showType: Int = 0

    /**
     * On a change, selectTab calls onTabUnselected before onTabSelected; onTabReselected fires
     * only when the already selected, non-null tab is chosen again.
     */
    interface OnANTabSelectedListener {
        fun onTabSelected(tab: ANTabBarItem)
        fun onTabUnselected(tab: ANTabBarItem?)
        fun onTabReselected(tab: ANTabBarItem)
    }

    var onTabSelectedListener: OnANTabSelectedListener? = null

    var customTabViewRedId = 0

    /**
     * Reads measuredWidth, which is 0 before the first measure pass, so width-based minimums come
     * out 0 until then.
     */
    fun rearrangeViews() {
        // Zero or one tab hides the bar entirely with GONE.
        visibility = if (isVisible()) View.VISIBLE else View.GONE

        val tabBarWidth = this.measuredWidth
        constraintLayout.minWidth = tabBarWidth
        constraintLayout.removeAllViews()
        setBackgroundColor(resources.getColor(ColorIds.colorVellezoTabBarBackground))
        val dividerView = View(context)
        dividerView.id = generateViewId()
        dividerView.setBackgroundColor(dividerView.resources.getColor(ColorIds.colorVellezoTabViewDividerLine))
        // The divider is a 1px line pinned to the bottom across the full width. It is always
        // created; dividerShown only switches it between visible and invisible, so it keeps its
        // space either way.
        var dividerViewC = ConstraintSet()
        dividerViewC.clone(constraintLayout)
        dividerViewC.constrainHeight(dividerView.id, 1)
        dividerViewC.connect(dividerView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0)
        dividerViewC.connect(dividerView.id, ConstraintSet.START, 0, ConstraintSet.START, 0)
        dividerViewC.connect(dividerView.id, ConstraintSet.END, 0, ConstraintSet.END, 0)
        constraintLayout.addView(dividerView)
        dividerViewC.applyTo(constraintLayout)
        dividerView.visibility = if (dividerShown) View.VISIBLE else View.INVISIBLE
        divider = dividerView

        val tabViews = ArrayList<Int>()

        for (tab in items) {
            val tabView = createTabView(tab.name)
            // Each tab view carries its item's slug as its tag and gets a fresh id, which the
            // chain below uses to refer to it.
            tabView.tag = tab.slug
            tabView.id = generateViewId()
            tabViews.add(tabView.id)
            constraintLayout.addView(tabView)
            tabView.setOnClickListener {
                selectTab(tab)
            }

            if (showType == 2) {
                val wrapper_tab = tabView.findViewById<ViewGroup>(ResIds.tab_wrapper)
                if (wrapper_tab != null) wrapper_tab.run {
                    // Equal-width mode subtracts both outer margins from the bar width and divides
                    // by the tab count: at width 1080px, density 3 and 3 tabs this gives (1080 −
                    // 2·45)/3 = 330px.
                    this.minimumWidth = ((tabBarWidth - 2 * dpToPx(MIN_HORITONTAL_MARGIN)) / items.size)
                }
            }
            if (selectedItem == tab) {
                val txt_name = tabView.findViewById<TextView>(ResIds.txt_name)!!
                txt_name.setTypeface(txt_name.typeface, Typeface.BOLD)
                txt_name.setTextColor(txt_name.resources.getColor(ColorIds.colorVellezoTabButtonEnabledTextColor))
                if (indicatorShown) {
                    tabView.findViewById<View>(ResIds.view_bottom_line)!!.visibility = View.VISIBLE
                }
            } else {
                val txt_name = tabView.findViewById<TextView>(ResIds.txt_name)!!
                // When selectedBold is set, unselected tabs are bold as well, so only the text
                // colour and the indicator mark the selection.
                if (!selectedBold) {
                    txt_name.setTypeface(txt_name.typeface, Typeface.NORMAL)
                } else {
                    txt_name.setTypeface(txt_name.typeface, Typeface.BOLD)
                }
                txt_name.setTextColor(txt_name.resources.getColor(ColorIds.colorVellezoTabButtonDisabledTextColor))
                if (indicatorShown) {
                    tabView.findViewById<View>(ResIds.view_bottom_line)!!.visibility = View.INVISIBLE
                }
            }
        }

        var c = ConstraintSet()
        c.clone(constraintLayout)

        // TOP_MARGIN and BOTTOM_MARGIN, in dp, replace MIN_VERTICAL_MARGIN when they are set; the
        // padding goes on the scroll view itself.
        val PADDING_TOP = if (TOP_MARGIN != null) dpToPx(TOP_MARGIN!!) else dpToPx(MIN_VERTICAL_MARGIN)
        val PADDING_BOTTOM = if (BOTTOM_MARGIN != null) dpToPx(BOTTOM_MARGIN!!) else dpToPx(MIN_VERTICAL_MARGIN)
        this.setPadding(0, PADDING_TOP, 0, PADDING_BOTTOM)
        var horizontal_margin = dpToPx(MIN_HORITONTAL_MARGIN)
        var gap_between_tab = 0
        for (index in 0 until tabViews.size) {
            when (showType) {
                0 -> {
                    // One or two tabs each get an equal share of the width as their minimum and
                    // lose the outer margin, e.g. 1080px / 2 = 540px each.
                    if (tabViews.size <= 2) {
                        constraintLayout.getViewById(tabViews[index]).minimumWidth = (tabBarWidth / tabViews.size)
                        horizontal_margin = 0
                    } else if (tabViews.size <= 4) {
                        c.setHorizontalChainStyle(tabViews[index], ConstraintSet.CHAIN_SPREAD_INSIDE)
                        gap_between_tab = dpToPx(GAP_BETWEEN_TAB_FOUR_OR_LESS)
                    } else if (tabViews.size <= 5) {                                            // 5
                        c.setHorizontalChainStyle(tabViews[index], ConstraintSet.CHAIN_PACKED)
                        gap_between_tab = dpToPx(GAP_BETWEEN_TAB_FIVE_OR_LESS)
                    } else {
                        c.setHorizontalChainStyle(tabViews[index], ConstraintSet.CHAIN_PACKED)
                        // A bias of 0 pushes the packed chain to the start, so a long row begins
                        // at the left margin and runs on into the scroll range.
                        c.setHorizontalBias(tabViews[index], 0.0f)
                        gap_between_tab = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                    }
                }
                2 -> {
                    c.setHorizontalChainStyle(tabViews[index], ConstraintSet.CHAIN_SPREAD_INSIDE)
                    gap_between_tab = 0
                }
                else -> {
                    c.setHorizontalChainStyle(tabViews[index], ConstraintSet.CHAIN_PACKED)
                    c.setHorizontalBias(tabViews[index], 0.0f)
                    gap_between_tab = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                }
            }

            c.connect(tabViews[index], ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
            c.connect(tabViews[index], ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0)
            // The first tab is anchored to the parent's start with the margin, each later tab is
            // linked both ways to the one before it with the gap, and the last tab is anchored to
            // the parent's end. A single tab takes only this branch and gets no end constraint.
            if (index == 0) {
                c.connect(tabViews[index], ConstraintSet.START, 0, ConstraintSet.START, horizontal_margin)
            } else if (index == tabViews.size - 1) {
                c.connect(tabViews[index - 1], ConstraintSet.END, tabViews[index], ConstraintSet.START, 0)
                c.connect(tabViews[index], ConstraintSet.START, tabViews[index - 1], ConstraintSet.END, gap_between_tab)
                c.connect(tabViews[index], ConstraintSet.END, 0, ConstraintSet.END, horizontal_margin)
            } else {
                c.connect(tabViews[index - 1], ConstraintSet.END, tabViews[index], ConstraintSet.START, 0)
                c.connect(tabViews[index], ConstraintSet.START, tabViews[index - 1], ConstraintSet.END, gap_between_tab)
            }
        }

        c.applyTo(constraintLayout)
    }

    fun setupWithViewPager(viewPager: ViewPager, autoRefresh: Boolean = true, implicitSetup: Boolean = false) {
        viewPager.run {
            this@ANTabBar.viewPager = viewPager;
        }
    }

    var viewPager: ViewPager? = null

    /**
     * The result is truncated toward zero: 15 dp at density 2.625 gives 39 px.
     */
    fun dpToPx(dp: Int): Int {
        return (resources.displayMetrics.density * dp).toInt()
    }

    var TOP_MARGIN: Int? = null
    var BOTTOM_MARGIN: Int? = null

    fun getIndexAt(tab: ANTabBarItem): Int {
        return items.indexOf(tab)
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getTabAt(position: Int): ANTabBarItem? {
        return if (position < 0 || position >= items.size) {
            null
        } else {
            items[position]
        }
    }

    fun isVisible(): Boolean {
        return items.size > 1
    }

    /**
     * Only empties the list; the existing views stay until the next rearrangeViews, such as the
     * next measure pass.
     */
    fun removeAllTabBarItems() {
        items.clear()
    }

    /**
     * Inflates the layout held in customTabViewRedId, which must contain a TextView with id
     * txt_name or the !! throws.
     */
    private fun createTabView(tabName: String): View {
        val tabView = View.inflate(context, customTabViewRedId, null)
        val textView: TextView = tabView.findViewById<TextView>(ResIds.txt_name)!!
        textView.text = tabName
        tabView.setBackgroundColor(Color.TRANSPARENT)
        return tabView
    }

    private fun createTabView(tabName: String, redId: Int): View {
        val tabView = View.inflate(context, redId, null)
        val textView: TextView = tabView.findViewById<TextView>(ResIds.txt_name)!!
        textView.text = tabName
        return tabView
    }

    fun addOnTabSelectedListener(listener: OnANTabSelectedListener) {
        onTabSelectedListener = listener
    }

    /**
     * Every add rebuilds all the views.
     */
    fun addTabBarItem(tabBarItem: ANTabBarItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    fun selectTab(tab: ANTabBarItem) {
        val previousSelectedItem = selectedItem
        if (previousSelectedItem == tab) {
            if (previousSelectedItem != null) {
                onTabSelectedListener?.onTabReselected(tab)
            }
        } else {
            // selectedItem is set before the callbacks run, so listeners see the new selection
            // with the views already restyled.
            selectedItem = tab
            if (previousSelectedItem != null) {
                onTabSelectedListener?.onTabUnselected(previousSelectedItem)
            }
            onTabSelectedListener?.onTabSelected(tab)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first measure runs on an empty container so measuredWidth is set before
        // rearrangeViews reads it; the second measure then sizes the newly built tabs.
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors all lead here, where the wrap-content container is attached and the
     * default tab layout is chosen.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        indicatorShown = true
        addView(constraintLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        customTabViewRedId = LayoutIds.vellezo_ofw_view_tab_item
    }
}
