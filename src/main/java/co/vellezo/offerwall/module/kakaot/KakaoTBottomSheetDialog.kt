/*
 * Shows a bottom sheet with one line of text and a button that closes it. The caller sets
 * messageTitle before showing the sheet. onSaveInstanceState writes the text under the
 * "messageTitle" key and onCreate reads it back, so the text survives recreation. onCreateView
 * then copies the field into the label.
 */
package co.vellezo.offerwall.module.kakaot

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.taxi.R

class KakaoTBottomSheetDialog: BottomSheetDialogFragment(), View.OnClickListener {

    var messageTitle: String = ""
    var messageLabel: TextView? = null
    var submitButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.KakaoTBottomSheetDialogTheme)
        // Only a non-null saved value overwrites the field, so a newly created sheet keeps the
        // text the caller assigned.
        savedInstanceState?.getString("messageTitle")?.let { messageTitle = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("messageTitle", messageTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val dialogView = inflater.inflate(R.layout.view_vellezo_bottom_dialog, container, false)
        dialogView.setBackgroundColor(Color.TRANSPARENT)

        messageLabel = dialogView.findViewById(R.id.messageLabel)
        messageLabel?.text = messageTitle

        submitButton = dialogView.findViewById(R.id.submitButton)
        // Any tap on the button reaches onClick, which dismisses the sheet.
        submitButton!!.setOnClickListener(this)
        return dialogView
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
