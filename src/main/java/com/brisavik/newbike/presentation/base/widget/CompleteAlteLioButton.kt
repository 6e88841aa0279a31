/*
 * Inflates a dismissable banner and forwards its taps to a Callback. A tap on buttonClose calls
 * close() and a tap elsewhere on the root calls goToAlteLio(), each passed through
 * throttleSec(500L) first.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.AlteLioButtonBinding
import app.rx.throttleSec
import com.jakewharton.rxbinding4.view.clicks

class CompleteAlteLioButton : ConstraintLayout {

    private val binding = AlteLioButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Taps that arrive while callback is null are dropped by the safe call.
     */
    var callback: Callback? = null

    /**
     * Every constructor calls bindClicks, since the class has no init block; a constructor added
     * without it would leave both taps unhandled.
     */
    constructor(context: Context) : super(context) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        bindClicks()
    }

    private fun bindClicks() {
        binding.buttonClose.clicks().throttleSec(500L)
            .subscribe { callback?.close() }
        // buttonClose takes its own taps, so they reach close() rather than goToAlteLio().
        binding.root.clicks().throttleSec(500L)
            .subscribe { callback?.goToAlteLio() }
    }

    interface Callback {
        fun close()
        fun goToAlteLio()
    }
}
