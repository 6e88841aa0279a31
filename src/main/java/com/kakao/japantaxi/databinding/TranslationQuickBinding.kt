/*
 * Shows one quick phrase: setting message writes it straight into the row's text view, and a null
 * message clears it.
 */
package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.kakao.taxi.R

/**
 * The binding of japantaxi_item_translation_quick: one quick phrase.
 */
class TranslationQuickBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * Found by the id message, which the layout must contain or building the binding throws.
     */
    private val text: TextView = root.requireViewById(R.id.message)

    var message: String? = null
        set(value) {
            field = value
            text.text = value
        }
}
