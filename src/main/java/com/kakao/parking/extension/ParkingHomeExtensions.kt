package com.kakao.parking.extension

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property read from its arguments: [reader] runs on every read, so it always sees the
 * arguments as they are now.
 */
class ArgumentProperty<T>(private val reader: () -> T) : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T = reader()
}

/** Brings an activity already in the task to the top instead of stacking another. */
fun Intent.clearSingleTop(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

/** Puts [position] at the top of a linear list, [offset] pixels down. */
fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int = 0) {
    when (val manager = layoutManager) {
        is LinearLayoutManager -> manager.scrollToPositionWithOffset(position, offset)
        else -> scrollToPosition(position)
    }
}
