/*
 * A no-argument lambda that performs no work when called.
 */
package com.kakao.mdrt.presentation.reservation

internal val IgnoredAction: () -> Unit = {}
