package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiCall
import java.net.URL

// Downloads the reserving note and collapses doubled asterisks.
internal fun downloadReservingNote(call: TaxiCall): String = URL(call.rideItem.displayAttribute?.reservingNoteUrl)
  .readBytes()
  .toString(charset = Charsets.UTF_8)
  .replace("**", "*")
