/*
 * Bundles a nullable TaxiCall with boolean flags that all default to false, so callers set only
 * the flags that apply.
 */
package com.kakao.taxi.model

data class CurrentTaxiCall(val taxiCall: TaxiCall?,
                           val isMoveActivity: Boolean = false,
                           val isError: Boolean = false,
                           val isGatewayError: Boolean = false,
                           val isNonGatewayError: Boolean = false,
                           val isShowNetworkError: Boolean = false
)
