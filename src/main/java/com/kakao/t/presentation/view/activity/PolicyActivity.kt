/*
 * Shows the policy agreements in a vertical list and passes the user's pick to a presenter.
 * onCreate builds the presenter and adapter, sets up the toolbar and list, attaches the presenter,
 * then subscribes to its policy stream. Results arrive on mainScheduler and replace the adapter's
 * items, and an unhandled error closes the screen. The presenter reads picks through viewPolicy,
 * which forwards the adapter's selection stream.
 */
package com.kakao.t.presentation.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import com.kakao.t.contract.policy.PolicyPresenter
import com.kakao.t.contract.policy.PolicyView
import app.koin4.HomeKoin
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.presentation.view.adapter.PolicyListAdapter
import com.kakao.taxi.R
import common.rx.ApiResponseObserver
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class PolicyActivity : BaseActivity(), PolicyView {
    lateinit var presenter: PolicyPresenter

    lateinit var adapter: PolicyListAdapter

    /**
     * Read only once, in onCreate, so a replacement takes effect only if it is set before onCreate
     * runs.
     */
    var mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Unhandled errors get the base handling and then close the activity; each successful list
     * replaces every adapter item.
     */
    private fun createAgreementObserver(): ApiResponseObserver<List<Agreement>> {
        return object : ApiResponseObserver<List<Agreement>>() {
            override fun handleUnconsumedException(e: Throwable) {
                super.handleUnconsumedException(e)

                finish()
            }

            override fun onApiSuccess(result: List<Agreement>) {
                adapter.items = result
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = PolicyPresenter(this, HomeKoin.homeKoinInstance.koin.get())
        adapter = PolicyListAdapter()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.home_policy)

        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            finish()
        }

        with(findViewById<RecyclerView>(R.id.list)!!) {
            layoutManager = LinearLayoutManager(this@PolicyActivity)
            adapter = this@PolicyActivity.adapter

            // No divider below the last item
            addItemDecoration(object : DividerItemDecoration(this@PolicyActivity, DividerItemDecoration.VERTICAL) {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // With 5 items only position 4 gets an empty offset, so no divider space
                    // follows the last row.
                    if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            })
        }

        // The presenter is attached before its stream is subscribed, and viewPolicy's adapter is
        // already assigned by this point.
        presenter.onAttach(this)
        presenter.policiesUpdated()
            .observeOn(mainScheduler)
            .subscribeWith(createAgreementObserver())
            .bind()
    }

    override fun viewPolicy(): Observable<Agreement> {
        return adapter.policySelected()
    }
}
