/*
 * An empty no-argument callback for use where a () -> Unit is required.
 */
package com.kakao.mdrt.presentation.reservation

internal val NoOpAction: () -> Unit = {}
