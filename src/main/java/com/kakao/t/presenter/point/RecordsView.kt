package com.kakao.t.presenter.point

import com.kakao.t.library.user.repository.model.BalancePointRecords.Record
import io.reactivex.Observable

/**
 * The point records screen: the confirmed refund, the record whose payment is to be cancelled,
 * and the confirm of a completed cancel.
 */
interface RecordsView {
    fun refund(): Observable<Unit>

    fun cancelPayment(): Observable<Record>

    fun cancelPaymentCompleteConfirm(): Observable<Unit>
}
