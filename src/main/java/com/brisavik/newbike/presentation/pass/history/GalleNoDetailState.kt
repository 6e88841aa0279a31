/*
 * Holds the screen state for one user pass: its optional id plus a pass detail and two URL
 * strings, each loaded asynchronously.
 */
package com.brisavik.newbike.presentation.pass.history

import com.brisavik.newbike.domain.model.MyPassDetail
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Every property has a default, so the state can be created with no arguments, and each load
 * starts as Uninitialized.
 */
data class GalleNoDetailState(
    val userPassId: String? = null,
    val passAsync: Async<MyPassDetail> = Uninitialized,
    val passPolicyUrlAsync: Async<String> = Uninitialized,
    val csFaqUrlAsync: Async<String> = Uninitialized
) : MavericksState
