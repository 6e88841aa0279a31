/*
 * Suspend success callback for a Unit result that first asks the view model to refresh with true,
 * then shows a toast from a string resource.
 */
package com.kakao.t.presentation.biz.info

import zenrira.ZenriRaViewModel
import app.resources8.StringIds
import app.ui.util.toast

internal class DisconnectSimpleUserAction(private val viewModel: ZenriRaViewModel, private val activity: ZenriRaInfoActivity) : suspend (Unit) -> Unit {

  override suspend fun invoke(result: Unit) {
    viewModel.refresh(true)
    with(activity) {
      toast(getString(StringIds.biz_profile_info_disconnect_simple_user))
    }
  }

}
