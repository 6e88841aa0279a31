/*
 * KProperty1 reference to ocrResultApplied of AmlEddState, for selecting that field.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddState

val ocrResultAppliedProperty = AmlEddState::ocrResultApplied
