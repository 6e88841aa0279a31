/*
 * KProperty1 reference to needCapitalSourceTypeDesc of AmlEddState, for selecting that field.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddState

val needCapitalSourceTypeDescProperty = AmlEddState::needCapitalSourceTypeDesc
