/*
 * Dialog click handler that ignores its dialog and returns Unit.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface

internal object NoOpDialogClick : (DialogInterface) -> Unit {
  override fun invoke(value: DialogInterface) = Unit
}
