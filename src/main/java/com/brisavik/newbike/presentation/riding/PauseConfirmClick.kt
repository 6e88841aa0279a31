/*
 * On pause confirm, reads the view model's current state once and lets PauseStateAction choose the
 * pause request.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.withState
import android.content.DialogInterface

internal class PauseConfirmClick(private val fragment: RidingFragment) :
  Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    withState(fragment.viewModel, PauseStateAction(fragment))
  }
}
