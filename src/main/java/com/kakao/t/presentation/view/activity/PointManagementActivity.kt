/*
 * Shows a paged list of point records and runs a payment-cancellation flow through a Presenter.
 * onCreate connects the RecyclerView to a PagedList stream whose data sources page through
 * presenter.fetchRecords. A tap on a record's cancel action opens a confirm dialog, which shows a
 * progress dialog and pushes the record into cancelPaymentRelay. The presenter reads the three
 * relays through the RecordsView methods and answers on balanceChanged, which reloads the list,
 * and on cancelResult. CancelResultConsumer handles cancelResult: it closes the progress dialog
 * and shows the matching panel, dialog or toast.
 */
package com.kakao.t.presentation.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.taxi.R.id as ViewIds
import app.dialog.systemAlertDialog
import app.navigation.Navigation
import app.ui.util.format
import app.ui.util.formatMoney
import app.ui.util.progressDialog
import app.koin4.HomeKoin
import com.kakao.t.library.user.repository.model.BalancePointRecords.Record
import com.kakao.t.presentation.view.adapter.RecordsAdapter
import com.kakao.t.presenter.point.CancelResult
import com.kakao.t.presenter.point.Presenter
import com.kakao.t.presenter.point.RecordsView
import com.kakao.taxi.R
import app.rx.gone
import app.ui.util.toast
import app.rx.visible
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PointManagementActivity : BaseActivity(), RecordsView {

  /**
   * Every presenter result is observed on this scheduler before it touches views or paging
   * callbacks; being a public var, it can be replaced before onCreate runs.
   */
  var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

  lateinit var presenter: Presenter

  /**
   * Emits when the user accepts the ConfirmResult dialog; the presenter sees it only as a
   * read-only Observable through refund().
   */
  private val refundRelay = PublishRelay.create<Unit>()

  /**
   * Receives a record only after the confirm dialog's positive button, and only after the progress
   * dialog is already showing.
   */
  private val cancelPaymentRelay = PublishRelay.create<Record>()

  /**
   * Emits each time the completion panel's confirm button is tapped.
   */
  private val cancelPaymentCompleteConfirmRelay = PublishRelay.create<Unit>()

  /**
   * Backs the delegated adapter property; the adapter is created on its first access in onCreate.
   */
  private val adapterLazy = lazy {
    RecordsAdapter()
  }

  /**
   * Set when a cancellation is confirmed and cleared by CancelResultConsumer; onDestroy also
   * dismisses it so no dialog outlives the activity.
   */
  private var progressDialog: Dialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must be assigned before the paged list subscription below, because every data source load
    // calls presenter.fetchRecords.
    presenter = Presenter(this, HomeKoin.homeKoinInstance.koin.get())

    setContentView(R.layout.home_point_management)

    findViewById<Toolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
      finish()
    }

    findViewById<RecyclerView>(ViewIds.records)!!.apply {
      // Refers to the activity's lazy adapter property, not the RecyclerView's own adapter.
      adapter = this@PointManagementActivity.adapter
      addItemDecoration(DividerItemDecoration(this@PointManagementActivity, DividerItemDecoration.VERTICAL))
    }

    val recordsDataSourceFactory = RecordsDataSourceFactory()
    // With both values at 20, the first load and every later page request 20 records.
    val pagedListConfig = PagedList.Config.Builder()
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()
    // Each time the live data source is invalidated, this observable builds a new data source and
    // PagedList; each emission replaces the list through adapter::submit.
    val recordsPagedListObservable = RxPagedListBuilder<Int, Record>(recordsDataSourceFactory, pagedListConfig).buildObservable()
    val recordsSubscription = recordsPagedListObservable
        .subscribe(adapter::submit)
    recordsSubscription.bind()

    val cancelPaymentSubscription = adapter.cancelPayment
        .subscribe { record ->
          systemAlertDialog(this) {
            message(format(R.string.home_point_cancel_payment_confirm, this@PointManagementActivity, "fee" to record.total_amount.formatMoney()))

            positiveButton {
              text(R.string.base_confirm)
              onClick {
                progressDialog = progressDialog(this@PointManagementActivity)
                progressDialog?.show()
                cancelPaymentRelay.accept(record)
              }
            }

            negativeButton {
              text(R.string.base_cancel)
            }
          }.show()
        }
    cancelPaymentSubscription.bind()

    // Attached only after the list and cancel-tap subscriptions exist.
    presenter.onAttach(this)

    val balanceChangedSubscription = presenter
        .balanceChanged()
        .observeOn(mainScheduler)
        .subscribe { balance ->
          adapter.balance = balance
          // Invalidating the live source makes RxPagedListBuilder create a fresh one, so the list
          // reloads from page 1 with the new balance.
          recordsDataSourceFactory.invalidateCurrent()
        }
    balanceChangedSubscription.bind()

    val cancelResultSubscription = presenter
        .cancelResult()
        .observeOn(mainScheduler)
        .subscribe(CancelResultConsumer())
    cancelResultSubscription.bind()
  }

  override fun onDestroy() {
    presenter.onDetach()
    progressDialog?.dismiss()

    super.onDestroy()
  }

  override fun refund(): Observable<Unit> {
    return refundRelay.hide()
  }

  override fun cancelPayment(): Observable<Record> {
    return cancelPaymentRelay.hide()
  }

  override fun cancelPaymentCompleteConfirm(): Observable<Unit> {
    return cancelPaymentCompleteConfirmRelay.hide()
  }

  private val adapter: RecordsAdapter by adapterLazy

  /**
   * Keys are page numbers, and the first page is 1.
   */
  private inner class RecordsDataSource : PageKeyedDataSource<Int, Record>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Record>) {
      val recordsSubscription = presenter.fetchRecords(1, params.requestedLoadSize)
          .observeOn(mainScheduler)
          .subscribe(
              {
                // For example, a response with current_page 1 and last_page false gives next key
                // 2; with last_page true the key is null and no further pages load. No previous
                // key is given because page 1 is first.
                callback.onResult(it.content, null, if (it.last_page) null else it.current_page + 1)
              },
              {
                // On failure the callback is never called, so the list stays empty until the
                // source is invalidated.
                this@PointManagementActivity.toast(R.string.base_error_common)
              }
          )
      recordsSubscription.bind()
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Record>) {
      val recordsSubscription = presenter.fetchRecords(params.key, params.requestedLoadSize)
          .observeOn(mainScheduler)
          .subscribe(
              {
                callback.onResult(it.content, if (it.last_page) null else it.current_page + 1)
              },
              {
                this@PointManagementActivity.toast(R.string.base_error_common)
                // Invalidating after a failed page makes the factory build a new source, which
                // restarts loading from page 1.
                invalidate()
              }
          )
      recordsSubscription.bind()
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Record>) {
      val recordsSubscription = presenter.fetchRecords(params.key, params.requestedLoadSize)
          .observeOn(mainScheduler)
          .subscribe(
              {
                // The previous key is current_page - 1 unless the server marks this as the first
                // page, e.g. page 3 gives key 2.
                callback.onResult(it.content, if (it.first_page) null else it.current_page - 1)
              },
              {
                this@PointManagementActivity.toast(R.string.base_error_common)
              }
          )
      recordsSubscription.bind()
    }
  }

  private inner class RecordsDataSourceFactory : DataSource.Factory<Int, Record>() {

    /**
     * Holds only the most recently created source, so invalidateCurrent always targets the one the
     * list currently uses.
     */
    private var dataSource: RecordsDataSource? = null

    override fun create(): DataSource<Int, Record> {
      return RecordsDataSource().also {
        dataSource = it
      }
    }

    fun invalidateCurrent() {
      dataSource?.invalidate()
    }
  }

  private inner class CancelResultConsumer: Consumer<CancelResult> {

    override fun accept(result: CancelResult) {
      // Runs for every result, so the progress dialog shown at confirmation always closes.
      progressDialog?.dismiss()
      progressDialog = null

      when (result) {
        is CancelResult.CompletedResult -> {
          // Reuses the completion panel if it was already inflated; otherwise it inflates the
          // stub, which replaces itself with the panel.
          val view = findViewById<ViewGroup>(R.id.cancel_payment_complete)
              ?: findViewById<ViewStub>(ViewIds.cancel_payment_complete_stub)!!.inflate()

          view.findViewById<TextView>(ViewIds.amount)!!
              .text = result.amount.formatMoney()
          // The fare argument is empty, so only the rest of the price template is shown beside the
          // amount.
          view.findViewById<TextView>(ViewIds.amount_won)!!
              .text = format(R.string.base_format_won_price, this@PointManagementActivity, "fare" to "")

          view.visible()
          view.findViewById<Button>(ViewIds.confirm)!!
              .also { button ->
                button.clicks()
                    .subscribe {
                      // Hides the panel, then tells the presenter the completion was acknowledged.
                      view.gone()

                      cancelPaymentCompleteConfirmRelay.accept(Unit)
                    }
              }
        }

        is CancelResult.ConfirmResult -> {
          systemAlertDialog(this@PointManagementActivity) {
            message(result.message)

            positiveButton {
              text(R.string.base_confirm)
              onClick {
                // Accepting lets the presenter go on with the refund it asked to confirm.
                refundRelay.accept(Unit)
              }
            }

            negativeButton {
              text(R.string.base_cancel)
            }
          }.show()
        }

        is CancelResult.MessageResult -> {
          systemAlertDialog(this@PointManagementActivity) {
            message(result.message)

            positiveButton {
              text(R.string.base_confirm)
              onClick {
                // Opens the history screen with the "BIKE" argument.
                startActivity(Navigation.history(this@PointManagementActivity, "BIKE"))
              }
            }
          }.show()
        }

        is CancelResult.InfoResult -> {
          systemAlertDialog(this@PointManagementActivity) {
            message(result.message)

            positiveButton {
              text(R.string.base_confirm)
            }
          }.show()
        }

        // UnknownResult is an object, so it is matched by equality instead of a type check.
        CancelResult.UnknownResult -> {
          toast(R.string.base_error_common)
        }
      }
    }
  }

  companion object
}
