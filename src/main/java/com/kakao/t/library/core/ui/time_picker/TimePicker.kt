/*
 * A time-of-day picker made of two snapping RecyclerViews, one listing the hours 0 to 23 and one
 * listing the minutes in steps of the styled interval. Each list's adapter marks the chosen item
 * with an isSelected flag. When scrolling settles on a new snap position, the adapter moves that
 * flag and the picker passes the new Time to the registered listener. The hour is the hour list's
 * selected index and the minute is the minute list's index times the interval. An accessibility
 * helper reads both adapters and the column bounds to expose the columns as virtual views.
 */
package com.kakao.t.library.core.ui.time_picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.binding2.DateTimePickerBinding
import app.ui.binding2.ItemTimePickerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import com.kakao.taxi.R

class TimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.timePickerStyle,
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Minute step used when the interval attribute is absent; 60 / 30 gives two minute items,
         * 00 and 30.
         */
        const val DEFAULT_INTERVAL = 30

        const val MAX_HOURS_OF_DAY = 24
        const val MAX_MINUTES_OF_HOUR = 60
    }

    data class Time(
        val hours: Int,
        val minutes: Int,
    )

    class TimePickerAdapter(
        private val dataSet: MutableList<TimeData>,
        private val selectedColor: Int,
        private val unselectedColor: Int,
    ) : RecyclerView.Adapter<TimePickerAdapter.ViewHolder>() {
        /**
         * Scans the list on every read and returns the first flagged index, or -1 if no item is
         * flagged.
         */
        val selectedPosition: Int
            get() = dataSet.indexOfFirst { it.isSelected }

        inner class ViewHolder(private val binding: ItemTimePickerBinding) : RecyclerView.ViewHolder(binding.root) {
            fun onBind(data: TimeData) {
                binding.time.text = data.time
                binding.time.setTextColor(getColor(data.isSelected))
                binding.time.contentDescription = getContentDescription(data)
            }
        }

        data class TimeData(
            val time: String,
            val type: TimeType,
            val isSelected: Boolean,
        ) {
            enum class TimeType { HOUR, MINUTE }
        }

        /**
         * Clears the old flag before setting the new one, because selectedPosition is recomputed
         * from the flags. If the new flag were set first, the scan could find the new item and
         * clear it. Expects one item to be flagged, since dataSet[-1] throws. The full rebind
         * recolors every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateSelectedItem(selectedItemPosition: Int) {
            dataSet[selectedPosition] = dataSet[selectedPosition].copy(isSelected = false)
            dataSet[selectedItemPosition] = dataSet[selectedItemPosition].copy(isSelected = true)
            notifyDataSetChanged()
        }

        /**
         * Appends the hour or minute unit to the label, so an hour item "07" is described as
         * "07시".
         */
        private fun getContentDescription(timeData: TimeData): String =
            when (timeData.type) {
                TimeData.TimeType.HOUR -> String.format("%s시", timeData.time)
                TimeData.TimeType.MINUTE -> String.format("%s분", timeData.time)
            }

        /**
         * getOrNull makes the list ends yield null. For example, with index 0 selected, the
         * previous lookup asks for index -1.
         */
        fun getPreviousContentDescription(): String? {
            val timeData = dataSet.getOrNull(selectedPosition - 1)
            return timeData?.let { getContentDescription(it) }
        }

        fun getCurrentContentDescription(): String? {
            val timeData = dataSet.getOrNull(selectedPosition)
            return timeData?.let { getContentDescription(it) }
        }

        fun getNextContentDescription(): String? {
            val timeData = dataSet.getOrNull(selectedPosition + 1)
            return timeData?.let { getContentDescription(it) }
        }

        private fun getColor(isSelected: Boolean): Int = if (isSelected) selectedColor else unselectedColor

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val binding = ItemTimePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int = dataSet.size

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            holder.onBind(dataSet[position])
        }
    }

    /**
     * Set once in init from the theme attributes. An interval of 25 gives 60 / 25 = 2 minute
     * items, 00 and 25.
     */
    private val interval: Int
    private val unselectedColor: Int
    private val selectedColor: Int
    private val glowEffectColor: Int
    private val binding: DateTimePickerBinding

    /**
     * Casts whatever adapter the list holds, so these only work after setupRecycler has installed
     * a TimePickerAdapter.
     */
    private val hourAdapter
        get() = binding.timeHour.adapter as TimePickerAdapter
    private val minuteAdapter
        get() = binding.timeMinute.adapter as TimePickerAdapter

    /**
     * Builds the column's bounds in this layout's coordinates from its position and measured size,
     * for the accessibility helper to place a virtual view.
     */
    private fun getHourViewRect() =
        Rect(
            binding.timeHour.x.toInt(),
            binding.timeHour.y.toInt(),
            binding.timeHour.x.toInt() + binding.timeHour.measuredWidth,
            binding.timeHour.y.toInt() + binding.timeHour.measuredHeight,
        )

    private fun getMinuteViewRect() =
        Rect(
            binding.timeMinute.x.toInt(),
            binding.timeMinute.y.toInt(),
            binding.timeMinute.x.toInt() + binding.timeMinute.measuredWidth,
            binding.timeMinute.y.toInt() + binding.timeMinute.measuredHeight,
        )

    private val selectedHour: Int
        get() = hourAdapter.selectedPosition
    /**
     * Turns the index back into minutes; index 1 with interval 30 gives 30.
     */
    private val selectedMinute: Int
        get() = minuteAdapter.selectedPosition * interval
    private var scrollListener: ((Time) -> Unit)? = null

    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Built lazily because it reads both adapters. setupViews first touches it only after both
     * lists are set up.
     */
    private val accessibilityHelper: TimePickerAccessibilityHelper by lazy {
        TimePickerAccessibilityHelper(
            this,
            scope,
            TimePickerVirtualViewInfo(
                hourAdapter = hourAdapter,
                minuteAdapter = minuteAdapter,
                getHourViewRect = ::getHourViewRect,
                getMinuteViewRect = ::getMinuteViewRect,
            ),
        )
    }

    init {
        // Styled values fall back to the defaults given here, with 0 for each color, and the typed
        // array is recycled once they are read.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TimePicker,
            defStyleAttr,
            0,
        )
        interval = array.getInt(R.styleable.TimePicker_interval, DEFAULT_INTERVAL)
        unselectedColor = array.getColor(R.styleable.TimePicker_unselectedColor, 0)
        selectedColor = array.getColor(R.styleable.TimePicker_selectedColor, 0)
        glowEffectColor = array.getColor(R.styleable.TimePicker_glowEffectColor, 0)
        array.recycle()
        // Inflated after the attributes are read, because setupViews uses the colors and interval.
        binding = DateTimePickerBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }

    private fun setupViews() {
        binding.date.isGone = true

        binding.timeDivider.setTextColor(selectedColor)

        setupRecycler(binding.timeHour, getHourList())
        setupRecycler(binding.timeMinute, getMinuteList())

        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    private fun setupRecycler(
        recyclerView: RecyclerView,
        dataSet: List<TimePickerAdapter.TimeData>,
    ) {
        val adapter = TimePickerAdapter(dataSet.toMutableList(), selectedColor, unselectedColor)
        val snapHelper = LinearSnapHelper()
        // Ignores snaps that land on the item already selected. post runs the selection change and
        // the callback after the current scroll callback returns, so the listener's
        // getSelectedTime sees the updated flag.
        val snapPositionListener =
            SnapPositionListener(snapHelper) { newPosition ->
                // 피커가 선택되었을 때 해당 위치만 호출
                if (newPosition != adapter.selectedPosition) {
                    recyclerView.post {
                        adapter.updateSelectedItem(newPosition)
                        scrollListener?.invoke(getSelectedTime())
                    }
                }
            }

        recyclerView.layoutManager = CenterZoomLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(snapPositionListener)
        // Every edge gets its own EdgeEffect tinted with glowEffectColor.
        recyclerView.edgeEffectFactory = getCustomEdgeEffectFactory()
    }

    private fun getCustomEdgeEffectFactory(): RecyclerView.EdgeEffectFactory =
        object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(
                view: RecyclerView,
                direction: Int,
            ): EdgeEffect {
                val edgeEffect = EdgeEffect(context)
                edgeEffect.color = glowEffectColor
                return edgeEffect
            }
        }

    /**
     * Labels run from 00 to 23, and the first item starts selected, so the hour reads 0 until a
     * snap changes it.
     */
    private fun getHourList(): List<TimePickerAdapter.TimeData> =
        (0 until MAX_HOURS_OF_DAY).map { i ->
            TimePickerAdapter.TimeData(
                time = String.format("%02d", i),
                type = TimePickerAdapter.TimeData.TimeType.HOUR,
                isSelected = (i == 0),
            )
        }

    /**
     * Each label is the item index times interval, zero-padded, and the first item starts
     * selected.
     */
    private fun getMinuteList(): List<TimePickerAdapter.TimeData> =
        (0 until (MAX_MINUTES_OF_HOUR / interval)).map { i ->
            TimePickerAdapter.TimeData(
                time = String.format("%02d", i * interval),
                type = TimePickerAdapter.TimeData.TimeType.MINUTE,
                isSelected = (i == 0),
            )
        }

    /**
     * Sends all hover events to the helper in place of the default dispatch, so touch exploration
     * reaches the virtual hour and minute views.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean = accessibilityHelper.dispatchHoverEvent(event)

    fun getSelectedTime(): Time = Time(hours = selectedHour, minutes = selectedMinute)

    /**
     * Registers the listener before scrolling, so a selection change caused by the scroll is
     * reported to it.
     */
    fun init(
        defaultHours: Int,
        defaultMinutes: Int,
        onScrolled: (Time) -> Unit,
    ) {
        setScrollListener(onScrolled)
        setTime(defaultHours, defaultMinutes)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    fun setScrollListener(onScrolled: (Time) -> Unit) {
        scrollListener = onScrolled
    }

    /**
     * Only scrolls the lists and does not change any flag; the selection moves only if the snap
     * listener later reports a new position. Hours are used directly as an index, and minutes are
     * divided down: 45 with interval 30 gives index 1, which is 30 minutes.
     */
    fun setTime(
        hours: Int,
        minutes: Int,
    ) {
        binding.timeHour.scrollToPosition(hours)
        binding.timeMinute.scrollToPosition(minutes / interval)
    }
}
