/*
 * An error filter that returns true for every GatewayException, whatever it holds.
 */
package com.kakao.taxi.presentation.riding

import com.kakao.t.library.core.util.exception.GatewayException

internal object GatewayErrorFilter : (GatewayException) -> Boolean {
    override fun invoke(ignored: GatewayException): Boolean = true
}
