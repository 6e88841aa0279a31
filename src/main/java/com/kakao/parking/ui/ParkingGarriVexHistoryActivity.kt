/*
 * Shows season tickets on two surfaces: a pager of the valid tickets handed in through the intent,
 * with a dot indicator, and a list of all tickets from the view model. onCreate reads the tickets
 * extra, gives it to the view model, then wires the toolbar, the LiveData observers and the
 * tooltip clicks. The validTickets and seasonTickets observers rebuild the pager and the list. The
 * pager adapter's currentItem is state shared between the page listener, which writes it, and
 * updateIndicator, which reads it to pick the highlighted dot.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.databinding.ParkingSeasonTicketHistoryBinding
import com.kakao.parking.component.ParkingComponent
import com.kakao.parking.presentation.ticket.SeasonTicketViewModel
import com.kakao.parking.ui.adapter.SeasonTicketHistoryAdapter
import com.kakao.parking.ui.adapter.SeasonTicketPagerAdapter
import app.util2.dpToPx
import androidx.activity.viewModels
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible

class ParkingGarriVexHistoryActivity: ParkingBaseActivity(), ParkingComponent {

    /**
     * Assigned in onCreate before any init method runs, since each of them reads views through it.
     */
    lateinit var binding: ParkingSeasonTicketHistoryBinding
    private val viewModel: SeasonTicketViewModel by viewModels()
    /**
     * Both adapters are created lazily on first use, and the same instance is reused on every
     * later update.
     */
    private val pagerAdapter by lazy { SeasonTicketPagerAdapter(this) }
    private val ticketAdapter by lazy { SeasonTicketHistoryAdapter() }

    companion object {
        private const val TICKETS_EXTRA = "tickets"

        /**
         * The list is stored as an array under TICKETS_EXTRA, which is why onCreate reads that key
         * back as Array<GarriVex>.
         */
        fun getIntent(context: Context, seasonTickets: List<GarriVex>): Intent {
            return Intent(context, ParkingGarriVexHistoryActivity::class.java).apply {
                putExtra(TICKETS_EXTRA, seasonTickets.toTypedArray())
            }
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, ParkingGarriVexHistoryActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ParkingSeasonTicketHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The no-argument getIntent sets no extra, so this cast yields null and the view model
        // receives null instead of a list. The extra is written as an array by getIntent, which is
        // why it is read back as Array<GarriVex>.
        val ticketList = intent.getSerializableExtra(TICKETS_EXTRA) as? Array<GarriVex>
        // asList wraps the array as a List, and the safe call carries a missing extra through as
        // null.
        viewModel.setValidTickets(ticketList?.asList())

        initToolbar()
        initObserver()
        initTooltipToggle()
    }

    private fun initObserver() {
        // distinctUntilChanged drops a value equal to the previous one, so two true values in a
        // row call showLoading only once.
        viewModel.loadingViewCommand.distinctUntilChanged().observe(this) {
            if (it) showLoading()
            else hideLoading()
        }

        viewModel.errorViewCommand.distinctUntilChanged().observe(this) {
            // A String is used as it is, an Int is treated as a string resource id, and any other
            // value falls back to toString.
            val title = when (val title = it.first) {
                is String -> title
                is Int -> getString(title)
                else -> title.toString()
            }

            // Unlike the title, a message of any other type becomes null rather than text.
            val message = when(val message = it.second) {
                is String -> message
                is Int -> getString(message)
                else -> null
            }

            showError(title, message)
        }

        // The payload is passed straight back to the view model's showErrorAndFinish instead of
        // being handled here.
        viewModel.errorViewAndFinishCommand.observe(this) {
            viewModel.showErrorAndFinish(it)
        }

        viewModel.validTickets.observe(this) { tickets ->
            updateTicketPager(tickets)
        }
        viewModel.seasonTickets.observe(this) { tickets ->
            updateGarriVexList(tickets)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initTooltipToggle() {
        // The button and the text toggle the tooltip in the same way, and throttling keeps rapid
        // repeat taps from flipping it back and forth.
        binding.btnInfo.clicks().throttleSec(500L).subscribe {
            if (binding.tooltipInfo.isVisible) binding.tooltipInfo.gone()
            else binding.tooltipInfo.visible()
        }
        binding.textInfo.clicks().throttleSec(500L).subscribe {
            if (binding.tooltipInfo.isVisible) binding.tooltipInfo.gone()
            else binding.tooltipInfo.visible()
        }
        // Tapping the tooltip itself can only hide it.
        binding.tooltipInfo.clicks().throttleSec(500L).subscribe {
            binding.tooltipInfo.gone()
        }
    }

    /**
     * An empty list shows the empty-state layout. Otherwise the adapter is attached, the items are
     * added, and a subscription to select() hides the tooltip when a row is selected. Each
     * emission of seasonTickets repeats all of these steps.
     */
    private fun updateGarriVexList(allTickets: List<GarriVex>) {
        if (allTickets.isEmpty()) {
            binding.layoutGarriVexHistoryNone.visible()
            binding.recyclerView.gone()
        } else {
            binding.layoutGarriVexHistoryNone.gone()
            binding.recyclerView.visible()

            binding.recyclerView.adapter = ticketAdapter
            ticketAdapter.addItems(allTickets)
            ticketAdapter.select().subscribe {
                binding.tooltipInfo.gone()
            }.bind()
        }
    }

    private fun updateTicketPager(tickets: List<GarriVex>) {
        if (tickets.isEmpty()) {
            binding.layoutGarriVexViewPagerNone.visible()
            binding.garriVexViewPager.gone()
            binding.garriVexIndicatorLayout.gone()
        } else {
            binding.layoutGarriVexViewPagerNone.gone()
            binding.garriVexViewPager.visible()
            // With one ticket the pager is shown without dots, and with two or more the indicator
            // appears; zero tickets shows the empty layout instead.
            if (tickets.size > 1) {
                binding.garriVexIndicatorLayout.visible()
            } else {
                binding.garriVexIndicatorLayout.gone()
            }

            // ViewPager 셋업
            setupPager(tickets)

        }
    }

    private fun setupPager(tickets: List<GarriVex>) {
        binding.garriVexViewPager?.adapter = pagerAdapter
        // The 20dp gap between pages is converted to pixels for the current screen density.
        binding.garriVexViewPager?.pageMargin = dpToPx(20f)
        pagerAdapter.data = tickets
        binding.garriVexViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            override fun onPageSelected(position: Int) {
                // The selected ticket is stored before the redraw, because updateIndicator
                // compares each ticket against currentItem.
                pagerAdapter.currentItem = pagerAdapter.getItem(position)
                updateIndicator()
            }
        })
        // Draws the first set of dots before any page has been selected, using whatever
        // currentItem the adapter already holds.
        updateIndicator()

        pagerAdapter.select().subscribe {
            binding.tooltipInfo.gone()
        }.bind()
    }

    /**
     * Rebuilds every dot from scratch: one 6dp view with 3dp side margins per ticket. A ticket
     * equal to currentItem gets the current drawable; for example, three tickets with the second
     * selected give not-current, current, not-current. The test is equality, so equal tickets
     * would all be highlighted.
     */
    private fun updateIndicator() {
        binding.garriVexIndicatorLayout.removeAllViews()

        pagerAdapter.data.forEach {
            val dot = View(this)
            if (it != pagerAdapter.currentItem) {
                val layoutParams = LinearLayout.LayoutParams(
                    dpToPx(6f),
                    dpToPx(6f)
                )
                layoutParams.leftMargin = dpToPx(3f)
                layoutParams.rightMargin = dpToPx(3f)

                dot.layoutParams = layoutParams
                dot.setBackgroundResource(R.drawable.parking_season_ticket_indicator_not_current)
            } else {
                val layoutParams = LinearLayout.LayoutParams(
                    dpToPx(6f),
                    dpToPx(6f)
                )
                layoutParams.leftMargin = dpToPx(3f)
                layoutParams.rightMargin = dpToPx(3f)

                dot.layoutParams = layoutParams
                dot.setBackgroundResource(R.drawable.parking_season_ticket_indicator_current)
            }

            binding.garriVexIndicatorLayout.addView(dot)
        }
    }
}
