/*
 * Looks up the progress card's bar, step symbols and step texts once, when the binding is built
 * from an inflated root, and hands them out as fields. getRoot returns that same root, and the
 * companion's inflate builds the layout and wraps it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R

/**
 * The progress card of the order detail map status list (layout r6logistics_order_step_progress):
 * the bar, the three step symbols and their texts.
 */
class OrderStepProgressBinding(private val rootView: View) : ViewBinding {

    /**
     * Each lookup searches the whole tree under rootView, and checkNotNull throws
     * IllegalStateException at construction if the layout lacks the id, so a built binding never
     * holds a missing view.
     */
    val progressBar: ProgressBar = checkNotNull(rootView.findViewById<ProgressBar>(R.id.progress_bar))
    val createdAtSymbol: LottieAnimationView = checkNotNull(rootView.findViewById<LottieAnimationView>(R.id.created_at_symbol))
    val startedAtSymbol: LottieAnimationView = checkNotNull(rootView.findViewById<LottieAnimationView>(R.id.started_at_symbol))
    val endedAtSymbol: LottieAnimationView = checkNotNull(rootView.findViewById<LottieAnimationView>(R.id.ended_at_symbol))
    val createdAtText: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.created_at_text))
    val pickupText: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.pickup_text))
    val dropText: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.drop_text))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderStepProgressBinding {
            // Passing parent with attach false only lends its layout params to the root; a null
            // parent with attachToParent true adds nothing.
            val root = inflater.inflate(R.layout.r6logistics_order_step_progress, parent, false)
            if (attachToParent) parent?.addView(root)
            return OrderStepProgressBinding(root)
        }
    }
}
