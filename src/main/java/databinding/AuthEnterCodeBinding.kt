/*
 * Wraps an inflated code-entry tree and looks up its two views in property initializers.
 * checkNotNull makes construction throw IllegalStateException if either view is missing. inflate
 * inflates unattached and adds the root to the parent only when asked.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.brisavik.newbike.presentation.base.widget.EnterCodeCodeView
import com.kakao.taxi.R

/**
 * The code entry of the bike authentication: the code box and the confirm button
 * (layout r8bike2_auth_enter_code).
 */
class AuthEnterCodeBinding(private val rootView: View) : ViewBinding {

    val codeView: EnterCodeCodeView = checkNotNull(rootView.findViewById<EnterCodeCodeView>(R.id.code_view))
    val button: Button = checkNotNull(rootView.findViewById<Button>(R.id.button))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthEnterCodeBinding {
            val root = inflater.inflate(R.layout.r8bike2_auth_enter_code, parent, false)
            // With a null parent the safe call skips attaching, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return AuthEnterCodeBinding(root)
        }
    }
}
