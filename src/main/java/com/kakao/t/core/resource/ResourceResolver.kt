package com.kakao.t.core.resource

import android.content.Context
import android.util.TypedValue

/**
 * A screen part that resolves its resources against the context it is attached to (null while
 * detached); with no context, [dp] gives 0.
 */
interface ResourceResolver {
    fun getContext(): Context?

    val Int.dp: Int
        get() = getContext()?.resources?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), it.displayMetrics)
        }?.toInt() ?: 0
}
