package com.kakao.aml

/**
 * Reference to AmlEddState.ocrResultApplied, usable as a state property selector.
 */
val ocrResultAppliedProperty = AmlEddState::ocrResultApplied
