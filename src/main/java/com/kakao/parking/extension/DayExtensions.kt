package com.kakao.parking.extension

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.util.getToday
import com.kakao.parking.util.getTomorrow
import com.kakao.taxi.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The today tab's label: "Today" with the date, e.g. "Today 12.19 (Sat)". */
fun getTodayDisplay(context: Context): String = dayDisplay(context, R.string.parking_select_price_today, getToday())

/** The tomorrow tab's label, as [getTodayDisplay] for the next day. */
fun getTomorrowDisplay(context: Context): String = dayDisplay(context, R.string.parking_select_price_tomorrow, getTomorrow())

private fun dayDisplay(context: Context, label: Int, date: Date): String =
    "${context.getString(label)} ${SimpleDateFormat("MM.dd (E)", Locale.getDefault()).format(date)}"

/** Whether this date falls on the same calendar day as [other] (in the device's time zone). */
fun Date.isSameDay(other: Date): Boolean {
    val a = Calendar.getInstance().apply { time = this@isSameDay }
    val b = Calendar.getInstance().apply { time = other }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/** The time of day only, e.g. "14:00". */
fun Date.pickOnlyTimeString(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)

/** Sets a vertical list up with [adapter]. */
fun RecyclerView.init(context: Context, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    this.adapter = adapter
}
