/*
 * True only when zenriRa() is non-null and its status is CONNECTED; a null profile yields false.
 */
package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRa

private object ZenriRaConnectedChecker : (BizHomeState) -> Boolean {
  override operator fun invoke(state: BizHomeState): Boolean = state.zenriRa()?.status ==
      ZenriRa.ProfileStatus.CONNECTED
}
