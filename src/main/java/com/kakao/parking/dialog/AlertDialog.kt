/*
 * Wraps the appcompat AlertDialog.Builder so that each setter forwards to it and returns this
 * builder for chaining. Each text setter has an overload for a string resource id and one for a
 * CharSequence. Button callbacks drop the DialogInterface and index arguments, so callers pass a
 * no-argument lambda. Setters take effect only if they are called before show or create.
 */
package com.kakao.parking.dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes

/**
 * The plain alert dialog of the older parking screens: a title, a message and up to two buttons.
 */
class AlertDialog {

    class AlertDialogBuilder(context: Context) {

        private val builder = androidx.appcompat.app.AlertDialog.Builder(context)

        fun setTitle(title: CharSequence): AlertDialogBuilder = apply { builder.setTitle(title) }

        fun setMessage(@StringRes message: Int): AlertDialogBuilder = apply { builder.setMessage(message) }

        fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit = {}): AlertDialogBuilder = apply {
            // The default empty onClick still leaves a working button, because appcompat dismisses
            // the dialog after any button click.
            builder.setPositiveButton(text) { _, _ -> onClick() }
        }

        fun setNegativeButton(@StringRes text: Int, onClick: () -> Unit = {}): AlertDialogBuilder = apply {
            builder.setNegativeButton(text) { _, _ -> onClick() }
        }

        /**
         * Builds and displays the dialog in one step, whereas create below only builds it and
         * leaves showing to the caller.
         */
        fun show(): Dialog = builder.show()

        fun setMessage(message: CharSequence): AlertDialogBuilder = apply { builder.setMessage(message) }

        fun setPositiveButton(text: CharSequence, onClick: () -> Unit = {}): AlertDialogBuilder = apply {
            builder.setPositiveButton(text) { _, _ -> onClick() }
        }

        fun setNegativeButton(text: CharSequence, onClick: () -> Unit = {}): AlertDialogBuilder = apply {
            builder.setNegativeButton(text) { _, _ -> onClick() }
        }

        fun create(): Dialog = builder.create()
    }
}
