/*
 * Holds a reusable property reference to AmlEddState's initialValue.
 */
package com.kakao.t.platform_v2.aml

internal val AmlEddInitialValueProperty = AmlEddState::initialValue
