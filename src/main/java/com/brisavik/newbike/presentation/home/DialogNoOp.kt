/*
 * Dialog callback that accepts a possibly null AlertDialog and does nothing.
 */
package com.brisavik.newbike.presentation.home

import androidx.appcompat.app.AlertDialog

object DialogNoOp : (AlertDialog?) -> Unit {
    override fun invoke(dialog: AlertDialog?): Unit {
    }
}
