/*
 * Loads the agreement record once on attach and pushes each agreement into its own relay, which
 * the screen reads as the stored state. Each switch stream goes through update, which compares the
 * switch with its relay, calls the server on the io scheduler, and writes the new value back only
 * after the call succeeds.
 */
package com.kakao.t.contract.event

import app.agreement.AgreementService
import app.home.promo.Agreement2
import app.home.promo.AgreementRecordContainer
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

/**
 * Drives the event settings screen: loads the user's event notification (EVENT_NOTI) and
 * marketing usage (EVENT_USE) agreements, and agrees to or withdraws one whenever the user
 * switches it. A failed change reloads the stored agreements, so the switches fall back to them.
 */
class EventSettingsPresenter(
    private val agreementService: AgreementService,
    private val recordService: app.facade.AgreementService
) {
    /**
     * These hold the last stored states and start empty, so any switch before a load succeeds
     * counts as a change and is sent.
     */
    private val notification = BehaviorRelay.create<Boolean>()
    private val marketingUsage = BehaviorRelay.create<Boolean>()
    /**
     * Only the load started by onAttach reports here; a reload after a failed change fails
     * silently.
     */
    private val fetchFailed = PublishRelay.create<Unit>()
    private val disposables = CompositeDisposable()

    fun notificationSettingsChanged(): Observable<Boolean> = notification.hide()

    fun marketingUsageSettingsChanged(): Observable<Boolean> = marketingUsage.hide()

    fun fetchingDefaultValueFailed(): Observable<Unit> = fetchFailed.hide()

    fun onAttach(view: EventSettingsView) {
        fetch { fetchFailed.accept(Unit) }
        // concatMapCompletable handles one switch's changes one at a time, in order.
        disposables.add(
            view.notification()
                .concatMapCompletable { update(CODE_NOTIFICATION, notification, it) }
                .subscribe()
        )
        disposables.add(
            view.marketingUsage()
                .concatMapCompletable { update(CODE_MARKETING_USAGE, marketingUsage, it) }
                .subscribe()
        )
    }

    private fun fetch(onFailure: () -> Unit) {
        disposables.add(
            rxSingle { recordService.getAgreementRecord(SHOWING_AT) }
                .subscribeOn(Schedulers.io())
                .subscribe({ record -> apply(record) }, {
                    Timber.w(it)
                    onFailure()
                })
        )
    }

    private fun apply(record: AgreementRecordContainer) {
        // Any answer other than Agreed, such as a code missing from the record, shows the switch
        // as off.
        notification.accept(record.isAgreed(CODE_NOTIFICATION) is Agreement2.Agreed)
        marketingUsage.accept(record.isAgreed(CODE_MARKETING_USAGE) is Agreement2.Agreed)
    }

    /**
     * A switch set to the state already stored (as when a load sets it) sends nothing.
     */
    private fun update(code: String, stored: BehaviorRelay<Boolean>, agree: Boolean): Completable =
        if (stored.value == agree) Completable.complete() else rxCompletable {
            // For example, with true stored and the switch turned off, EVENT_NOTI is withdrawn and
            // the relay emits false once the call completes.
            if (agree) agreementService.agree(listOf(code)) else recordService.withdrawAgreement(code)
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete { stored.accept(agree) }
            .doOnError {
                // The relay keeps its old value, and the reload pushes the stored state back;
                // onErrorComplete keeps the switch stream alive for later changes.
                Timber.w(it)
                fetch { }
            }
            .onErrorComplete()

    companion object {
        private const val SHOWING_AT = "KAKAOT_EVENT_NOTIFICATION_SETTINGS"
        private const val CODE_NOTIFICATION = "EVENT_NOTI"
        private const val CODE_MARKETING_USAGE = "EVENT_USE"
    }
}
