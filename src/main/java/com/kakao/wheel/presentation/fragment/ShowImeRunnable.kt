/*
 * When run, asks the fragment's input box to show the soft keyboard.
 */
package com.kakao.wheel.presentation.fragment

class ShowImeRunnable(private val fragment: SearchFragment) : Runnable {

    override fun run() {
        fragment.binding.inputBox.showIme()
    }
}
