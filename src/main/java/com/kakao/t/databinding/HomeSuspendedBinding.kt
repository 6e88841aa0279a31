/*
 * Inflates the suspended account layout without a parent and looks up its title, reason and two
 * action texts at once. Any missing id throws at inflate time.
 */
package com.kakao.t.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.taxi.R

/**
 * Views of the suspended account screen's layout (home_suspended).
 */
class HomeSuspendedBinding private constructor(val root: LinearLayout) {
    /**
     * The same object as root.
     */
    val container: LinearLayout = root
    val suspendedTitle: TextView = root.findViewById<TextView>(R.id.suspended_title)!!
    val reason: TextView = root.findViewById<TextView>(R.id.reason)!!
    val customerCenter: TextView = root.findViewById<TextView>(R.id.customer_center)!!
    val withdraw: TextView = root.findViewById<TextView>(R.id.withdraw)!!

    companion object {
        /**
         * The layout's top view must be a LinearLayout, or the cast throws.
         */
        fun inflate(inflater: LayoutInflater): HomeSuspendedBinding =
            HomeSuspendedBinding(
                inflater.inflate(R.layout.home_suspended, null, false) as LinearLayout
            )
    }
}
