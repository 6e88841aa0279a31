/*
 * Mavericks state for the pass home screen: three Async loads that begin Uninitialized, a tab ID
 * and the screen action.
 */
package com.brisavik.newbike.presentation.pass.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.MyPassContent
import com.brisavik.newbike.domain.model.PassBanner
import com.brisavik.newbike.domain.model.PassProductThumbnail
import com.brisavik.newbike.presentation.pass.PassHomeAction
import pass.home.PassHomeArgs

data class PassHomeState(
  val passProductListAsync: Async<List<PassProductThumbnail>> = Uninitialized,
  val myPassContentAsync: Async<MyPassContent> = Uninitialized,
  val passHomeBannerListAsync: Async<List<PassBanner>> = Uninitialized,
  val passTabId: Int = 10,
  @PersistState
  val passHomeScreenAction: PassHomeAction = PassHomeAction.PassHomeActionDefault(null),
) : MavericksState {

  /** Builds the initial state from the screen arguments. */
  constructor(args: PassHomeArgs) : this(
    passHomeScreenAction = args.passHomeScreenAction
  )
}
