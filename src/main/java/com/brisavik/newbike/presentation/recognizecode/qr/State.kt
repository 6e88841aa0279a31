/*
 * Mavericks state for the QR screen, tracking two async loads, the serviceable brand list and the
 * code validation result, both starting Uninitialized.
 */
package com.brisavik.newbike.presentation.recognizecode.qr

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.RecognizeCodeResult

data class State(
    val serviceableBrands: Async<List<Brand>> = Uninitialized,
    val validateResult: Async<RecognizeCodeResult> = Uninitialized,
) : MavericksState
