/*
 * Shows a scrolling list of usage durations in minutes, from startInclusive to endInclusive in
 * steps of interval, each labeled as hours and minutes. Settings come from styled attributes at
 * construction, and init can replace them by reloading data into the existing adapter. The adapter
 * holds the selection as the TimeData entry flagged isSelected. When scrolling snaps to a new
 * position, a listener moves that flag and reports selectedUsageTime through scrollCallback.
 * setUsageTime only scrolls the list and does not move the flag itself.
 */
package com.kakao.t.library.core.ui.time_picker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ItemTimePickerBinding
import app.ui.binding2.UsageTimePickerBinding
import app.ui.util.format
import com.kakao.taxi.R

/**
 * 이용시간 피커
 */
class UsageTimePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dateTimePickerStyle
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Default step in minutes, which is also the default start; the default end is twenty
         * steps.
         */
        const val DEFAULT_INTERVAL = 30
    }

    /**
     * Text colors for the selected and other rows, and the overscroll glow color; each falls back
     * to 0 when its attribute is unset.
     */
    private val unselectedColor: Int
    private val selectedColor: Int
    private val glowEffectColor: Int
    /**
     * Must be non-zero, because getTimeList and setUsageTime divide by it.
     */
    private var interval: Int = 0
    private var startInclusive: Int = 0
    private var endInclusive: Int = 0
    private val binding: UsageTimePickerBinding
    /**
     * Set by init or setScrollListener; it receives selectedUsageTime after each snap-driven
     * selection change.
     */
    private var scrollCallback: ((usageTime: Int) -> Unit)? = null

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.UsageTimePicker, defStyleAttr, 0
        )
        interval = typedArray.getInt(R.styleable.UsageTimePicker_interval, DEFAULT_INTERVAL)
        // With the default interval of 30, start is 30 and end is 600.
        startInclusive = typedArray.getInt(R.styleable.UsageTimePicker_startInclusive, interval)
        endInclusive = typedArray.getInt(R.styleable.UsageTimePicker_endInclusive, interval * 20)
        unselectedColor = typedArray.getColor(R.styleable.UsageTimePicker_unselectedColor, 0)
        selectedColor = typedArray.getColor(R.styleable.UsageTimePicker_selectedColor, 0)
        glowEffectColor = typedArray.getColor(R.styleable.UsageTimePicker_glowEffectColor, 0)

        typedArray.recycle()

        binding = UsageTimePickerBinding.inflate(LayoutInflater.from(context), this, true)
        // Called after inflation, because setup uses binding.list.
        setup()
    }

    private fun getUsageRecyclerView(): PaddingRecyclerView = binding.list

    /**
     * Derived from the flagged row: position 3 with interval 30 and start 30 gives 3*30+30 = 120.
     * With no flagged row, the position is -1, giving start minus interval.
     */
    val selectedUsageTime: Int
        get() = getTimeAdapter(
            getUsageRecyclerView()
        ).getCurrentPosition() * this.interval + this.startInclusive

    /**
     * Unchecked cast to the adapter installed by setupList.
     */
    private fun getTimeAdapter(recyclerView: RecyclerView) =
        recyclerView.adapter as TimePickerAdapter

    private fun setupList() {
        val mRecyclerView = binding.list
        val timeData = getTimeList()
        val adapter = TimePickerAdapter(
            dataSet = timeData,
            unselectedColor = unselectedColor,
            selectedColor = selectedColor
        )
        val snapHelper = LinearSnapHelper()
        // Reacts only when the snapped position differs from the flagged row, so repeated reports
        // of the same position do nothing.
        val mSnapOnScrolListener = SnapPositionListener(snapHelper) { position ->
            if (position != adapter.getCurrentPosition()) {
                // Deferred to a later message, so the adapter change runs outside the scroll
                // callback.
                mRecyclerView.post {
                    adapter.updateCurrentItem(position)
                    // Reads selectedUsageTime after the flag moves, so the callback gets the new
                    // value.
                    scrollCallback?.invoke(selectedUsageTime)
                }
            }
        }

        mRecyclerView.layoutManager = CenterZoomLayoutManager(context)
        mRecyclerView.adapter = adapter
        // LinearSnapHelper makes a fling settle with an item centered in the list.
        snapHelper.attachToRecyclerView(mRecyclerView)
        mRecyclerView.addOnScrollListener(mSnapOnScrolListener)
        mRecyclerView.edgeEffectFactory = buildEdgeEffectFactory()
    }

    /**
     * Copies this view's width onto the list: at once if a settled layout exists, otherwise at the
     * next layout change.
     */
    private fun syncListWidth() {
        if (ViewCompat.isLaidOut(this) && isLayoutRequested.not()) {
            binding.list.apply {
                layoutParams = layoutParams.apply {
                    width = this@UsageTimePicker.width
                }
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first, so the width is copied once rather than on every later
                    // layout.
                    view.removeOnLayoutChangeListener(this)
                    binding.list.apply {
                        layoutParams = layoutParams.apply {
                            width = this@UsageTimePicker.width
                        }
                    }

                }
            })
        }
    }

    private fun setup() {
        setupList()
        syncListWidth()
    }

    /**
     * Every overscroll edge of the list uses glowEffectColor.
     */
    private fun buildEdgeEffectFactory(): RecyclerView.EdgeEffectFactory {
        return object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(context).apply {
                    color = glowEffectColor
                }
            }
        }
    }

    /**
     * Steps run from start/interval to end/interval using integer division and are scaled back, so
     * start 30, end 90 and interval 30 give 30, 60 and 90, while a start of 45 would begin at 30.
     * For labels, 90 gives the hour text, a space and the minute text; 60 gives only the hour
     * text; 0 gives an empty string. Only the value equal to startInclusive is flagged, so no row
     * is flagged when the start is not a multiple of interval.
     */
    private fun getTimeList(): MutableList<TimePickerAdapter.TimeData> {
        return (startInclusive / interval..endInclusive / interval).map { it * interval }
            .map {
                it.let { it1 ->
                    val hour = it1 / 60
                    val minute = it1 % 60
                    val timeTxt = buildString {
                        if (hour != 0) {
                            append(R.string.base_format_hour.format(context, "hour" to hour))
                        }
                        if (hour != 0 && minute != 0) {
                            append(" ")
                        }
                        if (minute != 0) {
                            append(R.string.base_format_minute.format(context, "minute" to minute))
                        }
                    }

                    TimePickerAdapter.TimeData(
                        timeStr = timeTxt, isSelected = (it1 == startInclusive)
                    )
                }
            }.toMutableList()

    }

    /**
     * Replaces the range and step and reloads the adapter, which flags the start row again. A null
     * onScrolled keeps the current callback, and defaultUsageTime is applied by scrolling after
     * the data is loaded.
     */
    fun init(
        interval: Int,
        endInclusive: Int,
        startInclusive: Int = interval,
        defaultUsageTime: Int? = null,
        onScrolled: ((Int) -> Unit)? = null
    ) {
        this.startInclusive = startInclusive
        this.endInclusive = endInclusive
        this.interval = interval
        // Must follow the three assignments, because getTimeList reads them.
        getTimeAdapter(getUsageRecyclerView()).updateTimeData(getTimeList())

        onScrolled?.let {
            scrollCallback = it
        }
        defaultUsageTime?.let {
            setUsageTime(it)
        }
    }

    fun setScrollListener(onScrolled: (Int) -> Unit) {
        this.scrollCallback = onScrolled
    }

    /**
     * Values outside start..end are ignored. Others map to a position by integer division: 100
     * with start 30 and interval 30 gives 70/30 = 2, which is the 90 row.
     */
    fun setUsageTime(usageTime: Int) {
        if (usageTime > endInclusive || usageTime < startInclusive) {
            return
        }
        val position = (usageTime - startInclusive) / interval
        getUsageRecyclerView().scrollToPosition(position)
    }

    /**
     * Owns the rows and the selection flag; the flag drives both the text color and
     * getCurrentPosition.
     */
    class TimePickerAdapter(
        private val dataSet: MutableList<TimeData>, private val unselectedColor: Int, private val selectedColor: Int
    ) : RecyclerView.Adapter<TimePickerAdapter.TimeViewHolder>() {

        /**
         * Linear scan that returns the first flagged index, or -1 if none.
         */
        fun getCurrentPosition(): Int {
            dataSet.forEachIndexed { index, timeData ->
                if (timeData.isSelected) {
                    return index
                }
            }

            return -1
        }

        override fun getItemCount(): Int = dataSet.size
        private fun getColor(isCurrentTime: Boolean) = when (isCurrentTime) {
            true -> selectedColor
            false -> unselectedColor
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateCurrentItem(position: Int) {
            val currentPosition = getCurrentPosition()
            // Skips clearing when no row was flagged (-1).
            if (currentPosition >= 0 && currentPosition < itemCount) {
                dataSet[currentPosition] = dataSet[currentPosition].copy(
                    isSelected = false
                )
            }
            // position must be a valid index into dataSet.
            dataSet[position] = dataSet[position].copy(
                isSelected = true
            )

            // Full refresh, so both the old and new rows rebind with their colors.
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateTimeData(newDataSet: List<TimeData>) {
            // Refills the same list in place, so the adapter keeps its dataSet reference.
            dataSet.clear()
            dataSet.addAll(newDataSet)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
            holder.onBind(dataSet[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder =
            TimeViewHolder(
                ItemTimePickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        inner class TimeViewHolder(private val binding: ItemTimePickerBinding) :
            RecyclerView.ViewHolder(binding.root) {
            // Colors the label by the row's flag.
            fun onBind(data: TimeData) {
                binding.time.apply {
                    this.text = data.timeStr
                    this.setTextColor(getColor(data.isSelected))
                }
            }
        }

        /**
         * Immutable; updateCurrentItem replaces entries with copies instead of changing them.
         */
        data class TimeData(
            val timeStr: String, val isSelected: Boolean
        )

    }

}
