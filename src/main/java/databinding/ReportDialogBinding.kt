/*
 * Wraps the report dialog body's root without looking up any child view; inflate builds the
 * layout, by default with no parent, and bind just wraps a given root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Holds layout wheel_old_dialog_report: the report dialog body, read only as a whole (its root).
 */
class ReportDialogBinding private constructor(
    private val rootView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ReportDialogBinding {
            // parent only supplies layout params here; a null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(R.layout.wheel_old_dialog_report, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = ReportDialogBinding(rootView)
    }
}
