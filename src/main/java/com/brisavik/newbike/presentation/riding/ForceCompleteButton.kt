/*
 * Sets up a dialog button so its click runs a ForceCompleteClick. That handler is built from the
 * trip and fragment held here.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

internal class ForceCompleteButton(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

  override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
    it.onClick(ForceCompleteClick(trip, fragment))
  }
}
