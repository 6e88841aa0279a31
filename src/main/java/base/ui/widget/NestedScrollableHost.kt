/*
 * While a touch is in progress inside this layout, it turns off swiping on the nearest ViewPager2
 * above it. Each down, up or cancel event walks up the parent chain again. The event is then
 * always dispatched normally, so children still get it.
 */
package base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

// Disables swiping of the enclosing ViewPager2 while a touch is in progress inside this view
class NestedScrollableHost : FrameLayout {

    private fun findParentViewPager(child: View): ViewPager2 {
        var v: View? = child.parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        // With no ViewPager2 ancestor, v ends as null and this cast throws, so the view must be
        // placed inside one.
        return v as ViewPager2
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                findParentViewPager( this).isUserInputEnabled = false
            }
            // Cancel is handled like up, so swiping comes back even when a parent takes over the
            // gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                findParentViewPager( this).isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(e)
    }

}
