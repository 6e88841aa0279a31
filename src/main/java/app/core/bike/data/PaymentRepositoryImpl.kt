package app.core.bike.data

import app.core.bike.repository.PaymentRepository
import com.kakao.t.library.paymentdialog.result.PaymentSetupResult

/** Keeps the payment the rider set up for the next trip of the older bike flow. */
class PaymentRepositoryImpl : PaymentRepository {

    @Volatile
    private var result: PaymentSetupResult? = null

    fun set(result: PaymentSetupResult?) {
        this.result = result
    }

    override fun get(): PaymentSetupResult? = result
}
