/*
 * Extension helpers over the platform AccessibilityManager and AccessibilityDelegateCompat. The
 * Context extensions read the manager's state or send a one-off announcement. Each
 * viewAccessibilityDelegate overload installs a delegate whose node-info callback lets super fill
 * the node first and then overwrites chosen fields. Installing a delegate replaces the view's
 * previous one, so only the latest call's settings apply.
 */
package app.taxi.tiara

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Checks touch exploration rather than isEnabled, so it is false when the only running services do
 * not explore by touch.
 */
fun Context.accessibilityServiceIsEnabled(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return manager.isTouchExplorationEnabled
}

fun Context.announceDescription(desc: String?) {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // sendAccessibilityEvent throws IllegalStateException while accessibility is off, so the event
    // is sent only inside this check.
    if (manager.isEnabled) {
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.packageName = packageName
        event.text.add(desc)
        manager.sendAccessibilityEvent(event)
    }
}

fun View.viewAccessibilityDelegate(
    stateDescription: String? = null,
    guideText: String = "",
    className: String? = null,
    hintText: String? = null,
    isHeading: Boolean = false
) {
    ViewCompat.setAccessibilityDelegate(
        this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                stateDescription?.let {
                    info.stateDescription = it
                }
                // Unlike the nullable fields, this is set on every pass, so omitting guideText
                // still replaces the description super copied from the view.
                info.contentDescription = guideText
                hintText?.let {
                    info.hintText = it
                }
                className?.let {
                    info.className = it
                }
                info.isHeading = isHeading
            }
        })
}

fun RecyclerView.viewAccessibilityDelegate(layoutManager: RecyclerView.LayoutManager) {
    ViewCompat.setAccessibilityDelegate(
        this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // The layoutManager must be a LinearLayoutManager or these casts throw. With
                // nothing laid out, both calls return NO_POSITION, which gives the range 0..0.
                val lastVisibleItem =
                    (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val firstVisibleItem =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                for (item in 0..lastVisibleItem - firstVisibleItem) {
                    // Arguments are row index item, row span 1, column 0, column span 1, not a
                    // heading and not selected. With items 3 to 7 visible, item runs 0 to 4, and
                    // each call replaces the info set by the one before.
                    info.setCollectionItemInfo(
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            item,
                            1,
                            0,
                            1,
                            false,
                            false
                        )
                    )
                }
            }
        })
}
