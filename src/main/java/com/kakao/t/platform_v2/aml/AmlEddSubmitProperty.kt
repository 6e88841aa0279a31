/*
 * Holds a reusable property reference to AmlEddState's submit value.
 */
package com.kakao.t.platform_v2.aml

internal val AmlEddSubmitProperty = AmlEddState::submit
