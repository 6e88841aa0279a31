package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import ay.DialogDsl
import mb0.StringAdapter

internal class ClaimMessageList(private val fragment: RidingFragment) :
  Function1<DialogDsl.ListBuilder, Unit> {
  override fun invoke(list: DialogDsl.ListBuilder) {
    // The list always holds exactly one entry, the riding claim message.
    list.adapter(
      StringAdapter(
        listOf(
          fragment.getString(BikeStringIds.bike_riding_claim_message)
        )
      )
    )
  }
}
