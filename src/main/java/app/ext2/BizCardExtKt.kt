/*
 * Tells whether a BizPayInitInfo's card type qualifies for corporate auto-pay.
 */
package app.ext2

import app.biz2.BizPayInitInfo
import com.kakao.logistics.domain.model.biz.BizCardType

fun BizPayInitInfo.isBizCorpAutoPay(): Boolean =
    when (BizCardType.find(this)) {
        // Every other card type gives false.
        BizCardType.PERSONAL_CHARGE_CARD,
        BizCardType.CORPORATE_CARD -> true
        else -> false
    }
