/*
 * Wires the translation screen's typing field and buttons to the translation view model once that
 * model is set. Typing starts on a tap on the field or when it gains focus. Every edit reports the
 * new text, and the translate action sends the field's current text. The remaining views are
 * exposed for the screen to show the result and the quick phrases.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.kakao.japantaxi.presentation.translation.TranslationViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_translation (its mapper builds [TranslationBinding]): the
 * sentence typed, its translate button, the translation with its zoom and listen buttons, and the
 * quick phrases. The sentence's taps and text, and the buttons, go to the view model.
 */
abstract class JapantaxiActivityTranslationBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val layout: ConstraintLayout = root.requireViewById(R.id.layout)
    val sentence: EditText = root.requireViewById(R.id.sentence)
    val translating: TextView = root.requireViewById(R.id.translating)
    val groupResult: Group = root.requireViewById(R.id.group_result)
    val result: TextView = root.requireViewById(R.id.result)
    val quick: RecyclerView = root.requireViewById(R.id.quick)
    private val reset: View = root.requireViewById(R.id.reset)
    private val zoom: View = root.requireViewById(R.id.zoom)
    private val listen: View = root.requireViewById(R.id.listen)

    var translateViewModel: TranslationViewModel? = null
        set(value) {
            field = value
            // A null model leaves every listener from an earlier model in place.
            if (value == null) return
            sentence.setOnClickListener { value.startTyping() }
            // Focus gained without a tap, such as focus moved by code or the keyboard, also starts
            // typing; only gaining focus counts, not losing it.
            sentence.setOnFocusChangeListener { _, focused -> if (focused) value.startTyping() }
            // doOnTextChanged adds a text watcher rather than replacing one, unlike the click and
            // focus listeners, which replace the previous ones when a model is set again.
            sentence.doOnTextChanged { text, _, _, _ -> value.onSentenceChanged(text) }
            // The field's text is read at tap time, so an empty field sends an empty string.
            translating.setOnClickListener { value.translate(sentence.text.toString()) }
            reset.setOnClickListener { value.reset() }
            zoom.setOnClickListener { value.zoom() }
            listen.setOnClickListener { value.listen() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): JapantaxiActivityTranslationBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_translation, root, attachToRoot)
    }
}
