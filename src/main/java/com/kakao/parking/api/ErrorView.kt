package com.kakao.parking.api

import contract.ErrorCapable

/** Shows an error of the older parking screens on the screen that can show one. */
class ErrorView(private val screen: ErrorCapable) {

    fun showError(message: String, title: String? = null) {
        screen.showError(message, title)
    }
}
