/*
 * Fills an option dialog's list with exactly one row, the fragment's localized claim message,
 * wrapped in a string adapter.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.OptionDialog
import app.dialog.StringAdapter

internal class ClaimMessageList(private val fragment: RidingFragment) :
  Function1<OptionDialog.ListBuilder, Unit> {
  override fun invoke(list: OptionDialog.ListBuilder) {
    // The adapter is built fresh on each invoke, so the text reflects the fragment's current
    // locale.
    list.adapter(
      StringAdapter(
        listOf(
          fragment.getString(BikeStringIds.bike_riding_claim_message)
        )
      )
    )
  }
}
