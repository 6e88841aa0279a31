/*
 * Follows the code view's input callbacks: the screen's button turns on once input is complete and
 * off again whenever input becomes incomplete.
 */
package com.brisavik.newbike.presentation.auth.entercode

import com.brisavik.newbike.presentation.base.widget.EnterCodeCodeView

import app.rx.disable
import app.rx.enable

import databinding.AuthEnterCodeBinding

internal class EnterCodeInputListener(
    private val binding: AuthEnterCodeBinding
) : EnterCodeCodeView.InputCallback {

    override fun inputCompleted() {
        binding.button.enable()
    }

    override fun inputInCompleted() {
        binding.button.disable()
    }
}
