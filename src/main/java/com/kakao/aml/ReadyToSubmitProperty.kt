package com.kakao.aml

/**
 * Reference to AmlEddState.isReadyToSubmit, usable as a state property selector.
 */
val readyToSubmitProperty = AmlEddState::isReadyToSubmit
