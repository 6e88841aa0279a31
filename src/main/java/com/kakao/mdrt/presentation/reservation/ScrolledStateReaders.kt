package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.State

/**
 * Readers of the derived "list has scrolled" states the boarding screens remember; their title rows
 * show the title only while these return true.
 */
internal fun isSceneListScrolled(isScrolled: State<Boolean>): Boolean = isScrolled.value

internal fun isListScrolled(isScrolled: State<Boolean>): Boolean = isScrolled.value

internal fun isRegularListScrolled(isScrolled: State<Boolean>): Boolean = isScrolled.value
