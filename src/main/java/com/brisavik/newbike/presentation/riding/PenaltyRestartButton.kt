/*
 * Sets up a dialog button so its click runs PenaltyRestartClick. A new handler is built from the
 * stored trip and fragment on each invoke.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

internal class PenaltyRestartButton(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

  override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
    it.onClick(PenaltyRestartClick(trip, fragment))
  }
}
