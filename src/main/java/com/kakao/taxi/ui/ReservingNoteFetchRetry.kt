package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiCall
import java.net.URL

// Downloads the reserving note and collapses doubled asterisks into single ones.
internal fun fetchReservingNoteAgain(call: TaxiCall): String {
    val url = URL(call.rideItem.displayAttribute?.reservingNoteUrl)
    // Blocks until fully read. Single pass: "***" gives "**", "****" gives "**".
    val text = url.readBytes().toString(Charsets.UTF_8).replace("**", "*")
    return text
}
