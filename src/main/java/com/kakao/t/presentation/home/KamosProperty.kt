package com.kakao.t.presentation.home

/**
 * Property reference that reads kamos from HomeState, usable as a selector.
 */
internal val KamosProperty = HomeState::kamos
