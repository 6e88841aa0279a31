/*
 * Mavericks state for entering a code by hand; the brand list and validation result start
 * Uninitialized until their async loads report.
 */
package com.brisavik.newbike.presentation.recognizecode.entercode

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import newbike.recognizecode.entercode.RecognizeCodeEnterCodeArgs

data class State(
    val serviceableBrands: Async<List<Brand>> = Uninitialized,
    val selectBrand: Brand,
    val enterCode: String = "",
    val errorMessage: String? = null,
    val validateResult: Async<RecognizeCodeResult> = Uninitialized,
) : MavericksState {
    /**
     * Builds the initial state from navigation args; only selectBrand comes from them, and every
     * other field keeps its default.
     */
    constructor(args: RecognizeCodeEnterCodeArgs) : this(
        selectBrand = args.brand,
    )
}
