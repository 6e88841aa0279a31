package com.kakao.parking.barcode

import com.kakao.parking.push.changedPickState
import model.PushEvent

/**
 * The barcode number entry: submit is enabled and the delete button shown once a number is typed;
 * a push that changes the pick's state closes the screen with an empty number.
 */
class BarcodeNumberPresenter {

    private var view: BarcodeNumberView? = null

    fun onAttach(view: BarcodeNumberView) {
        this.view = view
        view.setSubmitEnabled(false)
        view.setDeleteButtonShow(false)
    }

    fun onDetach() {
        view = null
    }

    fun onAuthNumberChanged(text: CharSequence) {
        view?.setSubmitEnabled(text.isNotBlank())
        view?.setDeleteButtonShow(text.isNotEmpty())
    }

    fun onSubmitClicked(text: CharSequence) {
        if (text.isNotBlank()) {
            view?.finishWithAuthNumber(text)
        }
    }

    fun receivePush(event: PushEvent) {
        if (event.pushType.changedPickState != null) {
            view?.finishWithAuthNumber("")
        }
    }
}
