package com.kakao.aml

/**
 * Reference to AmlEddState.initialValue, usable as a state property selector.
 */
val initialValueProperty = AmlEddState::initialValue
