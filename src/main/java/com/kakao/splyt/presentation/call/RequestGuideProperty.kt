/*
 * Property reference to CallState.requestGuide, for code that selects that async field.
 */
package com.kakao.splyt.presentation.call

internal val RequestGuideProperty = CallState::requestGuide
