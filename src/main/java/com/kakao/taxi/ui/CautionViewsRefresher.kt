/*
 * Fills the activity's caution description container with one inflated row per entry, each added
 * after the existing children, so a second call with the same list doubles the rows. Passing null
 * skips all work and returns null.
 */
package com.kakao.taxi.ui

import android.widget.TextView
import app.resources3.LayoutRes
import app.resources3.ViewIds
import app.location8.highlightText
// Adds one highlighted caution line per non-empty entry; empty entries become spacers.
internal fun refreshCautionViews(list: List<String>?, activity: ReservationConfirmActivity) =
  list?.map {
    if (it.isNotEmpty()) {
      // Inflated with no parent, so only the addView call below attaches it.
      val descView =
        activity.layoutInflater.inflate(
          LayoutRes.taxi_reservation_caution_description_layout,
          null,
          false
        )
      descView
        .findViewById<TextView>(ViewIds.reservation_caution_description)!!
        .apply { text = highlightText(activity, it, "#dd383b") }
      activity.viewBinding.taxiReservationCautionLayout.reservationCautionDescriptionParent.addView(
        descView
      )
    } else {
      // A spacer row carries no text, so the entry itself is not used in this branch.
      activity.viewBinding.taxiReservationCautionLayout.reservationCautionDescriptionParent.addView(
        activity.layoutInflater.inflate(
          LayoutRes.taxi_reservation_caution_space_layout,
          null,
          false
        )
      )
    }
  }
