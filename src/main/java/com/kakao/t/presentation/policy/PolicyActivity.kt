/*
 * Shows a list of agreements and opens a web view for any item that has a URL. onCreate sets the
 * layout, asks the view model to fetch policies, then sets up the list and subscribes to the async
 * result. A successful load replaces the adapter's items, and a failed load closes the screen.
 */
package com.kakao.t.presentation.policy

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.databinding3.HomePolicyBinding
import app.identity.DismissAction
import app.identity.IntentFactory
import org.koin.core.component.KoinComponent
import policy.AgreementAdapter
import policy.PolicyViewModel

class PolicyActivity : BaseActivity(), MavericksView, KoinComponent {
    /**
     * Left empty because the screen updates only through the onAsync subscription, not through
     * full state re-renders.
     */
    override fun invalidate() = Unit

    /**
     * Inflated the first time it is used, which is the setContentView call in onCreate.
     */
    private val binding by lazy { HomePolicyBinding.inflate(layoutInflater) }
    private val viewModel: PolicyViewModel by viewModel()

    private val adapter by lazy {
        AgreementAdapter(
            onItemClickListener = {
                if (it.url != null) startActivity(
                    IntentFactory.userawareWebview(
                        context = this,
                        title = it.title,
                        toolbarStatus = DismissAction.BACK_BUTTON,
                        url = it.url as String
                    )
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.fetchPolicies()

        initView()
        observePolicies()
    }

    private fun initView() = with(binding) {
        toolbar.setNavigationOnClickListener(::onNavigationClick)
        list.layoutManager = LinearLayoutManager(this@PolicyActivity)
        list.adapter = adapter
        // Vertical dividers go between rows; the override gives the final row an empty offset and
        // defers to the default for every other row.
        list.addItemDecoration(object : DividerItemDecoration(this@PolicyActivity, DividerItemDecoration.VERTICAL) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // No divider after the last item
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
    }

    private fun observePolicies() {
        // The onAsync arguments are the observed property, a delivery mode keyed "policies", a
        // failure handler that finishes the activity, and a success handler that replaces the
        // adapter list.
        viewModel.onAsync(PolicyState::policies, uniqueOnly("policies"), { finish() }) {
            adapter.items = it
        }
    }

    /**
     * Matches the click-listener signature so it can be passed as a method reference; the view
     * argument is not used.
     */
    private fun onNavigationClick(view: View) {
        finish()
    }
}
