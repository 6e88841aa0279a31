package com.kakao.aml

/**
 * Reference to AmlEddState.needCapitalSourceTypeDesc, usable as a state property selector.
 */
val needCapitalSourceTypeDescProperty = AmlEddState::needCapitalSourceTypeDesc
