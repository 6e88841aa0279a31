/*
 * Finds the selected item card's text views and safe-delivery view once, when built from an
 * inflated root; inflate builds the layout and wraps it, adding it to parent only when asked.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The selected item card of the order detail map status list (layout r6logistics_selected_item).
 */
class SelectedItemBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws IllegalStateException at construction if any of these ids is missing.
     */
    val selectedItem: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.selected_item))
    val paymentMethod: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.payment_method))
    val price: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.price))
    val safeDelivery: View = checkNotNull(rootView.findViewById<View>(R.id.safe_delivery))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectedItemBinding {
            // parent only lends layout params; a null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(R.layout.r6logistics_selected_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return SelectedItemBinding(root)
        }
    }
}
