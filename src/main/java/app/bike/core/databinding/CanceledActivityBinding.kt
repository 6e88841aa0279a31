/*
 * Inflates the canceled screen's layout with no parent and keeps its free-cancel text and home
 * button, both looked up by ID once.
 */
package app.bike.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_canceled.
 */
class CanceledActivityBinding private constructor(
    val root: View,
    val textCanceledFree: TextView,
    val buttonCanceledHome: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): CanceledActivityBinding {
            val root = inflater.inflate(R.layout.bike_old_activity_canceled, null, false)
            // Both casts use as, so a missing ID or a view of another type throws here, at
            // inflation.
            return CanceledActivityBinding(
                root,
                root.findViewById<View>(R.id.text_canceled_free) as TextView,
                root.findViewById<View>(R.id.button_canceled_home) as Button
            )
        }
    }
}
