/*
 * Preference row that shows or hides a dot marker. Setting showDotNotification calls
 * notifyChanged, which asks the preference list to re-bind this row. onBindViewHolder then sets
 * the row's icon_dot view to VISIBLE or GONE from the flag, so the row layout needs to contain
 * that view.
 */
package com.kakao.t.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import kotlin.properties.Delegates
import com.kakao.taxi.R

class DotNotificationPreference : Preference {

    /**
     * Every assignment triggers notifyChanged, even one that repeats the current value. The flag
     * starts false, so the dot is hidden until set.
     */
    var showDotNotification: Boolean by Delegates.observable(false) { _, _, _ ->
        notifyChanged()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int, defStyleRes: Int = 0) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(R.id.icon_dot).visibility =
            if (showDotNotification) View.VISIBLE else View.GONE
    }
}
