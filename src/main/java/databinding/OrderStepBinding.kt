/*
 * Exposes one step card's title, remaining time, subtitle and signature controls. Each view is
 * looked up once at construction, and all five must exist.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * One step card of the order detail map status list (layout r6logistics_order_step).
 */
class OrderStepBinding(private val rootView: View) : ViewBinding {

    /**
     * Properties initialise in declaration order, so a missing title throws IllegalStateException
     * before the later lookups run.
     */
    val title: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.title))
    val remainTime: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.remain_time))
    val subtitle: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.subtitle))
    val signatureContainer: View = checkNotNull(rootView.findViewById<View>(R.id.signature_container))
    val signatureIb: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.signature_ib))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderStepBinding {
            // The parent only supplies layout parameters. The root is added below when
            // attachToParent is true, and the safe call skips that step for a null parent.
            val root = inflater.inflate(R.layout.r6logistics_order_step, parent, false)
            if (attachToParent) parent?.addView(root)
            return OrderStepBinding(root)
        }
    }
}
