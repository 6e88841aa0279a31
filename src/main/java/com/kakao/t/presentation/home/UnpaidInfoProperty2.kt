package com.kakao.t.presentation.home

/**
 * Property reference that reads unpaidInfo from HomeState, usable as a selector.
 */
internal val UnpaidInfoProperty2 = HomeState::unpaidInfo
