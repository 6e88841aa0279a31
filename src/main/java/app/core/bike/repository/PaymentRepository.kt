package app.core.bike.repository

import com.kakao.t.library.paymentdialog.result.PaymentSetupResult

/** The payment the rider set up for the next trip, or null before any was set up. */
interface PaymentRepository {
    fun get(): PaymentSetupResult?
}
