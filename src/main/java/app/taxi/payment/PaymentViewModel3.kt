package app.taxi.payment

import java.util.concurrent.CancellationException

internal suspend fun PaymentViewModel3.loadInitialPaymentInfo(refresh: Boolean) {
    try {
        setInitialPaymentInfo(getPaymentInfo(refresh))
    } catch (e: Throwable) {
        // Cancellation propagates; other failures report the error and clear the selected method.
        if (e is CancellationException) {
            throw e
        }
        paymentErrorOccurred.value = e
        selectedPaymentMethod.postValue(null)
    }
}
