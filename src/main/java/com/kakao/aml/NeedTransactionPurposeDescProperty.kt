package com.kakao.aml

/**
 * Reference to AmlEddState.needTransactionPurposeDesc, usable as a state property selector.
 */
val needTransactionPurposeDescProperty = AmlEddState::needTransactionPurposeDesc
