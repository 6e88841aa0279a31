/*
 * Property reference to CallState.requestCollectDebt, for code that selects that async field.
 */
package com.kakao.splyt.presentation.call

internal val RequestCollectDebtProperty = CallState::requestCollectDebt
