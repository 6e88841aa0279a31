/*
 * Holds a single empty callback; calling it changes no state.
 */
package com.kakao.mdrt.presentation.reservation

internal val NoOpCallback: () -> Unit = {}
