package com.kakao.parking.presentation

import android.app.Dialog
import androidx.fragment.app.Fragment
import app.ui.util.progressDialog
import dialogs.ParkingDialog
import errorhandler.ErrorHandler

/** A parking screen that shows its dialogs through a [ParkingDialog]. */
interface DialogOwner {
    val dialog: ParkingDialog
}

/** A parking screen that reports failed requests through an [ErrorHandler]. */
interface ErrorHandlerOwner {
    val errorHandler: ErrorHandler
}

/** A parking screen with a progress dialog. */
interface LoadingOwner {
    val loading: LoadingIndicator
}

/**
 * The progress dialog of a parking fragment. Built from requireContext(), so it must first be
 * used once the fragment is attached.
 */
class LoadingIndicator(fragment: Fragment) {
    private val dialog: Dialog = progressDialog(fragment.requireContext())

    fun show() {
        dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }
}

/**
 * A presenter (view model) of the older parking screens: the fragment hands it its dialog, progress
 * and error handling (ParkingFragment.initializeViewModel).
 */
interface ParkingPresenter {
    var dialog: ParkingDialog?
    var loading: LoadingIndicator?
    var errorHandler: ErrorHandler?
}
