package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The code box of a device report: the hidden edit field that takes the typing and the row of code
 * cells (layout r8bike2_enter_code, merged into the ReportCodeView).
 */
class ReportCodeBinding(private val rootView: View) : ViewBinding {

    val edit: EditText = checkNotNull(rootView.findViewById<EditText>(R.id.edit))
    val recyclerView: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.recycler_view))

    override fun getRoot(): View = rootView

    companion object {
        /** The layout is a merge, so it is always attached to parent, which becomes the root. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ReportCodeBinding {
            inflater.inflate(R.layout.r8bike2_enter_code, parent, true)
            return ReportCodeBinding(parent)
        }
    }
}
