/*
 * Mavericks state for a user's pass detail screen, seeded with the pass ID from its arguments.
 */
package com.brisavik.newbike.presentation.pass.mypass

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.MyPassDetail
import presentation.pass.mypass.MyPassDetailArgs

/**
 * The detail load and the refund request are tracked as separate Async values, each starting
 * Uninitialized, while the nullable fields start null.
 */
data class MyPassState(
  val userPassId: String? = null,
  val myPassDetail: MyPassDetail? = null,
  val myPassDetailAsync: Async<MyPassDetail> = Uninitialized,
  val passPolicyUrl: String? = null,
  val passRefundAsync: Async<Unit> = Uninitialized
) : MavericksState {
  /** Builds the initial state from the screen arguments. */
  constructor(args: MyPassDetailArgs) : this(
    userPassId = args.userPassId
  )
}
