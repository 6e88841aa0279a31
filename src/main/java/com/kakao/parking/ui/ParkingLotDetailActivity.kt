/*
 * Shows the details of one parking lot, identified by the "parking_lot_id" extra that getIntent
 * puts on the launch intent. onCreate inflates the binding, registers observers on the view model
 * and hands it the id, or finishes when the id is missing. Each parkingLot emission runs
 * setParkingLot, which fills the text fields and photo pager and appends rate, ticket, time, tag
 * and discount views to the layouts. The loading and error commands drive the base activity's
 * loading and error display. The address long-press, navigation button, share menu and partnership
 * button call back into the view model or open a web view.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.distinctUntilChanged
import app.rx.gone
import app.rx.throttleSec
import app.rx.toast
import app.rx.visible
import base.ui.WebViewActivity
import com.kakao.taxi.R.id as IdRes
import com.kakao.taxi.R.menu as MenuRes
import com.kakao.taxi.R.string as StringResources
import com.kakao.taxi.R.color as ColorIds
import com.kakao.parking.di.ParkingKoinComponent
import com.kakao.parking.extension.setOnPageSelectedListener
import app.ui.util2.visible
import com.kakao.parking.ui.view.ParkingLotDetailTimeView
import com.kakao.parking.ui.view.ParkingLotTagView
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.ui.util.format
import app.ui.util.applyHighlight
import app.util2.dpToPx
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.kakao.parking.extension.toComma
import timber.log.Timber

class ParkingLotDetailActivity : com.kakao.parking.ui.ParkingBaseActivity(), ParkingKoinComponent {
    /**
     * The explicit super<ParkingKoinComponent> call makes Koin lookups from this activity,
     * including getKoinScope below, go through that interface's getKoin.
     */
    override fun getKoin(): Koin = super<ParkingKoinComponent>.getKoin()

    /**
     * Counts page selections on the photo pager; setParkingLot's page listener increments it once
     * for every selected page.
     */
    private var selectedPageCount: Int = 0

    /**
     * Resolved through Koin on first access and stored in this activity's ViewModelStore. NONE
     * skips synchronisation, so the first access must happen on the main thread, as it does from
     * onCreate's call chain.
     */
    private val viewModel: com.kakao.parking.presentation.parkinglot.ParkingLotDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            com.kakao.parking.presentation.parkinglot.ParkingLotDetailViewModel::class,
            ViewModelOwner.from(this, this).storeOwner.viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    /**
     * Created on first use. setParkingLot gives it the photo list and attaches it to the pager.
     */
    private val photoAdapter: com.kakao.parking.ui.adapter.PhotoPagerAdapter by lazy { com.kakao.parking.ui.adapter.PhotoPagerAdapter(this) }
    /**
     * Assigned in onCreate before any observer or listener is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: com.kakao.parking.databinding.ParkingLotDetailActivityBinding

    private fun setupAddressCopy() {
        // Every long press asks the view model to copy the address and then confirms with a toast.
        binding.tvAddress.longClicks().subscribe {
            viewModel.copyAddress()

            toast(StringResources.parking_lot_detail_copied_address)
        }
    }

    private fun initObserver() {
        // Each emitted ParkingLot is handed to setParkingLot, which builds the whole detail screen
        // from it.
        viewModel.parkingLot().observe(
            this,
            androidx.lifecycle.Observer {
                Timber.i("parkingLotDetail.parkingLot")

                setParkingLot(it)
            }
        )

        // distinctUntilChanged drops repeated equal values, so show or hide runs only when the
        // flag actually flips.
        viewModel.loadingViewCommand.distinctUntilChanged().observe(
            this,
            androidx.lifecycle.Observer {
                Timber.i("parkingLotDetail.loadingViewCommand : $it")

                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        )

        viewModel.errorViewCommand.distinctUntilChanged().observe(
            this,
            androidx.lifecycle.Observer {
                Timber.i("parkingLotDetail.errorViewCommand : $it")

                // The first element may be a string resource id (Int) or text; an Int is resolved
                // with getString and any other type is shown via toString.
                val title = when (it.first) {
                    is String -> it.first.toString()
                    is Int -> getString(it.first as Int)
                    else -> it.first.toString()
                }
                val message = when (it.second) {
                    is String -> it.second.toString()
                    is Int -> getString(it.second as Int)
                    else -> null
                }

                showError(message = message ?: "", title = title)
            }
        )
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's navigation icon closes the activity directly rather than going through the
        // options menu.
        binding.toolbar.setNavigationOnClickListener { finish() }

        title = getString(StringResources.parking_lot_detail_title)

        // The divider under the toolbar appears once the content has scrolled past 100 pixels:
        // scrollY 101 shows it and 100 or less hides it.
        binding.svScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 100) {
                binding.vToolbarLine.visible()
            } else {
                binding.vToolbarLine.gone()
            }
        })
    }

    /**
     * position is zero-based, so a selection of index 2 among 5 photos reads "3 / 5". When there
     * are no photos the label is hidden.
     */
    private fun updatePhotoPageText(position: Int, total: Int) {
        if (total == 0) {
            binding.tvPhotoPage.gone()
        }

        binding.tvPhotoPage.text = "${position + 1} / $total"
    }

    /**
     * Builds every section from one ParkingLot. Rate, ticket, time, tag and discount rows are
     * appended with addView, so the layouts gain new children on each call.
     */
    private fun setParkingLot(parkingLot: com.kakao.parking.api.model.ParkingLot) {
        binding.tvParkingLotName.text = parkingLot.name
        binding.tvAddress.text = parkingLot.address ?: ""
        photoAdapter.setData(parkingLot.photos)
        binding.vpPhotos.adapter = photoAdapter
        // Pages are reported by index, and the total comes from the same photo list given to the
        // adapter, with null counted as 0.
        binding.vpPhotos.setOnPageSelectedListener {
            selectedPageCount++
            updatePhotoPageText(it, parkingLot.photos?.size ?: 0)
        }
        // The listener fires only on page changes, so the label for the first page is set here.
        updatePhotoPageText(0, parkingLot.photos?.size ?: 0)

        // Always prints the price through the ticket-price template, even for 0, unlike the rate
        // rows below, which show the free text for non-positive prices.
        fun addKakaoTicketView(label: CharSequence?, price: Int) {
            val view = com.kakao.parking.ui.view.ParkingLotDetailRateView(baseContext).apply {
                setRateLabel(label)
                setRateContent(
                    getString(StringResources.parking_select_price_won_ticket).format(
                        "ticket_price" to price.toComma()
                    )
                )
            }

            binding.llParkingKakaotTicket.addView(view)
        }

        // The local view shadows the displayName parameter. isEv picks the layout: true sends the
        // header to the Kakao T rate layout and false to the field rate layout, and callers pass
        // true only for kakaoTRates entries.
        fun addKakaoTRateDisplayName(displayName: CharSequence?, isEv: Boolean) {
            val displayName =
                com.kakao.parking.ui.view.ParkingLotDetailDisplayView(baseContext).apply {
                    setDisplayLabel(displayName?.toString())
                }

            if (isEv) {
                binding.llParkingKakaotRate.addView(displayName)
            } else {
                binding.llParkingRate.addView(displayName)
            }
        }

        // A price above 0 goes through the "ticket_price" template. A price of 0 or below shows
        // the free text instead. The isEv flag chooses the target layout the same way as the
        // display-name helper.
        fun addKakaoTRateView(label: CharSequence?, price: Int, isEv: Boolean) {
            val view = com.kakao.parking.ui.view.ParkingLotDetailRateView(baseContext).apply {
                setRateLabel(label)
                if (price > 0) {
                    setRateContent(
                        getString(StringResources.parking_select_price_won_ticket).format(
                            "ticket_price" to price.toComma()
                        )
                    )
                } else {
                    setRateContent(getString(StringResources.parking_lot_detail_free))
                }
            }

            if (isEv) {
                binding.llParkingKakaotRate.addView(view)
            } else {
                binding.llParkingRate.addView(view)
            }
        }

        // Monthly rows use their own view type but follow the same rule: a positive price is
        // formatted and 0 or below shows the free text.
        fun addFieldMonthlyTicketRateView(label: CharSequence, price: Int) {
            // The view is added to the field rate layout
            val view =
                com.kakao.parking.ui.view.ParkingLotDetailMonthlyTicketView(baseContext).apply {
                    setRateLabel(label)
                    if (price > 0) {
                        setRateContent(
                            getString(StringResources.parking_select_price_won_ticket).format(
                                "ticket_price" to price.toComma()
                            )
                        )
                    } else {
                        setRateContent(getString(StringResources.parking_lot_detail_free))
                    }
                }
            binding.llParkingRate.addView(view)
        }

        // The first description line is shown only when exitVersion equals "v2_5". The second line
        // is shown whenever text is not the empty string.
        fun addRateDescView(text: String?) {
            val view =
                com.kakao.parking.ui.view.ParkingLotDetailFieldRateDescriptionView(baseContext).apply {
                    setRateDescription1Visible(parkingLot.exitVersion == "v2_5")
                    setRateDescription2(text)
                    setRateDescription2Visible(text != "")
                }
            binding.llParkingRate.addView(view)
        }

        // Minutes formatted as hours and/or minutes of the basic duration
        fun Int.toBasicDurationFormat(context: Context): CharSequence {
            val hour = this / 60
            val minute = this % 60
            return if (hour > 0) {
                if (minute != 0) {
                    StringResources.parking_lot_detail_basic_duration_hour_min.format(
                        context,
                        "base_rate_hour" to hour,
                        "base_rate_minute" to minute
                    )
                } else {
                    StringResources.parking_lot_detail_basic_duration_hour.format(
                        context,
                        "base_rate_hour" to hour
                    )
                }
            } else {
                StringResources.parking_lot_detail_basic_duration_min.format(
                    context,
                    "base_rate_minute" to minute
                )
            }
        }

        // Minutes formatted as hours and/or minutes of the extra duration
        fun Int.toExtraDurationFormat(context: Context): CharSequence {
            val hour = this / 60
            val minute = this % 60
            return if (hour > 0) {
                if (minute != 0) {
                    StringResources.parking_lot_detail_extra_duration_hour_min.format(
                        context,
                        "extra_rate_hour" to hour,
                        "extra_rate_minute" to minute
                    )
                } else {
                    StringResources.parking_lot_detail_extra_duration_hour.format(
                        context,
                        "extra_rate_hour" to hour
                    )
                }
            } else {
                StringResources.parking_lot_detail_extra_duration_min.format(
                    context,
                    "extra_rate_minute" to minute
                )
            }
        }

        // The Kakao T section is hidden when the list is empty or the lot is NON_PARTNERSHIP, and
        // also, via the run branch below, when the list is null.
        parkingLot.rateTable.kakaoTRates?.let { rateTable ->
            if (rateTable.isEmpty() || parkingLot.exitType == com.kakao.parking.api.model.ExitType.NON_PARTNERSHIP) {
                binding.lineParkingKakaotRate.visible(false)
                binding.llParkingKakaotRate.visible(false)
            } else {
                // Each rate adds its optional header and then up to three rows, always in basic,
                // extra, daily-maximum order.
                rateTable.forEach { rate ->
                    val extraDuration = rate.unitTime
                    val basicDuration = rate.basicDuration
                    val dayPriceType = rate.maxPriceType
                    val displayName = rate.displayName

                    displayName?.apply {
                        addKakaoTRateDisplayName(this, true)
                    }

                    // 01. 기본요금
                    rate.basicPrice?.let { kakaoBasicPrice ->
                        basicDuration?.let {
                            addKakaoTRateView(
                                basicDuration.toInt().toBasicDurationFormat(this@ParkingLotDetailActivity),
                                kakaoBasicPrice.toInt(),
                                true
                            )
                        }
                    }

                    // 02. 추가요금
                    rate.price?.let { price ->
                        extraDuration?.let {
                            addKakaoTRateView(
                                extraDuration.toInt().toExtraDurationFormat(this@ParkingLotDetailActivity),
                                price.toInt(),
                                true
                            )
                        }
                    }

                    // 03. 일 최대요금
                    rate.maxDayPrice?.let {
                        // The daily maximum row is labelled with maxPriceType itself, and a null
                        // label is passed through to setRateLabel unchanged.
                        addKakaoTRateView(dayPriceType, it.toInt(), true)
                    }
                }
            }
        } ?: run {
            // A null kakaoTRates list hides the same line and layout as the empty case.
            binding.lineParkingKakaotRate.visible(false)
            binding.llParkingKakaotRate.visible(false)
        }

        // An entry is shown only when both displayName and price are present. The first such entry
        // makes the ticket layout and its bottom line visible, and if none qualify their
        // visibility is left as inflated.
        parkingLot.rateTable.kakaoTickets?.forEach {
            val price = it.price
            val displayName = it.displayName

            if (displayName != null && price != null) {
                addKakaoTicketView(displayName, price)

                binding.llParkingKakaotTicket.visible(true)
                binding.vParkingKakaotTicketBottomLine.visible(true)
            }
        }

        // Field rates follow the same per-rate steps as Kakao T rates but go into the field rate
        // layout, and nothing here hides that section.
        parkingLot.rateTable.fields?.forEach { rate ->
            val extraDuration = rate.unitTime
            val basicDuration = rate.basicDuration
            val dayPriceType = rate.maxPriceType
            val displayName = rate.displayName

            displayName?.apply {
                addKakaoTRateDisplayName(this, false)
            }

            // 01. 기본요금
            rate.basicPrice?.let { basicPrice ->
                basicDuration?.let {
                    addKakaoTRateView(
                        basicDuration.toInt().toBasicDurationFormat(this@ParkingLotDetailActivity),
                        basicPrice.toInt(),
                        false
                    )
                }
            }

            // 02. 추가요금
            rate.price?.let { price ->
                extraDuration?.let {
                    addKakaoTRateView(
                        extraDuration.toInt().toExtraDurationFormat(this@ParkingLotDetailActivity),
                        price.toInt(),
                        false
                    )
                }
            }

            // 03. 일 최대요금
            rate.maxDayPrice?.let {
                addKakaoTRateView(dayPriceType, it.toInt(), false)
            }
        }

        // The monthly price is added after all field rate rows, under the fixed monthly label.
        parkingLot.rateTable.fieldMonthlyPrice?.let {
            addFieldMonthlyTicketRateView(
                getString(StringResources.parking_lot_detail_price_month_label),
                it.toInt()
            )
        }


        // Non-empty remarks are always added. Empty remarks are added only when exitVersion equals
        // "v2_5", giving a view whose first line shows and whose second line stays hidden.
        parkingLot.rateTable.fieldRateRemarks?.let {
            if (it.isEmpty() && parkingLot.exitVersion == "v2_5") {
                addRateDescView(it)
            } else if (it.isNotEmpty()) {
                addRateDescView(it)
            }
        }

        // The first NORMAL table supplies the text reused by rows marked equalNormal. If there is
        // none, those rows get an empty string.
        val normalTimeTable = parkingLot.timeTables.firstOrNull {
            it.dayType == com.kakao.parking.api.model.DayType.NORMAL
        }
        val normalTime = normalTimeTable?.let { "${it.timeFrom} ~ ${it.timeTo}" }

        // Only tables passing isValid produce a row. A dayType other than the three listed leaves
        // the row's label unset.
        parkingLot.timeTables.forEach { timeTable ->
            if (timeTable.isValid()) {
                val view = ParkingLotDetailTimeView(baseContext)
                when (timeTable.dayType) {
                    com.kakao.parking.api.model.DayType.NORMAL -> {
                        view.setTimeLabelText(getString(StringResources.parking_lot_detail_time_normal))
                    }

                    com.kakao.parking.api.model.DayType.SATURDAY -> {
                        view.setTimeLabelText(getString(StringResources.parking_lot_detail_time_sat))
                    }

                    com.kakao.parking.api.model.DayType.SUNDAY -> {
                        view.setTimeLabelText(getString(StringResources.parking_lot_detail_time_sun))
                    }

                    else -> {
                    }
                }

                if (timeTable.equalNormal) {
                    view.setTimeContent(normalTime ?: "")
                } else {
                    view.setTimeContent("${timeTable.timeFrom} ~ ${timeTable.timeTo}")
                }

                // Inserting at childCount - 1 keeps the layout's last existing child at the end,
                // with new rows in list order before it. With no children the index is -1, which
                // ViewGroup treats as append.
                binding.llTimeTable.addView(view, binding.llTimeTable.childCount - 1)
            }
        }

        // The warning is hidden only when overTimeExit is exactly true; false or null shows it.
        if (parkingLot.overTimeExit == true) {
            binding.tvExitWarning.gone()
        } else {
            binding.tvExitWarning.visible()
        }

        // One tag view is appended per tag, in list order.
        parkingLot.tags.forEach {
            val view = ParkingLotTagView(baseContext)
            view.setTagText(it)

            binding.llParkinglotTags.addView(view)
        }

        if (parkingLot.qualDiscountSupported == true) {
            // The row parameter is the Context for the new view. The text is 14sp with 4dp of
            // extra line spacing, and the bottom margin comes in dp and is converted to pixels.
            fun createTextViewTemplate(row: Context, text: CharSequence, colorRes: Int, bottomMarginDp: Int): TextView {
                return TextView(row).apply {
                    this.text = text
                    setTextColor(ContextCompat.getColor(row, colorRes))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setLineSpacing((row.dpToPx(4)).toFloat(), 1f)

                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { this.bottomMargin = row.dpToPx(bottomMarginDp) }
                }
            }

            // Essential items use colour b2 with an 8dp gap, and description lines use b3 with a
            // 6dp gap.
            val secondaryText: (Context, CharSequence) -> TextView = { row, text ->
                createTextViewTemplate(row, text, ColorIds.b2, 8)
            }
            val tertiaryText: (Context, CharSequence) -> TextView = { row, text ->
                createTextViewTemplate(row, text, ColorIds.b3, 6)
            }

            parkingLot.qualDiscountPolicy?.essential?.forEach {
                // The title is wrapped in ** markers before applyHighlight runs, followed by a
                // space and the description.
                val editText = "**${it.title}** ${it.description}".applyHighlight(this)
                binding.llQual.addView(secondaryText(this, editText))
            }

            parkingLot.qualDiscountPolicy?.description?.forEach {
                binding.llQualDesc.addView(tertiaryText(this, it))
            }

            // The section and its divider are shown whenever the flag is true, even if both policy
            // lists are null or empty.
            binding.llQualDiscount.visible()
            binding.vQualDiscountBottomLine.visible()
        } else {
            binding.llQualDiscount.gone()
            binding.vQualDiscountBottomLine.gone()
        }

        // Only NON_PARTNERSHIP lots get the explanatory message and the report/contact button;
        // every other exit type hides both.
        if (parkingLot.exitType == com.kakao.parking.api.model.ExitType.NON_PARTNERSHIP) {
            binding.tvNonPartnershipMessage.visible()

            binding.btnDetailReportAndContact.let { button ->
                button.visible()
                // Each accepted click opens WebViewActivity with partnershipDocUrl as the intent
                // data and then logs the alliance click.
                button.clicks().throttleSec(500L).subscribe {
                    val context: Context = this@ParkingLotDetailActivity
                    val uri = Uri.parse(parkingLot.partnershipDocUrl)
                    // context is this activity, not an Application, so flags stays 0 and no
                    // new-task flag is set.
                    val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    val intent = Intent(context, WebViewActivity::class.java)
                    if (flags != 0) {
                        intent.flags = flags
                    }
                    if (uri != null) {
                        intent.data = uri
                    }
                    context.startActivity(intent)
                    ParkingAnalyticsLogger.parkingNonPartnershipClickAlliance()
                }
            }
        } else {
            binding.tvNonPartnershipMessage.gone()
            binding.btnDetailReportAndContact.gone()
        }

        // Sets the shared static isNaviShow flag on ParkingBaseActivity before the view model
        // starts navigation. NON_PARTNERSHIP lots also log a navigation click.
        binding.tvNavi.clicks().throttleSec(500L).subscribe { _ ->
            ParkingBaseActivity.isNaviShow = true
            viewModel.goToNavi()

            if (parkingLot.exitType == com.kakao.parking.api.model.ExitType.NON_PARTNERSHIP) {
                ParkingAnalyticsLogger.parkingNonPartnershipClickNavi()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 100 with data is handled, and requestCode is not checked. A missing
        // "position" extra reads as -1 and is ignored.
        if (resultCode == 100 && data != null) {
            data.getIntExtra("position", -1)
                .takeIf { index -> index >= 0 }
                ?.apply {
                    // Jumps to the returned photo index without animation. The page listener still
                    // sees the change and updates the counter text.
                    binding.vpPhotos.setCurrentItem(this, false)
                }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initObserver, setupAddressCopy and initToolbar,
        // because all of them read it.
        val binding = com.kakao.parking.databinding.ParkingLotDetailActivityBinding.inflate(layoutInflater)
        this.binding = binding

        setContentView(binding.root)

        initObserver()
        setupAddressCopy()
        initToolbar()

        // also returns the id itself, so finish runs only when the "parking_lot_id" extra is
        // missing. Otherwise the id is handed to the view model after the observers are in place.
        intent.getStringExtra("parking_lot_id")
            ?.also {
                viewModel.setParkingLotId(it)
            } ?: finish()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(MenuRes.menu_parking_lot_detail, menu)

        val item = menu.findItem(IdRes.menu_share_location)
        // Sharing is delegated to the view model with this activity, and returning true marks the
        // click as handled.
        item.setOnMenuItemClickListener {
            viewModel.shareKakaoTalk(this)

            true
        }

        // Returning true makes the inflated menu visible.
        return true
    }

    companion object {
        @JvmStatic
        fun getIntent(
            context: android.content.Context,
            parkingLotId: String
        ): android.content.Intent {
            // The extra key must match the "parking_lot_id" key read in onCreate, or the activity
            // finishes immediately.
            return android.content.Intent(context, com.kakao.parking.ui.ParkingLotDetailActivity::class.java)
                .putExtra("parking_lot_id", parkingLotId)
        }
    }
}
