/*
 * Wraps a cancel dialog's content tree and looks up its title, message and two buttons on
 * construction. checkNotNull throws IllegalStateException if any of them is missing. The
 * one-argument inflate passes no parent, so the caller must attach the returned root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The temp order cancel confirmation content (layout r6logistics2_cancel_dialog).
 */
class CancelDialogBinding(private val rootView: View) : ViewBinding {

    val title: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.title))
    val message: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.message))
    val positiveButton: Button = checkNotNull(rootView.findViewById<Button>(R.id.positive_button))
    val negativeButton: Button = checkNotNull(rootView.findViewById<Button>(R.id.negative_button))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CancelDialogBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CancelDialogBinding {
            val root = inflater.inflate(R.layout.r6logistics2_cancel_dialog, parent, false)
            // The root is inflated unattached and added by hand, so the binding wraps the new
            // root; a null parent skips attaching.
            if (attachToParent) parent?.addView(root)
            return CancelDialogBinding(root)
        }
    }
}
