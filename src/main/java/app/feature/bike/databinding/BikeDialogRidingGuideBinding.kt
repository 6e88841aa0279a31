/*
 * Binds the views of the older riding screen's guide dialog: a SmartLockView, a guide text, a
 * title and a content text. Only inflate creates an instance.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.kakao.bike.presentation.widget.SmartLockView
import com.kakao.taxi.R

/**
 * Views of bike_old_dialog_riding_guide (the guide and pause dialogs of the older riding screen).
 */
class BikeDialogRidingGuideBinding private constructor(
    val root: View,
    val smartlockRidingDialogGuide: SmartLockView,
    val textRidingDialogGuide: TextView,
    val textRidingDialogGuideTitle: TextView,
    val textRidingDialogGuideContent: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeDialogRidingGuideBinding {
            // The root is inflated with no parent, so whoever shows it attaches it.
            val root = inflater.inflate(R.layout.bike_old_dialog_riding_guide, null, false)
            return BikeDialogRidingGuideBinding(
                root,
                checkNotNull(root.findViewById<SmartLockView>(R.id.smartlock_riding_dialog_guide)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_dialog_guide)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_dialog_guide_title)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_dialog_guide_content))
            )
        }
    }
}
