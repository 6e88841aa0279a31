/*
 * Runs the point refund screen as the passive view of PointRefundPresenter. User input reaches the
 * presenter through the view-interface methods, built from RxBinding widget streams and two
 * relays. Presenter streams (bank list, balance, agreement, form state, refund result) are
 * observed on mainScheduler and rendered in onCreate. A progress dialog opens when a refund
 * request click passes the throttle and closes when any refund result arrives. The view methods
 * look up widgets with findViewById and force-unwrap them, so the layout must be set before they
 * are called.
 */
package com.kakao.t.presentation.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.ui.BaseActivity
import picker.SelectDialog
import picker.SelectItem
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.contract.refund.PointRefundPresenter
import com.kakao.t.contract.refund.PointRefundView
import com.kakao.t.contract.refund.RefundResult
import app.dialog.systemAlertDialog
import app.koin4.HomeKoin
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.formatMoney
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.library.user.repository.model.Bank
import com.kakao.taxi.R
import app.ui.util.toast
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PointRefundActivity : BaseActivity(), PointRefundView {

    private var progressDialog: Dialog? = null

    /**
     * Carries the bank chosen in SelectDialog to selectBank(); as a PublishRelay it drops
     * selections made while nothing is subscribed.
     */
    private val bankSelectRelay: PublishRelay<Bank> = PublishRelay.create()
    /**
     * Fed only by the confirm button of the completion layout, which exists after a RefundSuccess.
     */
    private val confirmRelay: PublishRelay<Unit> = PublishRelay.create()

    lateinit var presenter: PointRefundPresenter
    /**
     * Every rendering subscription in onCreate hops to this scheduler before touching views; it is
     * a var so another scheduler can be assigned.
     */
    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter has to be set before it is touched.
        presenter = PointRefundPresenter(this, HomeKoin.homeKoinInstance.koin.get())

        // Must run before onAttach and every findViewById below, or the force-unwraps throw.
        setContentView(R.layout.home_point_refund)

        presenter.onAttach(this)

        findViewById<Toolbar>(R.id.toolbar)!!
                .setNavigationOnClickListener { finish() }

        // Each tap fetches the bank list again through flatMapSingle and opens a new dialog,
        // labelling each item with the bank name and carrying the Bank itself as data.
        findViewById<View>(R.id.bank_clicker)!!
                .clicks()
                .flatMapSingle { presenter.bankList() }
                .map { it.map { SelectItem(it, it.name, null, null, null) } }
                .observeOn(mainScheduler)
                .subscribe {
                    SelectDialog.Builder<Bank>(this)
                            .setTitle(R.string.home_point_refund_select_bank)
                            .setData(it)
                            .setOnItemSelectListener { item, _ -> bankSelectRelay.accept(item.data) }
                            .show()
                }
                .bind()

        presenter.detail()
                .observeOn(mainScheduler)
                .subscribe {
                    findViewById<TextView>(R.id.amount)!!
                            .text = format(R.string.home_point_balance_amount, this,
                            "fee" to it.formatMoney())
                }
                .bind()

        presenter.agreement()
                .observeOn(mainScheduler)
                .subscribe {
                    findViewById<CheckBox>(R.id.agree)!!.text = it.title
                    // The detail button is shown only when the agreement has a url to open.
                    findViewById<ImageButton>(R.id.detail)!!
                            .visibility = if (it.url != null) View.VISIBLE else View.GONE
                }
                .bind()

        // throttleLatest with emitLast true renders at most once per 100 ms but still delivers the
        // final state after a burst.
        presenter.formUpdated()
                .throttleLatest(100, TimeUnit.MILLISECONDS, true)
                .observeOn(mainScheduler)
                .subscribe {
                    findViewById<TextView>(R.id.bank)!!.text = it.bank.name

                    // Text is replaced only when it differs, because setText would emit through
                    // textChanges and feed the presenter again. For example, if the field holds
                    // "1234" and the state says "1234", nothing happens. If the state says
                    // "12-34", the text is replaced and the cursor goes to position 5.
                    if (it.accountNumber != findViewById<EditText>(R.id.account_number)!!.text.toString()) {
                        findViewById<EditText>(R.id.account_number)!!.setText(it.accountNumber)
                        findViewById<EditText>(R.id.account_number)!!.setSelection(it.accountNumber.length)
                    }
                    if (it.accountHolder != findViewById<EditText>(R.id.account_holder)!!.text.toString()) {
                        findViewById<EditText>(R.id.account_holder)!!.setText(it.accountHolder)
                        findViewById<EditText>(R.id.account_holder)!!.setSelection(it.accountHolder.length)
                    }
                    // The request button follows the state's validity, so refund clicks only
                    // happen on a valid form.
                    findViewById<Button>(R.id.request)!!.isEnabled = it.isValid()
                }
                .bind()

        presenter.refundResult()
                .observeOn(mainScheduler)
                .subscribe {
                    // Closes the dialog opened in requestRefund for every result kind, including
                    // failures.
                    progressDialog?.dismiss()
                    progressDialog = null
                    when (it) {
                        is RefundResult.RefundSuccess -> {
                            findViewById<LinearLayout>(R.id.process)!!.visibility = View.GONE

                            // Replaces the form with the completion layout inflated from the stub
                            // and fills it from the result's account and amount.
                            val complete = findViewById<ViewStub>(R.id.complete_stub)!!.inflate()
                            complete.findViewById<TextView>(R.id.bank)!!.text = it.account.bank.name
                            complete.findViewById<TextView>(R.id.account_number)!!.text = it.account.number
                            complete.findViewById<TextView>(R.id.account_holder)!!.text = it.account.holder
                            complete.findViewById<TextView>(R.id.amount)!!.text = format(R.string.home_point_balance_amount, this,
                                    "fee" to it.amount.formatMoney())
                            // Forwards confirm clicks into confirmRelay, which confirm() exposes
                            // to the presenter.
                            complete.findViewById<Button>(R.id.confirm)!!
                                    .clicks()
                                    .subscribe(confirmRelay)
                        }
                        RefundResult.InvalidAccountResult -> {
                            systemAlertDialog {
                                // Joins the invalid-account and check-account messages on two
                                // lines.
                                message("${getString(R.string.home_point_refund_invalid_account)}\n${getString(R.string.home_point_refund_check_account)}")
                                positiveButton {
                                    text(R.string.base_confirm)
                                }
                            }.show()
                        }
                        is RefundResult.RefundFailure -> {
                            systemAlertDialog {
                                message(it.message)
                                positiveButton {
                                    text(R.string.base_confirm)
                                }
                            }.show()
                        }
                        // Unknown errors get only a generic toast and leave the form in place.
                        RefundResult.UnknownRefundError -> {
                            toast(R.string.base_error_common)
                        }
                    }
                }
                .bind()
    }

    override fun onDestroy() {
        // Detaches the presenter and dismisses any open progress dialog before the activity is
        // torn down.
        presenter.onDetach()
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * RxBinding textChanges emits the current text on subscription, then each edit, mapped to
     * String.
     */
    override fun accountHolderChanged(): Observable<String> {
        return findViewById<EditText>(R.id.account_holder)!!
                .textChanges()
                .map { it.toString() }
    }

    override fun accountNumberChanged(): Observable<String> {
        return findViewById<EditText>(R.id.account_number)!!
                .textChanges()
                .map { it.toString() }
    }

    /**
     * checkedChanges also emits the current checked state first.
     */
    override fun agreementChanged(): Observable<Boolean> {
        return findViewById<CheckBox>(R.id.agree)!!
                .checkedChanges()
    }

    override fun selectBank(): Observable<Bank> {
        // hide() exposes the relay as a plain Observable, so subscribers cannot push banks into
        // it.
        return bankSelectRelay.hide()
    }

    override fun showAgreement(): Observable<Unit> {
        return findViewById<ImageButton>(R.id.detail)!!.clicks()
    }

    /**
     * throttleFirst passes the first tap and drops further taps for 500 ms. doOnNext opens the
     * progress dialog for each tap that passes, before the presenter sees it.
     */
    override fun requestRefund(): Observable<Unit> {
        return findViewById<Button>(R.id.request)!!
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    progressDialog = progressDialog(this)
                    progressDialog?.show()
                }
    }

    override fun confirm(): Completable {
        // Turns confirm clicks into a Completable through oneShot.
        return confirmRelay.hide().oneShot()
    }

}
