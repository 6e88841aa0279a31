/*
 * Builds a callback that logs one fixed Tiara event through loggingObserverProvider each time it
 * runs.
 */
package com.kakao.logistics.feature.order.address

import analytics2.logTiara

internal fun AddressDepartureFragment.LogAddressChangeTiaraAction(): () -> Unit {
    return {
        loggingObserverProvider.logTiara(
            "퀵_호출상품팝업_주소지변경하기"
        )
    }
}
