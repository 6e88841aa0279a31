/*
 * Shows the hours 0 to 23 in a snapping RecyclerView and reports the hour the user settles on. The
 * selection is not kept in a field: it lives in the adapter as the one item whose isSelected flag
 * is set. After each snap the listener moves that flag and passes the selected hour to
 * scrollListener. For screen readers, the list is exposed as three virtual views (previous,
 * current and next item), and each one is placed over a region of the list's bounds. init must be
 * called before the list has any items or a selection.
 */
package com.kakao.taxi.util

import com.kakao.t.library.core.ui.time_picker.UsageTimePicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.kakao.taxi.R
import app.location8.convertToStandardTime
import app.ui.binding2.ItemTimePickerBinding
import app.ui.binding2.UsageTimePickerBinding
import com.kakao.t.library.core.ui.time_picker.CenterZoomLayoutManager
import com.kakao.t.library.core.ui.time_picker.PaddingRecyclerView
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SafeSettingTimePicker : LinearLayout {
    enum class TimeSlot(val id: Int) {
        PREVIOUS(0), CURRENT(1), NEXT(2)
    }

    /**
     * Hours 0..23 in order, so an item's index always equals its hour, which lets init and
     * selectedTime move between positions and hours directly.
     */
    private val times: MutableList<Int> = (0..23).toMutableList()

    /**
     * First read in setupViews, after setupRecyclerView has attached the adapter and after scope
     * is initialised, because all property initialisers run before a secondary constructor's body.
     */
    private val accessibilityHelper: VirtualViewExplorer by lazy {
        VirtualViewExplorer(
            this,
            scope, VirtualViewHelper(
                safeAdapter,
                ::getViewRect
            )
        )
    }

    /**
     * All three colours fall back to 0 when the theme or XML does not set the attribute.
     */
    private val unselectedColor: Int
    private val selectedColor: Int
    private val glowEffectColor: Int

    private val binding: UsageTimePickerBinding

    private var scrollListener: ((Int) -> Unit)? = null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.dateTimePickerStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UsageTimePicker,
            defStyleAttr,
            0
        )
        unselectedColor =
            styledAttributes.getColor(R.styleable.UsageTimePicker_unselectedColor, 0)
        selectedColor = styledAttributes.getColor(R.styleable.UsageTimePicker_selectedColor, 0)
        glowEffectColor =
            styledAttributes.getColor(R.styleable.UsageTimePicker_glowEffectColor, 0)
        // The TypedArray has to be recycled after it is read; the colours above were copied out
        // before this call.
        styledAttributes.recycle()
        binding =
            UsageTimePickerBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }
    /**
     * Uses the view's x/y position inside this layout, translation included, plus its measured
     * size; for example x=10, y=20 and a size of 100x300 give Rect(10, 20, 110, 320).
     */
    private fun viewToRect(view: View): Rect {
        val left: Int = view.x.toInt()
        val top: Int = view.y.toInt()
        return Rect(left, top, left + view.measuredWidth, top + view.measuredHeight)
    }

    /**
     * Unchecked cast; it only holds once setupRecyclerView has installed a TimePickerAdapter.
     */
    private fun getTimeAdapter(timeAdapter: RecyclerView): TimePickerAdapter {
        return timeAdapter.adapter as TimePickerAdapter
    }
    private fun setupRecyclerView() {
        binding.list.run {
            val snapHelper = LinearSnapHelper()
            val adapter = TimePickerAdapter(unselectedColor, selectedColor)
            // Fires on snap; when the snapped position equals the one already selected, nothing
            // happens.
            val snapPositionListener = SnapPositionListener(snapHelper) { position ->
                if (position != adapter.currentPosition) {
                    // Defers the adapter change and the callback to a later message, outside the
                    // RecyclerView scroll callback that reported the snap.
                    post {
                        adapter.updateCurrentItem(position)
                        scrollListener?.invoke(selectedTime)
                    }
                }
            }
            layoutManager = CenterZoomLayoutManager(context)
            this.adapter = adapter
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(snapPositionListener)
            edgeEffectFactory = getCustomEdgeEffectFactory()
        }
    }

    // Stretches the list to this view's width, waiting for the first layout if needed.
    private fun updateListWidth() {
        if (ViewCompat.isLaidOut(this@SafeSettingTimePicker) && !isLayoutRequested) {
            binding.list.updateLayoutParams { width = getWidth() }
        } else {
            // One-shot listener: it removes itself first, because changing the list's width causes
            // another layout that would fire it again.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    binding.list.updateLayoutParams { width = getWidth() }
                }
            })
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        updateListWidth()
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    private fun getCustomEdgeEffectFactory(): RecyclerView.EdgeEffectFactory {
        return object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                // Builds a new overscroll glow, tinted with glowEffectColor, for each edge
                // RecyclerView asks for.
                val edgeEffect = EdgeEffect(context)
                edgeEffect.color = glowEffectColor
                return edgeEffect
            }
        }
    }

    private val safeAdapter: TimePickerAdapter
        get() = binding.list.adapter as TimePickerAdapter

    /**
     * Falls back to times[0] (hour 0) when nothing is selected; for example, before init the
     * adapter is empty and currentPosition is -1.
     */
    private val SafeSettingTimePicker.selectedTime: Int
        get() {
            val currentPosition = getTimeAdapter(usageRecyclerView).currentPosition
            return if (currentPosition < 0 || currentPosition >= times.size) {
                times[0]
            } else {
                times[currentPosition]
            }
        }

    /**
     * At the first init the adapter is still empty, so selectedTime is 0 and hour 0 is flagged.
     * init then moves the flag.
     */
    private fun getTimeDataList() = times.map {
        TimePickerAdapter.TimeData(
            timeStr = it.convertToStandardTime(context, "%02d"),
            isSelected = it == selectedTime
        )
    }.toMutableList()

    /**
     * Maps the three TimeSlot ids to adapter items and to regions of the list's bounds.
     * viewRectProvider is called again for each query, so the regions follow the current layout.
     */
    private class VirtualViewHelper(
        private val adapter: TimePickerAdapter,
        private val viewRectProvider: () -> Rect,
    ) : VirtualViewExplorer.VirtualViewInfoProvider {

        override fun getVirtualViewIds(): List<Int> = TimeSlot.values().map { it.id }

        // A slot is focusable only when an item exists there; for example, with hour 0 selected
        // the PREVIOUS slot has no item.
        override fun isFocusable(virtualViewId: Int): Boolean {
            val focusable = getContentDescription(virtualViewId) != null
            return focusable
        }

        override fun getContentDescription(virtualViewId: Int): String? {
            val data = when (virtualViewId) {
                TimeSlot.PREVIOUS.id -> adapter.previousContentDescription
                TimeSlot.CURRENT.id -> adapter.currentContentDescription
                TimeSlot.NEXT.id -> adapter.nextContentDescription
                else -> null
            }
            // Converts to a 1-based index for announcement: with currentPosition 5, the previous,
            // current and next slots report 5, 6 and 7.
            val position = when (virtualViewId) {
                TimeSlot.PREVIOUS.id -> adapter.currentPosition
                TimeSlot.CURRENT.id -> adapter.currentPosition + 1
                TimeSlot.NEXT.id -> adapter.currentPosition + 2
                else -> 0
            }

            return data?.run {
                // A selected item gets an extra leading "selected" phrase; both forms include the
                // total item count and the 1-based index.
                if (data.isSelected) return "선택됨, $timeStr, 총 ${adapter.itemCount}개 중 ${position}번째, 값을 조절하려면 두 손가락으로 쓸어올리거나 쓸어내리십시오\n"
                else return "$timeStr, 총 ${adapter.itemCount}개 중 ${position}번째, 값을 조절하려면 두 손가락으로 쓸어올리거나 쓸어내리십시오\n"
            }
        }

        // Focus leaving the previous or next slot goes back to the current slot; the current slot
        // gives no target.
        override fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int? {
            return if (virtualViewId == TimeSlot.PREVIOUS.id || virtualViewId == TimeSlot.NEXT.id) {
                TimeSlot.CURRENT.id
            } else {
                null
            }
        }

        override fun getVirtualViewRect(virtualViewId: Int): Rect? {
            return when (virtualViewId) {
                TimeSlot.PREVIOUS.id -> viewRectProvider().topRect()
                TimeSlot.CURRENT.id -> viewRectProvider().centerRect()
                TimeSlot.NEXT.id -> viewRectProvider().bottomRect()
                else -> null
            }
        }

        // Checks the slots in the order PREVIOUS, CURRENT, NEXT and returns the first rect that
        // contains the point; fractional coordinates are truncated first.
        override fun getVirtualViewAt(x: Float, y: Float): Int? {
            TimeSlot.values().forEach { slot ->
                getVirtualViewRect(slot.id)?.let { rect ->
                    if (rect.contains(x.toInt(), y.toInt())) return slot.id
                }
            }
            return null
        }

        override fun isCustomVirtualViewId(virtualViewId: Int): Boolean {
            return virtualViewId in TimeSlot.entries.map { it.id }
        }
    }

    class TimePickerAdapter(private val unselectedColor: Int, private val selectedColor: Int) :
        RecyclerView.Adapter<TimePickerAdapter.TimeViewHolder>() {
        /**
         * Selection is stored as the isSelected flag on items rather than as a separate index.
         */
        private val items = mutableListOf<TimeData>()

        private fun colorFor(selected: Boolean): Int {
            return if (selected) selectedColor else unselectedColor
        }

        val currentContentDescription
            get() = items.getOrNull(currentPosition)

        /**
         * Linear scan on every read; it returns -1 when no item is flagged.
         */
        val currentPosition
            get() = items.indexOfFirst {
                it.isSelected
            }
        fun getData(position: Int) = items[position]

        override fun getItemCount(): Int = items.size

        val nextContentDescription
            get() = items.getOrNull(currentPosition + 1)

        val previousContentDescription
            get() = items.getOrNull(currentPosition - 1)

        inner class TimeViewHolder(private val binding: ItemTimePickerBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun onBind(data: TimeData, position: Int) {
                binding.time.apply {
                    text = data.timeStr
                    // The text colour marks the selected row; the rows show no other highlight.
                    setTextColor(colorFor(data.isSelected))
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateCurrentItem(position: Int) {
            // Clears the old flag only when one exists. The new position must be within items, or
            // the index access throws.
            if (currentPosition in 0..<itemCount) {
                items[currentPosition] = items[currentPosition].copy(isSelected = false)
            }
            items[position] = items[position].copy(isSelected = true)
            // Rebinds every row so that both the old row and the new row get their colours
            // repainted.
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateTimeData(newDataSet: List<TimeData>) {
            // Replaces all items, including any existing selection flags.
            items.clear()
            items.addAll(newDataSet)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
            holder.onBind(items[position], position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TimeViewHolder {
            val binding = ItemTimePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TimeViewHolder(binding)
        }

        data class TimeData(val timeStr: String, val isSelected: Boolean)
    }

    private val usageRecyclerView: PaddingRecyclerView
        get() = binding.list

    /**
     * Passed as a function reference so the helper reads the list's current bounds each time it
     * needs a region.
     */
    private fun getViewRect(): Rect = viewToRect(binding.list)

    /**
     * Sends every hover event, which is how touch exploration arrives, to the virtual-view helper
     * and returns its result in place of the default handling.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return accessibilityHelper.dispatchHoverEvent(event)
    }

    /**
     * Main-thread scope, handed to VirtualViewExplorer when that is created lazily.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    fun init(initTime: Int) {
        getTimeAdapter(usageRecyclerView).updateTimeData(getTimeDataList())
        (times.indexOf(initTime)).let {
            if (it in times.indices) it else 0
        }.also { position ->
            getTimeAdapter(usageRecyclerView).updateCurrentItem(position)
            usageRecyclerView.scrollToPosition(position)
            // Reports the starting hour right away, so a listener set before init receives it.
            scrollListener?.invoke(selectedTime)
        }
    }

    /**
     * Replaces any earlier listener. It receives the selected hour after each snap to a new row
     * and once from init.
     */
    fun setScrollListener(onScrolled: (Int) -> Unit) {
        scrollListener = onScrolled
    }
}
