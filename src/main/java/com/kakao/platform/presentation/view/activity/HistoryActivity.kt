/*
 * Shows payment history for one product at a time, chosen from a spinner in the toolbar menu. The
 * presenter emits the list of product codes, which fills the spinner adapter, and a preferred
 * product, which moves the spinner to it. Each spinner selection swaps the content fragment and
 * pushes the product code into a relay that the presenter reads through productSelectionChanged.
 * All subscriptions are made before presenter.onAttach, and onDestroy detaches the presenter
 * before closing the Koin scope.
 */
package com.kakao.platform.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.commitNow
import app.home.platform.history.contract.HistoryPresenter
import app.home.platform.history.contract.HistoryView
import app.home.platform.history.view.adapter.PaymentHistoryAdapter
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxrelay2.BehaviorRelay
import app.endpoint.PluginRegistry
import app.koin4.KoinAware
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.get
import org.koin.core.scope.Scope

internal class HistoryActivity : BaseActivity(), HistoryView, KoinAware, KoinScopeComponent {
    /**
     * Lazy because the intent is only readable once the activity exists; the product is null when
     * the intent has no data URI or the URI has no "product" parameter.
     */
    private val presenter: HistoryPresenter by lazy { HistoryPresenter(intent.data?.getQueryParameter("product"), get(PluginRegistry.pluginTable)) }
    private val paymentHistoryAdapter: PaymentHistoryAdapter by lazy { PaymentHistoryAdapter(this) }
    private val mainScheduler: Scheduler by lazy { AndroidSchedulers.mainThread() }

    private val productSelectionChangeRelay = BehaviorRelay.create<String>()

    override val scope: Scope by activityScope()

    /**
     * Looked up on every access, and the non-null assertion throws if the layout has no toolbar,
     * so it is only usable after setContentView.
     */
    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_history)

        toolbar.navigationClicks()
                .observeOn(mainScheduler)
                .subscribe {
                    finish()
                }.bind()

        toolbar.inflateMenu(R.menu.home_history)
        // The menu has to be inflated first, or the filter item and its Spinner action view would
        // not exist.
        val spinner = toolbar.menu.findItem(R.id.filter).actionView as Spinner
        spinner.run {
            adapter = paymentHistoryAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {}
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // The fragment is replaced before the code is emitted, so subscribers to
                    // productSelectionChanged see a code whose fragment is already shown.
                    replaceFragment(position)
                    productSelectionChangeRelay.accept(paymentHistoryAdapter.getItem(position).code)
                }
            }
        }

        presenter.productsChanged()
                .observeOn(mainScheduler)
                .subscribe {
                    paymentHistoryAdapter.setProductCodes(it)
                }.bind()

        presenter.productSelected()
                .observeOn(mainScheduler)
                .subscribe {
                    // A result of -1 means the code is not in the adapter, for example when the
                    // presenter picks a product before the code list has arrived; that request is
                    // then ignored.
                    val position = paymentHistoryAdapter.findPositionByProductCode(it)
                    if (position != -1) {
                        // If this moves the spinner to a new position, onItemSelected runs again
                        // and swaps the fragment.
                        spinner.setSelection(position)
                    }
                }.bind()

        presenter.onAttach(this)
    }

    private fun replaceFragment(position: Int) {
        // commitNow applies the replacement at once, and allowStateLoss lets it run even after
        // state has been saved, though the change may then be missing from that saved state.
        supportFragmentManager.commitNow(allowStateLoss = true) {
            replace(R.id.content, paymentHistoryAdapter.getItem(position).fragmentCreator.invoke())
        }
    }

    override fun onDestroy() {
        presenter.onDetach()
        closeScope()
        super.onDestroy()
    }

    override fun productSelectionChanged() =
            productSelectionChangeRelay.hide()
}
