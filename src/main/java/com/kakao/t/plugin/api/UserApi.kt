package com.kakao.t.plugin.api

import com.kakao.t.plugin.payment.OfflinePaymentMethod

/** The user services the host offers a plugin: here, the payment method last used. */
interface UserApi {

    /** Hands [callback] the payment method last used, or null if there is none. */
    fun getLastUsedPaymentMethod(callback: (OfflinePaymentMethod?) -> Unit)
}
