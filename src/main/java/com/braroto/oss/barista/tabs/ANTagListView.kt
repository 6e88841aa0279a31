/*
 * Horizontally scrolling tag bar that places one inflated view per ANTagItem inside a single
 * ConstraintLayout child and positions them with a ConstraintSet. rearrangeViews rebuilds every
 * tag view from items, reapplies selection styling, and chains the tags left to right; when
 * toggled is true it starts a new row whenever the next tag would pass the view's width. onMeasure
 * runs a rebuild whenever the width spec changes. rearrangeViews records the selected tag's offset
 * and sets scrollPending, which the next onLayout turns into a scroll. selectTab updates
 * selectedItem, whose setter scrolls it into view, and reports unselect, select or reselect to the
 * single listener.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.offerwall.ResIds
import app.offerwall.LayoutIds
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class ANTagListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Called from selectTab: tapping the current tag again gives onTagReselected; otherwise the
     * previous tag gets onTagUnselected before the new one gets onTagSelected.
     */
    interface OnANTagSelectedListener {
        fun onTagSelected(tab: ANTagItem)
        fun onTagReselected(tab: ANTagItem)
        fun onTagUnselected(tab: ANTagItem)
    }



    private val DEFAULT_HEIGHT_WITH_TEXT_ICON = 72
    val DEFAULT_GAP_TEXT_ICON = 8
    private val DEFAULT_HEIGHT = 48
    private val TAB_MIN_WIDTH_MARGIN = 56
    private val MIN_INDICATOR_WIDTH = 24

    private val INVALID_WIDTH = -1

    /**
     * Margins and gaps here are in dp and are converted with dpToPx inside rearrangeViews.
     */
    var MIN_VERTICAL_MARGIN = 8 //not include in joining flow, will be in top || bottom edge
    var MIN_HORITONTAL_MARGIN = 10 //not include in joining flow, will be in start || end edge
    /**
     * Used both as the horizontal gap between neighbouring tags and as the vertical gap between
     * rows.
     */
    var GAP_BETWEEN_BUTTON = 4

    val FIXED_WRAP_GUTTER_MIN = 16

    /**
     * The only child of this scroll view; every tag view is added to it, so getChildAt(0) in
     * isMultiline refers to it.
     */
    val constraintLayout: ConstraintLayout = ConstraintLayout(context)

    /**
     * In dp; when null, rearrangeViews falls back to MIN_VERTICAL_MARGIN. BOTTOM_MARGIN works the
     * same way.
     */
    var TOP_MARGIN: Int? = null

    var BOTTOM_MARGIN: Int? = null

    var tabBarViews: ArrayList<View> = ArrayList()

    var rowViews: ArrayList<ConstraintLayout> = ArrayList()

    var items: ArrayList<ANTagItem> = ArrayList()

    open var selectedBold = false

    var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    var multiline = true

    init {
        addView(
            constraintLayout,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    var onTagSelectedListener: OnANTagSelectedListener? = null

    var wrapper: View? = null

    var toggleButton: ToggleButton? = null
    var rowCount: Int = 0
    var lastPosition: Int = 0

    /**
     * Every assignment rebuilds the tags; true lets them wrap onto several rows, false keeps a
     * single scrolling row.
     */
    var toggled: Boolean = false
        set(value) {
            field = value
            rearrangeViews()
        }

    /**
     * Set by rearrangeViews from the running row width before the selected tag; onLayout scrolls
     * to it once after each rebuild.
     */
    var selectedIdPos:Int = -1
    private var scrollPending = false
    private var lastWidthSpec: Int? = null

    /**
     * Assigning scrolls the new item into view, but does not restyle tags or notify the listener.
     */
    var selectedItem: ANTagItem? = null
        set(item) {
            field = item
            scrollToSelected()
        }

    /**
     * Does nothing while toggled or when the selected item has no view. If the tag starts left of
     * the visible area, or force is set, its left edge is placed one margin inside; if its right
     * edge plus margin is past the visible right edge, the bar scrolls just enough. Example:
     * scrollX 0, width 300, tag x 280 and width 60, margin 10 px gives 350 > 300, so it scrolls to
     * 50.
     */
    fun scrollToSelected(force:Boolean = false) {
        selectedItem?.let {
            it.view?.let { view ->
                view.x.toInt().let {pos ->


                        if (!toggled) {
                            if (pos < scrollX || force) {
                                smoothScrollTo(pos - dpToPx(MIN_HORITONTAL_MARGIN), 0)
                            } else {
                                if (pos + view.measuredWidth + dpToPx(MIN_HORITONTAL_MARGIN) > scrollX + measuredWidth) {
                                    smoothScrollTo(pos + view.measuredWidth + dpToPx(MIN_HORITONTAL_MARGIN) - measuredWidth, 0)
                                } else {
                                    smoothScrollTo(scrollX, 0)
                                }
                            }
                        }

                }
            }
        }
    }


    /**
     * Returns null for any index outside items rather than throwing.
     */
    fun getTabAt(position: Int): ANTagItem? {
        return if (position < 0 || position >= items.size) {
            null
        } else {
            items[position]
        }
    }


    /**
     * Inflated without a parent; the layout must contain txt_name or the !! throws.
     */
    private fun createTagView(tabName:String): View {

        val view = inflate(
            context, LayoutIds.vellezo_ofw_view_tag_item,null)

        view.findViewById<TextView>(ResIds.txt_name)!!.apply {
            text = tabName
        }

        return view
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addOnTagSelectedListener(listener: OnANTagSelectedListener) {
        this.onTagSelectedListener = listener
    }

    /**
     * ANTagItem is a plain class, so == compares identity here; returns -1 when the item is not in
     * items.
     */
    fun getIndexAt(tab: ANTagItem):Int{

        for ((index, item) in items.withIndex()){
            if (item==tab)return index
        }

        return -1

    }


    fun HorizontalScrollView.scrollToView(view: View) {
        scrollTo(computeDistanceToView(view),0)
    }

    /**
     * Computes relative distance from current scroll position
     * to a given view inside a horizontal scroll view.
     * Returns absolute value of the distance
     * @param view to where distance is computed
     * @return absolute value of relative distance to a view inside a
     * horizontal scroll view
     */
     internal fun HorizontalScrollView.computeDistanceToView(view: View) : Int {
        val originScreenRect = calculateRectOnScreen(this)
        val targetScreenRect = calculateRectOnScreen(view)

        val originX = originScreenRect.left
        // Adding scrollX turns the target's on-screen left into a position measured along the
        // scrolled content.
        val targetX = targetScreenRect.left + scrollX

        return abs(targetX - originX)
    }

    /**
     * Calculate rectangle for given view in screen coordinates
     * @param view for which the rectangle is calculated
     * @return rectangle for a given view in screen coordinates
     */
    internal fun calculateRectOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        return Rect(
            location[0],
            location[1],
            location[0] + view.measuredWidth,
            location[1] + view.measuredHeight
        )
    }

    /**
     * True when the content is wider than this view or the tags were laid out on more than one
     * row.
     */
    fun isMultiline(): Boolean {
        return measuredWidth < getChildAt(0).measuredWidth || rowCount > 1
    }

    /**
     * True only with two or more items.
     */
    fun isVisible():Boolean{
        return items.size>1;
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The first layout pass after rearrangeViews jumps to the offset recorded for the selected tag.
        if (scrollPending) {
            scrollPending = false
            scrollX = selectedIdPos
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // When the width spec changes, clears the tags, measures once to get this view's width,
        // rebuilds the tags against that width, then measures again so the new tags count.
        if (widthMeasureSpec != lastWidthSpec) {
            lastWidthSpec = widthMeasureSpec
            // Emptying the container first keeps the old tags from affecting the first measure.
            constraintLayout.removeAllViews()

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            rearrangeViews()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    public fun rearrangeViews() {

        // Holds this view's measured width; as minWidth it keeps the container at least as wide as
        // the visible area.
        val height = measuredWidth


        constraintLayout.apply {
            minWidth = height
            removeAllViews()
        }


        var idList: ArrayList<Int> = ArrayList()

        tabBarViews.clear()

        var selectedId: Int = 0;

        // Each rebuild inflates fresh views with new ids, so item.view is replaced every time.
        items.forEach { item ->
            val view = createTagView(item.name)
            view.tag = item.slug
            view.id = Companion.generateViewId()

            item.view = view

            //Add the id to the list
            (view.id).run {
                idList.add(this)
            }

            constraintLayout.addView(view)

            tabBarViews.add(view)

            view.setOnClickListener {
                selectTab(item)
            }


            // The selected tag gets select() and then its typeface style is overridden by
            // selectedBold: bold when true, normal otherwise.
            if (selectedItem == item) {
                item.select()
                selectedId = view.id


                val textView = view.findViewById<TextView>(ResIds.txt_name)!!

                if (!selectedBold)
                    textView.setTypeface(textView.typeface, Typeface.NORMAL)
                else
                    textView.setTypeface(textView.typeface, Typeface.BOLD)


            } else {
                item.unselect()

                val textView = view.findViewById<TextView>(ResIds.txt_name)!!

                textView.setTypeface(textView.typeface, Typeface.NORMAL)

            }
        }


        //change constraint
        val set = ConstraintSet()


        // Cloning copies the children just added so the connect calls below apply to them.
        set.clone(constraintLayout)

        // y is the running width of the current row in pixels; lastY holds the id of that row's
        // first tag, which the next row hangs below.
        var y: Int = 0

        var lastY: Int = 0


        var topMargin = dpToPx(MIN_VERTICAL_MARGIN)



        TOP_MARGIN?.let {
            topMargin = dpToPx(it)
        }

        var bottomMargin = dpToPx(MIN_VERTICAL_MARGIN)
        BOTTOM_MARGIN?.let {
            bottomMargin = dpToPx(it)
        }

        val xMargin = dpToPx(MIN_HORITONTAL_MARGIN)
        val yMargin = dpToPx(GAP_BETWEEN_BUTTON)


        var rows = 0

        //LOOP to find y and size of tabBar
        idList.forEachIndexed { index, id ->
            set.setHorizontalChainStyle(id, ConstraintSet.CHAIN_PACKED)

            set.setHorizontalBias(id, 0.0f)

            //set view to get width
            tabBarViews[index].measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )

            val width = tabBarViews[index].measuredWidth

            var w = if (rows == 1) getMeasuredWidth() else getMeasuredWidth()

            // Taken before this tag's width is added. Example: first tag width 100 and margin 10
            // px leave y at 110, so a selected second tag records 100.
            if (id == selectedId ){
                selectedIdPos = y - xMargin
            }

            // A row starts at the first tag, or, when toggled, when this tag would pass w.
            // Example: w 300, y 250, width 80 gives 330 > 300, so a new row.
            if (index == 0 || ((toggled) && y + width > w)) {

                rows++

                //New Row
                if (index == 0) {
                    set.connect(id, ConstraintSet.TOP, 0, ConstraintSet.TOP, topMargin)
                    lastY = id

                } else {
                    // The new row sits below the previous row's first tag, separated by the button
                    // gap.
                    set.connect(id, ConstraintSet.TOP, lastY, ConstraintSet.BOTTOM, yMargin)
                    lastY = id

                }

                set.connect(id, ConstraintSet.START, 0, ConstraintSet.START, xMargin)



                y = xMargin + width
            } else {

                // Later tags in a row align their tops with the row's first tag and chain after
                // the previous tag.
                set.connect(id, ConstraintSet.TOP, lastY, ConstraintSet.TOP, 0)

                set.connect(id, ConstraintSet.START, idList[index - 1], ConstraintSet.END, yMargin)

                y += width + yMargin
            }


            // The last tag pins the container's bottom; in single-row mode it also pins the end so
            // the row keeps a trailing margin.
            if (index == constraintLayout.childCount - 1 ) {
                set.connect(id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, bottomMargin)
                if (!toggled)
                    set.connect(id, ConstraintSet.END, 0, ConstraintSet.END, xMargin)


                y += xMargin

            }

        }


        rowCount = rows
        set.applyTo(constraintLayout)
        // Makes the next onLayout jump to selectedIdPos.
        scrollPending = true

        // The toggle button is hidden only when there is one row that fits within this view's
        // width.
        if (!(rowCount > 1 || measuredWidth < y)) {

            toggleButton?.visibility = GONE
        } else {
            toggleButton?.apply {
                visibility = VISIBLE
            }
        }

        requestLayout()
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 gives 27 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = getResources().getDisplayMetrics().density
        return (dp * density).toInt()
    }

    /**
     * Only clears the list; the shown tags stay until rearrangeViews runs again.
     */
    fun removeAllTabBarItems() {
        items.clear()
    }

    /**
     * Each add triggers a full rebuild of every tag view.
     */
    fun addTabBarItem(tabBarItem: ANTagItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    fun selectTab(item: ANTagItem) {
        val currentTab = selectedItem

        if (currentTab == item) {
            if (currentTab != null) {
                onTagSelectedListener?.onTagReselected(item)
            }
        } else {
            // Assigned before the old tag is unselected; the setter scrolls the new tag into view.
            selectedItem = (item)
            if (currentTab != null) {
                currentTab.unselect()
                onTagSelectedListener?.onTagUnselected(currentTab)
            }
            item.select()
            onTagSelectedListener?.onTagSelected(item)
        }

    }

    companion object {

        /**
         * Delegates to the platform's View.generateViewId.
         */
        fun generateViewId(): Int {
            return View.generateViewId()
        }

        val sNextGeneratedId = AtomicInteger(1)
        /**
         * Reads the counter and tries to advance it with compareAndSet, returning the value read
         * on success; retries up to 11 times when another thread changes it first.
         */
        fun generateViewIdSdk17Under(): Int {
            var result: Int
            var newValue: Int
            for (attempt in 0 until 11) {
                result = sNextGeneratedId.get()
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) return result
            }
            // Fixed fallback id once every attempt lost the race
            return 432432532
        }
    }
}
