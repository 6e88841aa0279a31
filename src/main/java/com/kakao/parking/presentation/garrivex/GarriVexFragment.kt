/*
 * Shows season tickets in a horizontal pager with a history list below it, both filled from one
 * view model. Tickets start loading in onCreate, while the adapters and observers are bound to the
 * view's lifecycle in onViewCreated. Swiping the pager reports the selected page back to the view
 * model. Clicks on either list are logged and open a detail screen chosen by the ticket's payable
 * flag, and the back event goes to the activity's back dispatcher.
 */
package com.kakao.parking.presentation.garrivex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import com.kakao.parking.databinding.ParkingSeasonTicketFragmentBinding
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.domain.model.GarriVexData
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.ui.ParkingGarriVexHistoryDetailActivity
import pageview.PageViewProxy
import app.result.ActivityResultDelegate
import pageview.TiaraTracker
import app.result.activityResultDelegate
import decoration.ItemSpacingDecoration
import app.util2.dpToPx
import ticket.HistoryTicketAdapter
import ticket.GarriVexViewModel
import ticket.TicketAdapter

class GarriVexFragment : ParkingFragment(), PageViewProxyOwner {

    override val pageViewProxy: PageViewProxy = PageViewProxy { screenName = "주차_정기권_이용내역" }

    private val tiara: TiaraTracker = pageViewProxy.tiara

    private var binding: ParkingSeasonTicketFragmentBinding by autoCleared()

    private val viewModel: GarriVexViewModel by viewModels<GarriVexViewModel>()

    /**
     * Lazy, so one adapter per fragment instance is reused if the view is recreated; it gets the
     * view model so its items can report clicks.
     */
    private val ticketAdapter: TicketAdapter by lazy { TicketAdapter(viewModel) }

    private val historyAdapter: HistoryTicketAdapter by lazy { HistoryTicketAdapter(viewModel) }

    private val activityLauncher: ActivityResultDelegate<Intent, ActivityResult> = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called here rather than in onViewCreated, so the fetch runs once per fragment instance,
        // not each time the view is rebuilt.
        viewModel.getSeasonTickets()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingSeasonTicketFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets binding expressions on the view model's LiveData update only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.viewPager.adapter = ticketAdapter
        // Adds 20dp of space between pages, converted to pixels with the current context.
        binding.viewPager.setPageTransformer(MarginPageTransformer(requireContext().dpToPx(20)))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the view model's current ticket index in step with the page the user
                // settles on.
                viewModel.setTicketPosition(position)
            }
        })

        binding.recycler.adapter = historyAdapter
        binding.recycler.addItemDecoration(
            ItemSpacingDecoration(requireContext(), offset = requireContext().dpToPx(16))
        )
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they are not doubled when it is recreated.
        viewModel.tickets.observe(viewLifecycleOwner) { tickets -> ticketAdapter.submitList(tickets) }
        viewModel.historyTickets.observe(viewLifecycleOwner) { tickets -> historyAdapter.submitList(tickets) }
        viewModel.clickBackEvent.observe(viewLifecycleOwner) { back -> activity?.onBackPressedDispatcher?.onBackPressed() }
        viewModel.clickTicketEvent.observe(viewLifecycleOwner) { data ->
            tiara.clickGarriVex(data)           // tiara log
            launchTicketDetail(data)
        }
        viewModel.clickHistoryTicketEvent.observe(viewLifecycleOwner) { data ->
            tiara.log("주차_정기권_지난이력선택")
            launchTicketDetail(data)
        }
    }

    private fun launchTicketDetail(data: GarriVexData) {
        // A payable ticket opens the payment screen. Any other ticket opens the history detail
        // activity. Both go through the same launcher.
        activityLauncher.launch(when {
            data.isPayable
            -> GarriVexPaymentFragment.newIntent(requireContext(), data.ticket)
            else
            -> ParkingGarriVexHistoryDetailActivity.getIntent(requireContext(), data.ticket)
        })
    }

    companion object {

        fun newIntent(context: Context): Intent {
            // Hosts this fragment inside the shared parking activity, which receives the fragment
            // class.
            return ParkingFragmentActivity.newIntent(context, GarriVexFragment::class.java)
        }
    }
}
