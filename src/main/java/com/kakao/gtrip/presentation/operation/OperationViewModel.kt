/*
 * Drives the operation screen from the session's booking: setOperationScene fetches it and maps it
 * to a RideStatus with its list items, while two collectors started in init feed pushes and driver
 * positions into the map scene. A push with a live status triggers a reload, so the bottom sheet
 * follows the ride. The other methods handle support, chat, sharing and claim reports, writing
 * their results into state or starting activities.
 */
package com.kakao.gtrip.presentation.operation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.api6.AppNavigator
import app.channel.ChatInform
import app.core.FAQ_URL
import app.galnemex.push.DriverLocationBus
import app.galnemex.push.PushRepository2
import app.galnemex.push.RoamingRepository
import app.model3.Claim
import app.model3.Position
import app.operation.BookingInfoVo
import app.operation.BookingItem
import app.operation.CustomerSupport
import app.operation.Divider
import app.operation.DriverInfoVo
import app.operation.DropOffInfoVo
import app.operation.PaymentInfoVo
import app.operation.PickUpInfoVo
import app.operation.ReservationNumberVo
import app.operation.Result2
import app.operation.RideStatus
import app.overseas.analytics.OverseasReservationAnalytics
import app.settings3.ShareSettings
import booking.BookingDetail
import booking.BookingDriver
import booking.BookingPaymentInfo
import booking.BookingStatus
import booking.session.BookingSessionState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.kakao.galnemex.presentation.operation.OperationState
import koin.setup.KoinHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lanririo.LanriRio
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The operation screen's state: the booking in the session is read from the roaming server and
 * turned into the scene the bottom sheet shows (arriving, arrived, on board; anything else is
 * Idle), the driver's position and the booking's pushes move the map scene.
 */
class OperationViewModel(
    initialState: OperationState,
    private val context: Context,
    private val session: BookingSessionState,
    private val roamingRepository: RoamingRepository,
    private val shareSettings: ShareSettings,
    private val navigator: AppNavigator,
    pushRepository: PushRepository2,
    driverLocationBus: DriverLocationBus,
) : MavericksViewModel<OperationState>(initialState) {

    /**
     * Both collectors run in viewModelScope and stop when the view model is cleared.
     */
    init {
        // Pushes and socket positions of other bookings are ignored.
        viewModelScope.launch {
            // A message without a bookingSrl is treated as belonging to this booking.
            pushRepository.listen().collect { push ->
                if (push.bookingSrl != null && push.bookingSrl != session.bookingSrl) return@collect
                // isDriverMoved only ever turns on, staying true after any ARRIVING push. notiType
                // is always taken from the push, while a push without a status keeps the map
                // scene's current status.
                setState {
                    copy(
                        push = Success(push),
                        isDriverMoved = isDriverMoved || push.status == BookingStatus.ARRIVING,
                        operationMapScene = operationMapScene.copy(notiType = push.notiType, status = push.status ?: operationMapScene.status),
                    )
                }
                // COMPLETED, NO_SHOW and status-less pushes do not reload the scene; any other
                // status fetches the booking again, so an ON_BOARD push rebuilds it as the OnBoard
                // scene.
                if (push.status != null && push.status != BookingStatus.COMPLETED && push.status != BookingStatus.NO_SHOW) setOperationScene()
            }
        }
        viewModelScope.launch {
            driverLocationBus.listen().collect { location ->
                if (location.bookingSrl != null && location.bookingSrl != session.bookingSrl) return@collect
                // The bearing from the socket is kept along with latitude and longitude.
                setState { copy(operationMapScene = operationMapScene.copy(driverPosition = location.position.run { Position(latitude, longitude, bearing) })) }
            }
        }
    }

    fun setOperationScene() {
        suspend {
            // requireNotNull throws when the session holds no booking, and execute then stores
            // that as a failed operationScene.
            val detail = roamingRepository.getBooking(requireNotNull(session.bookingSrl))
            detail.toRideStatus()
        }.execute { scene ->
            val detail = scene()?.bookingDetail()
            // When the async holds no scene, or the scene is Idle, the map scene keeps its
            // previous status and endpoints.
            copy(
                operationScene = scene,
                operationMapScene = if (detail == null) operationMapScene else operationMapScene.copy(
                    status = detail.status,
                    pickUpLatLng = LatLng(detail.pickUp.latitude, detail.pickUp.longitude),
                    dropOffLatLng = LatLng(detail.dropOff.latitude, detail.dropOff.longitude),
                ),
            )
        }
    }

    fun fetchDriverPosition() {
        val bookingSrl = session.bookingSrl ?: return
        viewModelScope.launch {
            // A failed fetch becomes a Fail action and leaves the map scene unchanged.
            runCatching { roamingRepository.getDriverLocation(bookingSrl) }
                .onSuccess { position -> setState { copy(operationMapScene = operationMapScene.copy(driverPosition = position)) } }
                .onFailure { setAction(Result2.Fail(it)) }
        }
    }

    /** Frames the map again on the points of the current scene. */
    fun setOriginLocation() = withState { state ->
        state.operationMapScene.cameraBounds?.let { setCameraPosition(it) }
    }

    fun setAction(action: Result2) = setState { copy(action = action) }

    fun setCameraPosition(bounds: LatLngBounds) = setState { copy(cameraPosition = Success(bounds)) }

    /** The driver is reached through the booking's chat. */
    fun contactDriver(status: BookingStatus, scene: RideStatus) {
        OverseasReservationAnalytics.onChatClick(status)
        // The analytics event is sent first, so it is recorded even when the scene has no booking
        // and no chat opens.
        val bookingSrl = scene.bookingDetail()?.srl ?: return
        // FLAG_ACTIVITY_NEW_TASK is needed because context is the Application, not an activity.
        context.startActivity(
            LanriRio.createIntent(context, ChatInform(ChatInform.ChatAppType.KAKAOT, "G_TRIP", bookingSrl.toString()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The support row's FAQ button. */
    fun openCustomerCenter(status: BookingStatus) {
        OverseasReservationAnalytics.onFaqClick(status)
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The support row's inquiry button: the customer-support chat. */
    fun openChat(status: BookingStatus) {
        OverseasReservationAnalytics.onCustomerSupportClick(status)
        navigator.serviceInquiry()
    }

    fun setIsShownLocationShareTooltip() {
        // The setting is saved first. Then, only if the current scene is OnBoard, its drop-off
        // info is marked as shown, so the tooltip is not offered again before the next reload.
        viewModelScope.launch {
            shareSettings.setIsShownLocationShareTooltip()
            setState {
                val scene = operationScene()
                if (scene is RideStatus.OnBoard) copy(operationScene = Success(scene.copy(dropOffInfoVo = scene.dropOffInfoVo.copy(isShownTooltip = true))))
                else this
            }
        }
    }

    /**
     * If the link request fails, this falls back to the URL fetched when the OnBoard scene was
     * built, which is itself empty if that earlier request failed.
     */
    suspend fun fetchShareUrl(onBoard: RideStatus.OnBoard): String =
        runCatching { roamingRepository.getPublicLink(onBoard.bookingDetail.srl).url }.getOrDefault(onBoard.shareUrl)

    /**
     * Sends the chosen claim with its answers; the answer's code tells the screen what follows.
     * The rider's number and the driver are what the report concerns.
     */
    fun report(claim: Claim, riderPhoneNumber: String, driver: BookingDriver, bookingDetail: BookingDetail) {
        suspend {
            // The answer srls come from the claim itself, and the report is filed under
            // bookingDetail's srl rather than the session's.
            roamingRepository.postReportBooking(bookingDetail.srl, claim.srl, claim.answers.map { it.srl }) to claim.code
        }.execute { copy(reportResponse = it) }
    }

    /**
     * Sends the answers picked in a claim's own dialog (emergency, no-show, normal) for the booking
     * in the session, under that claim's code and srl.
     */
    fun reportBooking(code: Claim.ClaimCode, claimSrl: Long, answerSrls: List<Long>) {
        // Without a booking in the session, nothing is sent and reportResponse stays as it was.
        val bookingSrl = session.bookingSrl ?: return
        suspend {
            roamingRepository.postReportBooking(bookingSrl, claimSrl, answerSrls) to code
        }.execute { copy(reportResponse = it) }
    }

    /**
     * Maps the other module's claim code onto this one by enum name; valueOf throws
     * IllegalArgumentException if a name has no match here.
     */
    fun reportBooking(code: com.kakao.galnemex.domain.model.remote.Claim.ClaimCode, claimSrl: Long, answerSrls: List<Long>) =
        reportBooking(Claim.ClaimCode.valueOf(code.name), claimSrl, answerSrls)

    /** Whether the rider once ticked the share dialog's box, so sharing may skip the dialog. */
    suspend fun isCheckedShareTalkDialog(): Boolean = shareSettings.isCheckedShareTalkDialog().first()

    /**
     * The setting is written in viewModelScope and no state changes.
     */
    fun setIsCheckedShareTalkDialog() {
        viewModelScope.launch { shareSettings.setIsCheckedShareTalkDialog() }
    }

    /**
     * Idle is the only scene that carries no booking.
     */
    private fun RideStatus.bookingDetail(): BookingDetail? = when (this) {
        is RideStatus.Arrived -> bookingDetail
        is RideStatus.Arriving -> bookingDetail
        is RideStatus.OnBoard -> bookingDetail
        RideStatus.Idle -> null
    }

    private suspend fun BookingDetail.toRideStatus(): RideStatus {
        // A booking without a driver is Idle whatever its status; isArrivingSoon is set only for
        // ARRIVING.
        val driverInfo = driver?.let { DriverInfoVo(it, isArrivingSoon = status == BookingStatus.ARRIVING) }
            ?: return RideStatus.Idle
        val items = operationItems()
        return when (status) {
            // EN_ROUTE shares the Arriving scene with ARRIVING; the two differ only in
            // isArrivingSoon.
            BookingStatus.ARRIVING, BookingStatus.EN_ROUTE -> RideStatus.Arriving(PickUpInfoVo(pickUpDt.time()), driverInfo, items, this)
            BookingStatus.ARRIVED -> RideStatus.Arrived(driverInfo, items, this)
            // Building OnBoard suspends twice, for the tooltip setting and the public link. A
            // failed link leaves shareUrl empty, and missing saved data leaves claims empty.
            BookingStatus.ON_BOARD -> RideStatus.OnBoard(
                dropOffInfoVo = DropOffInfoVo(dropOffDt.time(), driver.reviewScore, shareSettings.isShownLocationShareTooltip().first()),
                shareUrl = runCatching { roamingRepository.getPublicLink(srl).url }.getOrDefault(""),
                claims = session.getSavedInstanceData()?.claims.orEmpty(),
                driverInfoVo = driverInfo,
                operationVoList = items,
                bookingDetail = this,
            )
            else -> RideStatus.Idle
        }
    }

    /**
     * The items keep a fixed order: the reservation number if present, the route info, the payment
     * if present, then the divider and the support row.
     */
    private fun BookingDetail.operationItems(): List<BookingItem> = buildList {
        reservationNumber?.let { add(ReservationNumberVo(it)) }
        // The route row lists the pickup address and time only when a pickup time exists.
        add(BookingInfoVo(pickUp.name, dropOff.name, listOfNotNull(pickUpDt?.let { BookingInfoVo.Data(pickUp.address, it.time()) })))
        paymentInfo?.let { info ->
            add(PaymentInfoVo(
                info.paymentMethod,
                isUsedTPoint = info.payments.any { it.method == BookingPaymentInfo.PaymentType.T_POINT },
                isUsedCoupon = info.payments.any { it.method == BookingPaymentInfo.PaymentType.COUPON },
            ))
        }
        add(Divider)
        add(CustomerSupport)
    }

    /**
     * Formats the time as 24-hour hours and minutes in its own zone, for example 09:05; a null
     * time gives an empty string.
     */
    private fun ZonedDateTime?.time(): String = this?.format(DateTimeFormatter.ofPattern("HH:mm")).orEmpty()

    companion object : MavericksViewModelFactory<OperationViewModel, OperationState> {
        // Every dependency is resolved from the global Koin instance each time a view model is
        // created, and context is the Application.
        override fun create(viewModelContext: ViewModelContext, state: OperationState): OperationViewModel {
            // The plugin's container, as MainViewModel's factory reads it.
            val koin = KoinHolder.koinInstance.koin
            return OperationViewModel(
                initialState = state,
                context = viewModelContext.app<android.app.Application>(),
                session = koin.get(),
                roamingRepository = koin.get(),
                shareSettings = koin.get(),
                navigator = koin.get(),
                pushRepository = koin.get(),
                driverLocationBus = koin.get(),
            )
        }
    }
}
