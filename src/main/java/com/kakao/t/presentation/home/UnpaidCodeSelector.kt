package com.kakao.t.presentation.home

internal object UnpaidCodeSelector : Function1<HomeState, String?> {
  /**
   * Gives the unpaid code, or null when unpaidInfo() yields null.
   */
  override fun invoke(state: HomeState): String? = state.unpaidInfo()?.unpaidCode
}
