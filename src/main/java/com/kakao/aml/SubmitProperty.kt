package com.kakao.aml

/**
 * Reference to AmlEddState.submit, usable as a state property selector.
 */
val submitProperty = AmlEddState::submit
