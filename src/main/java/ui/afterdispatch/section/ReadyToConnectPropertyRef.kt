/*
 * Holds an unbound reference to the AfterDispatchingFragmentState property
 * readyToConnectAndUseKakaoPay.
 */
package ui.afterdispatch.section

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState

val ReadyToConnectPropertyRef = AfterDispatchingFragmentState::readyToConnectAndUseKakaoPay
