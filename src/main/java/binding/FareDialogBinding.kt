/*
 * Inflates the fare dialog layout with no parent and resolves its five views once, at
 * construction; getRoot() returns the inflated root so that the binding works wherever a
 * ViewBinding is expected.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The bike fare dialog: brand image and name, the fare list, a divider and the legal notice
 * (layout r8bike2_fare_dialog).
 */
class FareDialogBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull makes a missing id fail with IllegalStateException while the binding is built,
     * not later at first use.
     */
    val brandImage: ImageView = checkNotNull(rootView.findViewById<ImageView>(R.id.brand_image))
    val textBrandName: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.text_brand_name))
    val listFares: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.list_fares))
    val divider2: View = checkNotNull(rootView.findViewById<View>(R.id.divider2))
    val textLegalNotice: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.text_legal_notice))

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With no parent, the root's layout attributes from the file are not applied.
         */
        fun inflate(inflater: LayoutInflater): FareDialogBinding =
            FareDialogBinding(inflater.inflate(R.layout.r8bike2_fare_dialog, null, false))
    }
}
