/*
 * Dialog click handler that ignores its dialog and returns Unit.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface

internal object NoOpDialogClickRepeat : (DialogInterface) -> Unit {
  override fun invoke(value: DialogInterface) = Unit
}
