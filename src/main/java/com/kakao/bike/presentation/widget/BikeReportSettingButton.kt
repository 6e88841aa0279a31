/*
 * A composite settings button with a start icon, a text label and an edit marker, whose icon, text
 * and marker visibility come from XML attributes at inflation. Click listeners are attached to
 * both the container and the inner button. The enable and disable methods change both views
 * together with the label color.
 */
package com.kakao.bike.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.kakao.taxi.R
import app.mobility.bike.databinding.BikeLayoutReportButtonBinding
import app.rx.disable
import app.rx.enable
import app.rx.gone
import app.rx.visible

class BikeReportSettingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding = BikeLayoutReportButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // attrs is non-null here, so this view can only be created with an attribute set, such as
        // the one XML inflation supplies.
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.BikeReportSettingButton)

        binding.imgReportButtonStart.setImageDrawable(
            typeArray.getDrawable(
                R.styleable.BikeReportSettingButton_iconStart
            )
        )
        typeArray.getText(R.styleable.BikeReportSettingButton_textContent).toString().run(::setTextContent)
        // The edit marker stays hidden unless editVisible is set to true.
        typeArray.getBoolean(R.styleable.BikeReportSettingButton_editVisible, false).run(::setEditTextVisible)

        typeArray.recycle()
    }

    /**
     * Registering on the inner button as well means taps consumed by that button still reach l.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding.btnReportButton.setOnClickListener(l)
    }

    /**
     * Every non-breaking space comes back as a plain space, so text that held one on purpose is
     * not returned unchanged.
     */
    fun getTextContent() = binding.textReportButtonContent.text.toString().replace("\u00a0", " ")

    // Spaces are displayed as non-breaking spaces; getTextContent turns them back into plain spaces
    fun setTextContent(text: String) {
        binding.textReportButtonContent.text = text.replace(" ", "\u00a0")
    }

    /**
     * Disables this layout and the inner button and switches the label to color b3; setEnable
     * reverses all three with b1.
     */
    fun setDisable() {
        disable()
        binding.btnReportButton.disable()
        binding.textReportButtonContent.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.b3
            )
        )
    }

    /**
     * gone drops the marker out of layout entirely rather than only making it invisible.
     */
    fun setEditTextVisible(isVisible: Boolean) {
        when {
            isVisible -> binding.textReportButtonEdit.visible()
            !isVisible -> binding.textReportButtonEdit.gone()
        }
    }

    fun setEnable() {
        enable()
        binding.btnReportButton.enable()
        binding.textReportButtonContent.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.b1
            )
        )
    }
}
