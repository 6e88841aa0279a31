/*
 * Holds the image and name of one payment card row. Construction throws if either view is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * A card row of the older payment-method screen (layout item_payment_card): its image and name.
 */
class ItemPaymentCardBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws IllegalStateException inside the constructor, so a binding with a
     * missing card view is never returned.
     */
    val ivCard: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.iv_card))
    val tvCard: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.tv_card))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ItemPaymentCardBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPaymentCardBinding {
            // The parent only supplies layout parameters. With attachToParent true and a null
            // parent, the root is left detached.
            val root = inflater.inflate(R.layout.item_payment_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemPaymentCardBinding(root)
        }
    }
}
