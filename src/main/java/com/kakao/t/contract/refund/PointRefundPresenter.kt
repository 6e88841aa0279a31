package com.kakao.t.contract.refund

import android.app.Activity
import app.identity.DismissAction
import app.identity.IntentFactory
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.remote.PointRefundApi
import com.kakao.t.library.user.data.remote.model.RefundRequestDto
import com.kakao.t.library.user.repository.model.Bank
import com.kakao.t.library.user.repository.model.BankAccount
import com.kakao.t.library.user.repository.model.convert
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.Retrofit

/**
 * Refunds the point balance to a bank account: loads the banks, the balance and the refund
 * agreement, keeps the form the user fills in, and sends the refund when the user requests it.
 */
class PointRefundPresenter(
    private val activity: Activity,
    retrofit: Retrofit
) {
    /**
     * The API is created on first use, not in the constructor.
     */
    private val serviceLazy = lazy { retrofit.create(PointRefundApi::class.java) }

    private val disposables = CompositeDisposable()

    private val formRelay: BehaviorRelay<RefundForm> = BehaviorRelay.create()

    private val agreementRelay: BehaviorRelay<Agreement> = BehaviorRelay.create()

    private val refundResultRelay: PublishRelay<RefundResult> = PublishRelay.create()

    private fun getService(): PointRefundApi {
        return serviceLazy.value
    }

    /**
     * One load a subscription: emits the banks once, or the error of the request.
     */
    fun bankList(): Single<List<Bank>> =
        rxSingle { getService().banks().map { it.convert() } }
            .subscribeOn(Schedulers.io())

    /**
     * The balance that a refund pays out.
     */
    fun detail(): Observable<Long> =
        rxSingle { getService().balance().total_amount }
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * The refund agreement; the loaded one is kept so that showing it needs no second request.
     */
    fun agreement(): Observable<Agreement> =
        rxSingle { getService().refundAgreement() }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { agreementRelay.accept(it) }
            .toObservable()

    /**
     * Emits the form after each change, from the first bank selection on.
     */
    fun formUpdated(): Observable<RefundForm> = formRelay.hide()

    fun refundResult(): Observable<RefundResult> = refundResultRelay.hide()

    fun onAttach(view: PointRefundView) {
        disposables.add(
            Observable.combineLatest(
                view.selectBank(),
                // Only digits are kept in the account number.
                view.accountNumberChanged().map { number -> number.filter { it.isDigit() } }.startWith(""),
                view.accountHolderChanged().map { it.trim() }.startWith(""),
                view.agreementChanged().startWith(false),
                Function4<Bank, String, String, Boolean, RefundForm> { bank, number, holder, agreed ->
                    RefundForm(bank, number, holder, agreed)
                }
            ).subscribe(formRelay)
        )

        disposables.add(view.showAgreement().subscribe {
            val agreement = agreementRelay.value ?: return@subscribe
            val url = agreement.url ?: return@subscribe
            activity.startActivity(
                IntentFactory.userawareWebview(activity, agreement.title, DismissAction.BACK_BUTTON, url)
            )
        })

        disposables.add(
            view.requestRefund()
                .concatMapSingle {
                    val form = formRelay.value
                    if (form == null || !form.isValid()) {
                        Single.just<RefundResult>(RefundResult.InvalidAccountResult)
                    } else {
                        refund(form)
                    }
                }
                .subscribe(refundResultRelay)
        )

        disposables.add(view.confirm().subscribe { activity.finish() })
    }

    fun onDetach() {
        disposables.clear()
    }

    private fun refund(form: RefundForm): Single<RefundResult> =
        rxSingle {
            getService().refund(
                RefundRequestDto(form.bank.code, form.accountNumber, form.accountHolder, form.agreed)
            )
        }
            .subscribeOn(Schedulers.io())
            .map<RefundResult> { response ->
                when (response.result) {
                    RESULT_SUCCESS -> RefundResult.RefundSuccess(
                        BankAccount(form.bank, form.accountNumber, form.accountHolder),
                        response.amount
                    )
                    RESULT_INVALID_ACCOUNT -> RefundResult.InvalidAccountResult
                    else -> response.message?.let { RefundResult.RefundFailure(it) }
                        ?: RefundResult.UnknownRefundError
                }
            }
            // A failed request ends in a result too, so the stream of requests stays alive.
            .onErrorReturnItem(RefundResult.UnknownRefundError)

    companion object {
        private const val RESULT_SUCCESS = "SUCCESS"
        private const val RESULT_INVALID_ACCOUNT = "INVALID_ACCOUNT"
    }
}
