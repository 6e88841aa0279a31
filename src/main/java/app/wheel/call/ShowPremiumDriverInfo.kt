/*
 * Pairs a CallInfo with an isFirst flag as one immutable value.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CallInfo

data class ShowPremiumDriverInfo(val callInfo: CallInfo, val isFirst: Boolean)
