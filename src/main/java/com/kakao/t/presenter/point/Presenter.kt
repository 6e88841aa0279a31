package com.kakao.t.presenter.point

import android.app.Activity
import android.content.Intent
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.user.data.remote.PointRecordsApi
import com.kakao.t.library.user.data.remote.PointRefundApi
import com.kakao.t.library.user.repository.model.BalancePointRecords
import com.kakao.t.library.user.repository.model.convert
import com.kakao.t.presentation.view.activity.PointRefundActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.Retrofit

/**
 * The point records screen: pages the balance records, cancels a payment record when the user
 * requests it, and loads the balance on attach and again after a completed cancel is confirmed.
 */
class Presenter(
    private val activity: Activity,
    retrofit: Retrofit
) {
    /**
     * The APIs are created on first use, not in the constructor.
     */
    private val recordsServiceLazy = lazy { retrofit.create(PointRecordsApi::class.java) }

    private val balanceServiceLazy = lazy { retrofit.create(PointRefundApi::class.java) }

    private val disposables = CompositeDisposable()

    private val balanceRelay: PublishRelay<Long> = PublishRelay.create()

    private val cancelResultRelay: PublishRelay<CancelResult> = PublishRelay.create()

    /**
     * One page of records a subscription: [page] counts from 1.
     */
    fun fetchRecords(page: Int, size: Int): Single<BalancePointRecords> =
        rxSingle { recordsServiceLazy.value.records(page, size).convert() }
            .subscribeOn(Schedulers.io())

    fun balanceChanged(): Observable<Long> = balanceRelay.hide()

    fun cancelResult(): Observable<CancelResult> = cancelResultRelay.hide()

    fun onAttach(view: RecordsView) {
        disposables.add(
            view.cancelPayment()
                .concatMapSingle { record -> cancel(record.balance_record_id) }
                .subscribe(cancelResultRelay)
        )

        disposables.add(view.refund().subscribe {
            activity.startActivity(Intent(activity, PointRefundActivity::class.java))
        })

        disposables.add(
            view.cancelPaymentCompleteConfirm()
                .startWith(Unit)
                .switchMap { balance() }
                .subscribe(balanceRelay)
        )
    }

    fun onDetach() {
        disposables.clear()
    }

    /**
     * A failed balance load emits nothing, so the stream of confirms stays alive.
     */
    private fun balance(): Observable<Long> =
        rxSingle { balanceServiceLazy.value.balance().total_amount }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorResumeNext(Observable.empty())

    private fun cancel(balanceRecordId: Long): Single<CancelResult> =
        rxSingle { recordsServiceLazy.value.cancel(balanceRecordId) }
            .subscribeOn(Schedulers.io())
            .map<CancelResult> { response ->
                when (response.result) {
                    RESULT_SUCCESS -> CancelResult.CompletedResult(response.amount)
                    RESULT_CONFIRM -> response.message?.let { CancelResult.ConfirmResult(it) }
                    RESULT_MESSAGE -> response.message?.let { CancelResult.MessageResult(it) }
                    RESULT_INFO -> response.message?.let { CancelResult.InfoResult(it) }
                    else -> null
                } ?: CancelResult.UnknownResult
            }
            // A failed request ends in a result too, so the stream of requests stays alive.
            .onErrorReturnItem(CancelResult.UnknownResult)

    companion object {
        private const val RESULT_SUCCESS = "SUCCESS"
        private const val RESULT_CONFIRM = "CONFIRM"
        private const val RESULT_MESSAGE = "MESSAGE"
        private const val RESULT_INFO = "INFO"
    }
}
