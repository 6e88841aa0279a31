package lotdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.links.Vehicle
import app.parking3.ParkingManager
import app.product.url.ParkingUrls
import app.result2.UiResources
import com.kakao.parking.ParkingProject
import com.kakao.parking.api.ReservePickRequest
import app.res.StringResourceIds
import com.kakao.parking.data.model.AdditionalProduct
import com.kakao.parking.data.model.DayType
import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.parking.data.model.LotType
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PriceItem
import com.kakao.parking.data.model.PriceItemType
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.ParkingDate
import com.kakao.parking.domain.model.ParkingLotData
import com.kakao.parking.domain.model.PriceTable
import com.kakao.parking.domain.model.Ticket
import com.kakao.parking.domain.model.Tickets
import com.kakao.parking.domain.model.toCarWash
import com.kakao.t.library.core.util.exception.GatewayException
import common.getEventMetas
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import pageview.EventMetaKey
import parkingpass.SingleLiveEvent
import timber.log.Timber
import viewmodel.ParkingHomeApi

/**
 * The view model of the older plugin's parking lot screen (ParkingLotFragment): it loads the lot
 * and its tickets for the day the screen was opened for, keeps the ticket, vehicle and payment the
 * user chose, runs the reservation of a ticket (asking for what is still missing first) and hands
 * the screen's clicks on as one-shot events.
 */
class ParkingLotViewModel(private val uiResources: UiResources) : ViewModel() {

    private val api: ParkingLotApi by lazy { ParkingManager.delegate.retrofit.create(ParkingLotApi::class.java) }
    private val homeApi: ParkingHomeApi by lazy { ParkingManager.delegate.retrofit.create(ParkingHomeApi::class.java) }

    // region state
    private var searchName: String? = null
    private var searchCoord: String? = null
    private var parkingDate: ParkingDate = ParkingDate.TODAY
    private var currentPhotoPosition = 0

    /** The ticket whose reservation waits for a vehicle or payment the screen was asked for. */
    private var pendingTicket: Ticket? = null
    private var pendingEvent: SingleLiveEvent<Ticket>? = null
    private var resumeWhenReady = false

    private val _parkingLot = MutableLiveData<ParkingLotDetail>()
    val parkingLot: LiveData<ParkingLotDetail> = _parkingLot

    private val _parkingLotData = MutableLiveData<ParkingLotData>()
    val parkingLotData: LiveData<ParkingLotData> = _parkingLotData

    private val _tickets = MutableLiveData<List<Ticket>>()

    /** The tickets of the day the screen is for. */
    val tickets: LiveData<List<Ticket>> = _tickets

    private val _selectedTicket = MutableLiveData<Ticket?>()
    val selectedTicket: LiveData<Ticket?> = _selectedTicket

    private val _paymentData = MutableLiveData<PaymentData?>()
    val paymentData: LiveData<PaymentData?> = _paymentData

    private val _vehicle = MutableLiveData<Vehicle?>()
    val vehicle: LiveData<Vehicle?> = _vehicle

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _project = MutableLiveData<ParkingProject>()

    /** The app the parking screens run in (the T app or an SDK host). */
    val project: LiveData<ParkingProject> = _project

    /** The metas of the events about the lot shown (none before it has loaded). */
    val eventMetas: Map<EventMetaKey, String>
        get() = _parkingLot.value?.parkingLot.getEventMetas()
    // endregion

    // region events
    val clickBackEvent = SingleLiveEvent<Unit>()
    val clickGoToNaviEvent = SingleLiveEvent<ParkingLot?>()
    val clickBannerEvent = SingleLiveEvent<Ticket.Banner>()
    val clickAdditionalDetailEvent = SingleLiveEvent<Ticket.Additional>()
    val clickPhotoEvent = SingleLiveEvent<Pair<List<String>, Int>>()
    val changePaymentEvent = SingleLiveEvent<Ticket>()
    val changeVehicleEvent = SingleLiveEvent<Ticket>()
    val showParkingLotStateGraphDialog = SingleLiveEvent<ParkingLotData.LotState>()
    val showMoreFreeParkingInfoEvent = SingleLiveEvent<List<FreeParkingInfo>>()
    val reserveAutoPayApplyEvent = SingleLiveEvent<Vehicle>()
    val reserveAutoPayEvent = SingleLiveEvent<Triple<Ticket.Parking, Vehicle, Boolean>>()
    val reserveAdditionalEvent = SingleLiveEvent<Pair<Ticket.Additional, Vehicle>>()
    val onSitePopupEvent = SingleLiveEvent<Pair<Ticket.Parking, OnSitePopup>>()
    val notAvailableCouponEvent = SingleLiveEvent<Unit>()
    val reserveConfirmEvent = SingleLiveEvent<Pair<Ticket.Parking, Vehicle>>()
    val completeParkingEvent = SingleLiveEvent<Pick>()
    val completeAdditionalEvent = SingleLiveEvent<Pick>()
    val suggestInfoCorrectionEvent = SingleLiveEvent<ParkingLot?>()
    val errorEvent = SingleLiveEvent<Throwable>()
    // endregion

    init {
        runCatching { KoinManager.getKoin().get<ParkingProject>() }.getOrNull()?.let { _project.value = it }
    }

    // region loading
    /** The search the screen was opened from (both null when it was not). */
    fun setSearchData(name: String?, coord: String?) {
        searchName = name
        searchCoord = coord
    }

    /** The day whose tickets the screen shows. */
    fun setParkingDate(date: ParkingDate) {
        parkingDate = date
        _parkingLotData.value?.let { _tickets.value = ticketsOf(it.tickets) }
    }

    fun getParkingLot(parkingLotId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val lot = api.getParkingLot(parkingLotId)
                val data = lot.toParkingLotData(_paymentData.value?.isCouponInitialized ?: false)
                _parkingLot.value = ParkingLotDetail(lot)
                _parkingLotData.value = data
                _tickets.value = ticketsOf(data.tickets)
                // The chosen ticket is taken again from the reloaded lot, so its price is current.
                _selectedTicket.value = _selectedTicket.value?.let { old ->
                    _tickets.value?.firstOrNull { it.ticketId == old.ticketId }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "parking lot $parkingLotId (search ${searchName ?: "-"} ${searchCoord ?: "-"})")
                errorEvent.value = e
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun ticketsOf(tickets: Tickets): List<Ticket> = when (parkingDate) {
        ParkingDate.TODAY -> tickets.todayTickets
        ParkingDate.TOMORROW -> tickets.tomorrowTickets
    }

    private fun ParkingLot.toParkingLotData(isCouponInitialized: Boolean): ParkingLotData {
        val parkingTickets = priceItems.map { it.toTicket(this) }
        val additionalTickets = additionalProducts.orEmpty().map { product ->
            Ticket.Additional(
                id = product.id,
                type = Ticket.Type.CARWASH,
                isAvailable = product.state == AdditionalProduct.State.ON_SALE,
                name = product.displayName,
                price = product.price.toLong(),
                isSupportCoupon = couponUsable,
                isSupportPoint = true,
                isShowCalculatorResult = false,
                applyText = "",
                applyEnabled = false,
                ticketId = product.id.hashCode(),
                parkingLot = this,
                description = product.productDetail,
                carWash = product.toCarWash(uiResources),
            )
        }
        val all = parkingTickets + additionalTickets
        val available = all.any { it.isAvailable }
        return ParkingLotData(
            id = id,
            name = name,
            isPartnership = isPartnership(),
            isAvailableTicket = lotTypes?.contains(LotType.RESERV) ?: false,
            isAvailableParkingPass = lotTypes?.any { it == LotType.AUTO || it == LotType.PLUS } ?: false,
            address = address.orEmpty(),
            lotState = lotState(),
            isSupportPredictFull = predictFull,
            tickets = Tickets(
                todayTickets = all,
                tomorrowTickets = all,
                isAvailableToday = available,
                isAvailableTomorrow = available,
                available = if (available) Ticket.Available.AVAILABLE else Ticket.Available.UNAVAILABLE,
            ),
            // The discount text of the lot, where it has one.
            ticketsDescription = discountInfo?.takeIf { it.isNotEmpty() },
            freeParkingInfos = freeParkingInfos.orEmpty(),
            photos = photos.orEmpty(),
            timeTables = timeTables(),
            // The warning is shown unless overTimeExit is exactly true.
            timeTableDesc = if (overTimeExit != true) {
                "(${uiResources.getString(StringResourceIds.parking_lot_detail_time_exit_warning)})"
            } else {
                null
            },
            priceTable = rateTable.fields?.let { fields ->
                PriceTable.List(fields.map { field ->
                    ParkingLotData.Table(field.displayName.orEmpty(), field.price?.let(uiResources::toPriceFormat).orEmpty())
                })
            },
            // The detailed-rates note appears only for this exit version.
            priceTableDesc = if (exitVersion == "v2_5") {
                "(${uiResources.getString(StringResourceIds.parking_lot_detail_detailed_rates_description)})"
            } else {
                null
            },
            garriVexTables = rateTable.fieldMonthlyGarriVex?.let { season ->
                listOfNotNull(
                    season.price?.let {
                        ParkingLotData.Table(uiResources.getString(StringResourceIds.pakringlot_detail_season_ticket_price), uiResources.toPriceFormat(it))
                    },
                    season.contact?.let {
                        ParkingLotData.Table(uiResources.getString(StringResourceIds.parkinglot_detail_season_ticket_contact), it)
                    },
                )
            }.orEmpty(),
            tags = tags,
            isSupportQualDiscount = qualDiscountSupported,
            qualDiscountEssentials = qualDiscountPolicy?.essential?.map { "${it.title} ${it.description}" },
            qualDiscounts = qualDiscountPolicy?.description,
            isCouponInitialized = isCouponInitialized,
            parkingLot = this,
        )
    }

    /** A non-normal day marked equal to the normal days shows their hours. */
    private fun ParkingLot.timeTables(): List<ParkingLotData.Table> = timeTables.map { detail ->
        val label = when (detail.dayType) {
            DayType.NORMAL -> StringResourceIds.parking_lot_detail_time_normal
            DayType.SATURDAY -> StringResourceIds.parking_lot_detail_time_sat
            else -> StringResourceIds.parking_lot_detail_time_sun
        }
        val value = if (detail.dayType != DayType.NORMAL && detail.equalNormal) {
            timeTables.find { it.dayType == DayType.NORMAL }?.let { "${it.timeFrom}~${it.timeTo}" } ?: ""
        } else {
            "${detail.timeFrom}~${detail.timeTo}"
        }
        ParkingLotData.Table(uiResources.getString(label), value)
    }

    /**
     * The live occupancy (with a positive total): below two thirds is enough, below all is
     * congestion, otherwise full.
     */
    private fun ParkingLot.lotState(): ParkingLotData.LotState? {
        val occupied = occupancyLots ?: return null
        val total = occupancyTotal?.takeIf { it > 0 } ?: return null
        val ratio = occupied.toFloat() / total
        return ParkingLotData.LotState(
            occupancy = uiResources.getString(StringResourceIds.parking_lot_detail_lot_size_info_label, "n" to occupied),
            totalOccupancy = uiResources.getString(StringResourceIds.parking_lot_detail_lot_size_info_label, "n" to total),
            state = uiResources.getString(
                when {
                    ratio < 2 / 3f -> StringResourceIds.parking_graph_enough
                    ratio < 1f -> StringResourceIds.parking_graph_congestion
                    else -> StringResourceIds.parking_graph_full
                }
            ),
        )
    }

    private fun PriceItem.toTicket(lot: ParkingLot): Ticket.Parking {
        val price = (estimatedParkingPrice ?: originalPrice).toLong()
        return Ticket.Parking(
            id = id,
            type = when (priceType) {
                PriceItemType.TICKET_ITEM -> Ticket.Type.TICKET
                PriceItemType.AUTOPAY_ITEM -> Ticket.Type.AUTOPAY
                else -> Ticket.Type.TIME
            },
            isAvailable = available,
            name = displayName,
            price = price,
            isSupportCoupon = lot.couponUsable,
            isSupportPoint = true,
            isShowCalculatorResult = false,
            applyText = "",
            applyEnabled = false,
            ticketId = getTicketId(),
            parkingLot = lot,
            priceInformation = displayName.orEmpty(),
            operationTime = expirationTime.orEmpty(),
            ticketPrice = uiResources.toPriceFormat(price),
            originalPrice = uiResources.toPriceFormat(originalPrice),
            couponDiscountPrice = null,
            timePriceTable = "",
            priceItem = this,
            banner = null,
        )
    }
    // endregion

    // region choices
    fun setCurrentPhotoPosition(position: Int) {
        currentPhotoPosition = position
    }

    /**
     * The payment the delegate settled on; the lot's data is published again once the coupons
     * are known, which lets the screen scroll to the free parking infos.
     */
    fun setPaymentData(paymentData: PaymentData?) {
        _paymentData.value = paymentData
        val initialized = paymentData?.isCouponInitialized ?: false
        _parkingLotData.value?.takeIf { it.isCouponInitialized != initialized }?.let {
            _parkingLotData.value = it.copy(isCouponInitialized = initialized)
        }
        if (paymentData?.method != null) resumePendingReservation()
    }

    fun setVehicle(vehicle: Vehicle?) {
        _vehicle.value = vehicle
        if (vehicle != null) resumePendingReservation()
    }

    /** The ticket the user picked in the product list (null clears the choice). */
    fun selectTicket(ticket: Ticket?) {
        _selectedTicket.value = ticket
    }
    // endregion

    // region clicks
    fun onClickBack() {
        clickBackEvent.value = Unit
    }

    fun onClickGoToNavi() {
        clickGoToNaviEvent.value = _parkingLot.value?.parkingLot
    }

    fun onClickBanner(banner: Ticket.Banner) {
        clickBannerEvent.value = banner
    }

    fun onClickAdditionalDetail(ticket: Ticket.Additional) {
        clickAdditionalDetailEvent.value = ticket
    }

    /** A photo of the pager, opened at [position] (the page shown when null). */
    fun onClickPhoto(position: Int? = null) {
        val photos = _parkingLotData.value?.photos ?: return
        clickPhotoEvent.value = photos to (position ?: currentPhotoPosition)
    }

    fun onClickParkingLotState() {
        showParkingLotStateGraphDialog.value = _parkingLotData.value?.lotState ?: return
    }

    fun onClickMoreFreeParkingInfo() {
        showMoreFreeParkingInfoEvent.value = _parkingLotData.value?.freeParkingInfos ?: return
    }

    fun onClickSuggestInfoCorrection() {
        suggestInfoCorrectionEvent.value = _parkingLot.value?.parkingLot
    }

    /** The pass application of an auto pay ticket, for the chosen vehicle. */
    fun onClickAutoPayApply() {
        reserveAutoPayApplyEvent.value = _vehicle.value ?: return
    }

    /** The reserve button of a ticket: a new reservation, whatever was asked for before. */
    fun onClickReserveTicket(ticket: Ticket) {
        pendingTicket = null
        resumeWhenReady = false
        reserveTicket(ticket)
    }
    // endregion

    // region reservation
    /**
     * Reserves [ticket]: a missing vehicle or payment method is asked for first (the screen comes
     * back here once chosen), a coupon the lot does not take is refused; then the car wash asks for
     * its agreement, an auto pay ticket shows its guide, and a parking
     * ticket asks for confirmation, or offers the on-site settlement when the vehicle is already in
     * the lot.
     */
    fun reserveTicket(ticket: Ticket) {
        _selectedTicket.value = ticket
        val vehicle = _vehicle.value ?: run {
            askFor(ticket, changeVehicleEvent)
            return
        }
        val paymentData = _paymentData.value
        if (ticket.type != Ticket.Type.AUTOPAY && paymentData?.method == null) {
            askFor(ticket, changePaymentEvent)
            return
        }
        pendingTicket = null
        resumeWhenReady = false
        if (paymentData?.useCouponId != null && !ticket.parkingLot.couponUsable) {
            notAvailableCouponEvent.value = Unit
            return
        }
        when (ticket) {
            is Ticket.Additional -> reserveAdditionalEvent.value = ticket to vehicle
            is Ticket.Parking -> when {
                ticket.type == Ticket.Type.AUTOPAY -> reserveAutoPayEvent.value = Triple(ticket, vehicle, paymentData?.method != null)
                else -> checkOnSite(ticket, vehicle)
            }
        }
    }

    /**
     * Asks the screen for the missing vehicle or payment of [ticket]. The screen reserves the
     * ticket again once the user chose, which may come before the choice reaches this view model:
     * then the reservation goes on when it does (setVehicle, setPaymentData) instead of asking
     * again.
     */
    private fun askFor(ticket: Ticket, event: SingleLiveEvent<Ticket>) {
        if (pendingTicket == ticket && pendingEvent === event) {
            resumeWhenReady = true
            return
        }
        pendingTicket = ticket
        pendingEvent = event
        resumeWhenReady = false
        event.value = ticket
    }

    private fun resumePendingReservation() {
        val ticket = pendingTicket ?: return
        if (resumeWhenReady) reserveTicket(ticket)
    }

    private fun checkOnSite(ticket: Ticket.Parking, vehicle: Vehicle) {
        viewModelScope.launch {
            val logs = try {
                homeApi.getInOutLogs(ParkingUrls.getUrlOfGetInOutLogs())
                    .filter { it.parkingLot.id == ticket.parkingLot.id }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "in-out logs")
                emptyList()
            }
            val popup = when {
                logs.isEmpty() -> OnSitePopup.None
                logs.size == 1 && ticket.parkingLot.usableAuto -> OnSitePopup.Plus(logs.first())
                else -> OnSitePopup.Auto(logs, logs.firstOrNull { it.car.id == vehicle.id }?.car?.id)
            }
            if (popup == OnSitePopup.None) {
                reserveConfirmEvent.value = ticket to vehicle
            } else {
                onSitePopupEvent.value = ticket to popup
            }
        }
    }

    /** Reports that the on-site settlement (or, for a plus popup, the pass application) was chosen. */
    fun postAutoPickApplyLog(onSitePopup: OnSitePopup) {
        val logIds = when (onSitePopup) {
            is OnSitePopup.Plus -> listOfNotNull(onSitePopup.inOutLog.id)
            is OnSitePopup.Auto -> onSitePopup.inOutLogs.mapNotNull { it.id }
            else -> return
        }
        viewModelScope.launch {
            try {
                homeApi.postPickLog(
                    ParkingUrls.getUrlOfPostLogPick(),
                    mapOf("type" to if (onSitePopup is OnSitePopup.Plus) "pass" else "on_site", "in_out_log_ids" to logIds),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "postAutoPickApplyLog")
            }
        }
    }

    /** Makes the pick of the chosen ticket, once the PIN was entered. */
    fun createPick() {
        val ticket = _selectedTicket.value ?: return
        val vehicle = _vehicle.value ?: return
        val method = _paymentData.value?.method ?: return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val pick = api.postPick(
                    ReservePickRequest(
                        carId = vehicle.id,
                        parkingLotId = ticket.parkingLot.id,
                        carWashId = (ticket as? Ticket.Additional)?.carWash?.id,
                        kind = if (ticket is Ticket.Additional) PICK_KIND_WASH else PICK_KIND_RESERVED,
                        paymentMethodType = method.type.value,
                        autopayCardKey = method.id,
                    )
                )
                when (ticket) {
                    is Ticket.Additional -> completeAdditionalEvent.value = pick
                    is Ticket.Parking -> completeParkingEvent.value = pick
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                Timber.e(e)
                errorEvent.value = e
            } catch (e: Exception) {
                Timber.e(e)
                errorEvent.value = e
            } finally {
                _isLoading.value = false
            }
        }
    }
    // endregion

    private companion object {
        const val PICK_KIND_RESERVED = "reserved"
        const val PICK_KIND_WASH = "wash"
    }
}
