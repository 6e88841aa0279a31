/*
 * Adapts UserApi's last-used payment method callback into a Single that resolves when the callback
 * fires.
 */
package com.kakao.parking.api

import com.kakao.t.plugin.api.UserApi
import com.kakao.t.plugin.payment.OfflinePaymentMethod
import io.reactivex.Single

class UserApiRx(val userApi: UserApi) {

    class EmptyPaymentMethodException : RuntimeException()
    class EmptyVehicleException : RuntimeException()

    fun getSelectedPaymentMethod(): Single<OfflinePaymentMethod> {
        return Single.create { emitter ->
            userApi.getLastUsedPaymentMethod { offlinePaymentMethod ->
                if (offlinePaymentMethod != null) {
                    emitter.onSuccess(offlinePaymentMethod)
                } else {
                    // A missing method is an error rather than an empty result, so callers must
                    // handle EmptyPaymentMethodException.
                    emitter.onError(EmptyPaymentMethodException())
                }
            }
        }
    }

}
