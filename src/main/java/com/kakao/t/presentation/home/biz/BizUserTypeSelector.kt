/*
 * Maps a BizHomeState to the user type of zenriRa(), or null when zenriRa() returns null.
 */
package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRa

private object BizUserTypeSelector : (BizHomeState) -> ZenriRa.UserType? {
  override operator fun invoke(state: BizHomeState): ZenriRa.UserType? = state.zenriRa()?.userType
}
