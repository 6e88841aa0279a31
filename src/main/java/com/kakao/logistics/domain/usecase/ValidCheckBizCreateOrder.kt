/*
 * Checks a business group with the biz service under the "LOGISTICS" key before a logistics order
 * is created. Gateway failures are rethrown as BizValidException. When the gateway error code is
 * in the companion map, the exception carries the localized string; otherwise it keeps the
 * gateway's own message. Other exceptions are rethrown unchanged.
 */
package com.kakao.logistics.domain.usecase

import app.biz.convert.BizService
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.t.library.core.util.exception.GatewayException
import app.logistics.strings.LogisticsStringIds
import app.util.StringProvider

class ValidCheckBizCreateOrder(private val bizRepository: BizService, private val resourceProvider: StringProvider) {
    class BizValidException(cause: Exception, override val message: String?) : RuntimeException(cause)

    /**
     * A null bizGroup fails at the !! with a NullPointerException, which is not a GatewayException
     * and so is rethrown as is.
     */
    suspend operator fun invoke(bizGroup: BizGroupInfo?) {
        try {
            bizRepository.validate(bizGroup!!.id, "LOGISTICS")
        } catch (e: Exception) {
            if (e is GatewayException) {
                // For example, code 60_003 yields its localized resource string, while an unmapped
                // code such as 60_005 keeps the gateway's raw message.
                if (errorMessages.keys.contains(e.code)) {
                    val msg = resourceProvider.getString(errorMessages.get(e.code)!!)
                    throw BizValidException(e, msg)
                } else {
                    throw BizValidException(e, e.message)
                }
            }
            // Reached only for non-gateway exceptions, since both gateway branches throw.
            throw e
        }
    }

    companion object {
        /**
         * Keys are gateway error codes and values are string resource ids resolved at throw time.
         */
        private val errorMessages = mapOf<Int, Int>(
            60_000 to LogisticsStringIds.logistics_order_form_biz_error_message_60000,
            60_003 to LogisticsStringIds.logistics_order_form_biz_error_message_60003,
            60_004 to LogisticsStringIds.logistics_order_form_biz_error_message_60004,
            60_009 to LogisticsStringIds.logistics_order_form_biz_error_message_60009,
            60_010 to LogisticsStringIds.logistics_order_form_biz_error_message_60010,
            60_011 to LogisticsStringIds.logistics_order_form_biz_error_message_60011,
            60_012 to LogisticsStringIds.logistics_order_form_biz_error_message_60012,
            60_016 to LogisticsStringIds.logistics_order_form_biz_error_message_60016,
            60_017 to LogisticsStringIds.logistics_order_form_biz_error_message_60017,
            60_018 to LogisticsStringIds.logistics_order_form_biz_error_message_60018,
            60_019 to LogisticsStringIds.logistics_order_form_biz_error_message_60019,
        )
    }
}
