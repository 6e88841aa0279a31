/*
 * Provides a shared no-argument callback whose invocation has no effect.
 */
package com.kakao.mdrt.presentation.reservation

internal val DoNothingAction: () -> Unit = {}
