package com.kakao.t.presentation.home

/**
 * Property reference that reads navigationTheme from HomeState, usable as a selector.
 */
internal val NavigationThemeProperty = HomeState::navigationTheme
