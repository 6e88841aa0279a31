package com.kakao.mdrt.presentation.reservation

/**
 * No-argument callback that does nothing; a fallback where no action applies.
 */
internal val EmptyAction: () -> Unit = {}
