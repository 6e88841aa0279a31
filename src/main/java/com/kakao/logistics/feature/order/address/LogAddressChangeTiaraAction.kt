package com.kakao.logistics.feature.order.address

import logging.TiaraLogger

/**
 * The event name is sent verbatim; renaming it changes the logged event.
 */
internal fun AddressDepartureFragment.LogAddressChangeTiaraAction(): () -> Unit {
    return {
        TiaraLogger.logTiara(
            tiaraTracker,
            "퀵_호출상품팝업_주소지변경하기"
        )
    }
}
