/*
 * Drives a booking detail screen with Mavericks. It fetches the booking detail and turns it, by
 * status, into a UI scene or a one-shot action that moves to another scene or reports failure. A
 * successful push event or flight-number update triggers a fresh fetch, so the screen reloads
 * whenever either one succeeds. Shared state lives in BookingState: the async fields push,
 * bookingDetailResponse and updateBookingExtensionsResponse feed the subscriptions in init, and
 * scene, action and dialog carry what the view renders. Service regions, policy, notices and
 * cancel rules come from getSavedInstanceData, which is read again at each use.
 */
package com.kakao.galnemex.presentation.booking

import booking.BookingDetail
import booking.BookingPaymentInfo
import booking.BookingStatus
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.galnemex.presentation.booking.BookingUiState.Booking2
import app.util4.formattedDateTime
import koin.setup.KoinHolder
import java.text.DecimalFormat
import java.time.Duration
import java.time.ZonedDateTime
import app.model3.ZoneType
import app.galnemex.push.PushRepository2
import app.resources4.StringIds
import app.usecase6.FlightExtensionUpdater
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetSavedData
import app.util.StringProvider

/**
 * Holds no fields beyond its injected collaborators; all screen data goes through BookingState via
 * setState.
 */
class BookingViewModel(
   initialState: BookingState,
   private val resourceProvider: StringProvider,
   private val pushRepository: PushRepository2,
   private val getBookingDetail: GetBookingDetailUseCase,
   private val getSavedInstanceData: GetSavedData,
   private val updateBookingExtensions: FlightExtensionUpdater,
) : MavericksViewModel<BookingState>(initialState) {

   /**
    * Subscriptions are registered here once per instance, and the push stream starts before them
    * so the push field begins updating at once.
    */
   init {
      observePushEvents()
      // Only a Success value of push triggers this; Loading and Fail values are stored but
      // ignored.
      onAsync(BookingState::push) { fetchBookingDetail() }
      // Reloads after a flight-number update succeeds, so the non-local airport info picks up the
      // new flightNumber.
      onAsync(BookingState::updateBookingExtensionsResponse) { fetchBookingDetail() }
      // Each Success of the detail response is rendered by status: REQUEST and EN_ROUTE build a
      // full scene, CANCELED and DRIVER_NOT_FOUND build a reduced one, live trip statuses and
      // COMPLETED only emit a navigation action, and anything else emits Fail.
      onAsync(
         BookingState::bookingDetailResponse,
         onSuccess = { detail ->
            when (detail.status) {
               BookingStatus.REQUEST, BookingStatus.EN_ROUTE -> {
                  // With no saved data this list is empty, so every rider counts as non-local and
                  // every call-location check is made against no countries.
                  val localAirPortCountryCodes =
                     getSavedInstanceData()?.serviceRegions?.map { it.countryCode } ?: listOf()
                  // && binds tighter than ||, so cancel shows for REQUEST when the call is not
                  // outside an airport, or for EN_ROUTE when it is. A REQUEST outside an airport
                  // gives false || false = false.
                  val isShowCancelBooking =
                     detail.status == BookingStatus.REQUEST && !detail.isOutsideAirPortCall(
                        localAirPortCountryCodes
                     ) || detail.status == BookingStatus.EN_ROUTE && detail.isOutsideAirPortCall(
                        localAirPortCountryCodes
                     )

                  // Falls back to bookingDt when no pickup time is set, so resolveStatusMessage
                  // always gets a non-null time.
                  val (title, subTitle) = resolveStatusMessage(
                     status = detail.status,
                     pickUpDt = detail.pickUpDt ?: detail.bookingDt,
                     isOperationReady = detail.isOperationReady(),
                     isStartAirPort = detail.isOutsideAirPortCall(localAirPortCountryCodes)
                  )

                  // A missing bookingInfo aborts rendering. Fail is set and return@onAsync leaves
                  // only this success handler, so no scene is set for this response.
                  val bookingInfo = getSavedInstanceData()?.policy
                     ?.policy?.bookingInfo ?: run {
                     setAction(BookingAction.Fail(IllegalStateException()))
                     return@onAsync
                  }

                  val bookingNotice = getSavedInstanceData()?.bookingNotice
                  // Zero-amount rows are dropped. When the main method is T_POINT, only coupon
                  // rows turn negative. Otherwise both coupon and point rows do. For example, a
                  // card payment with a 3000 coupon gives a -3000 coupon row and a positive card
                  // row. With no paymentInfo or payments, the list is empty.
                  val paymentInfoData = detail.paymentInfo?.let { info ->
                     info.payments?.filter { item -> item.amount != 0L }
                        ?.map { item ->
                           // Deductions (coupons, and points used alongside another method) are negative
                           val amount = if (info.paymentMethod.type == BookingPaymentInfo.PaymentType.T_POINT) {
                              if (item.method != BookingPaymentInfo.PaymentType.COUPON) item.amount else -item.amount
                           } else if (item.method == BookingPaymentInfo.PaymentType.COUPON ||
                              item.method == BookingPaymentInfo.PaymentType.T_POINT
                           ) -item.amount else item.amount
                           // Points spent alongside another main method are shown as a grouped
                           // number plus "P", so -1500 becomes "-1,500P". Every other row,
                           // including point rows when points are the main method, goes through
                           // getKoreanWonString.
                           val amountFormat =
                              if (info.paymentMethod.type != BookingPaymentInfo.PaymentType.T_POINT && item.method == BookingPaymentInfo.PaymentType.T_POINT) {
                                 DecimalFormat("##,###").format(amount) + "P"
                              } else resourceProvider.getKoreanWonString(amount)
                           item.typeLabel to "$amountFormat"
                        }
                  } ?: listOf()

                  // The first custom rule matching locality replaces the basic notice, but only if
                  // its supportPickupTypes contains the pickup zone type. If there is no basic
                  // notice and no matching rule, airportInfo is null.
                  val airportInfo: Booking2.AirportInfo? =
                     if (localAirPortCountryCodes.contains(detail.riderLocationCountryCode)) {
                        val age = bookingInfo.customs.firstOrNull { it.isLocal }
                        var airportNotice =
                           bookingInfo.basic?.let { Booking2.AirportInfo.LocalAirportInfo(it.notice) }
                        if (age != null && age.supportPickupTypes.contains(
                              detail.pickUp.zoneType
                           )
                        ) {
                           airportNotice =
                              Booking2.AirportInfo.LocalAirportInfo(age.notice)
                        }
                        airportNotice
                     } else {
                        // The non-local variant also carries the flight number from
                        // bookingExtensions, which may be null.
                        val age = bookingInfo.customs.firstOrNull { !it.isLocal }
                        var airportNotice =
                           bookingInfo.basic?.let {
                              Booking2.AirportInfo.NonLocalAirportInfo(
                                 it.notice,
                                 detail.bookingExtensions?.flightNumber
                              )
                           }
                        if (age != null && age.supportPickupTypes.contains(
                              detail.pickUp.zoneType
                           )
                        ) {
                           airportNotice =
                              Booking2.AirportInfo.NonLocalAirportInfo(
                                 age.notice,
                                 detail.bookingExtensions?.flightNumber
                              )
                        }
                        airportNotice
                     }

                  // Builds the scene for a pending or en-route booking. The driver is withheld
                  // (null) for an airport pickup when the rider's country is not a served region.
                  // Otherwise detail.driver is passed through.
                  setScene(
                     BookingUiState.Booking2(
                        cancelFareRule  = getSavedInstanceData()?.cancelFareRule,
                        etcGuideSentences  = getSavedInstanceData()?.etcGuideSentences ?: listOf(),
                        isShowCancelBooking = isShowCancelBooking,
                        bookingStatus = detail.status,
                        progress = Booking2.Progress(
                           isBoardingPreparation = detail.isOperationReady(),
                           isOutsideAirPortCall = detail.isOutsideAirPortCall(localAirPortCountryCodes)
                        ),
                        titleVo = Booking2.BookingTitle.Normal(
                           title = title, subtitle = subTitle
                        ),
                        reservationNumber = detail.reservationNumber,
                        bookingInfoRowList = buildBookingInfo(detail),
                        airportInfo = airportInfo,
                        bookingNotice = bookingNotice,
                        paymentResultInfo = Booking2.PaymentResultInfo(
                           totalPriceString = detail.getTotalPriceString(resourceProvider),
                           paymentMethod = detail.paymentInfo?.paymentMethod?.name.orEmpty()
                        ),
                        paymentInfoRowList = paymentInfoData,
                        driver = if (detail.pickUp.zoneType == ZoneType.AIRPORT && !localAirPortCountryCodes.contains(
                              detail.riderLocationCountryCode
                           )
                        ) null else detail.driver
                     )
                  )
               }

               // A canceled booking shows a single expected-price row and no total. Its title
               // carries the transaction memo as the reason, which may be null.
               BookingStatus.CANCELED -> {
                  val paymentInfoData = listOf(
                     resourceProvider.getString(StringIds.galnemex_booking_payment_fail_expected_price) to detail.getTotalPriceString(
                        resourceProvider
                     ).toString()
                  )

                  setScene(
                     BookingUiState.Booking2(
                        cancelFareRule = getSavedInstanceData()?.cancelFareRule,
                        etcGuideSentences = getSavedInstanceData()?.etcGuideSentences ?: listOf(),
                        bookingDetail = detail,
                        bookingStatus = detail.status,
                        titleVo = Booking2.BookingTitle.Canceled(reason = detail.bookingTransaction?.memo),
                        bookingInfoRowList = buildBookingInfo(detail),
                        paymentResultInfo = Booking2.PaymentResultInfo(
                           totalPriceString = null,
                           paymentMethod = detail.paymentInfo?.paymentMethod?.name.orEmpty()
                        ),
                        paymentInfoRowList = paymentInfoData
                     )
                  )
               }

               // Same layout as CANCELED, but with a fixed title and no reason.
               BookingStatus.DRIVER_NOT_FOUND -> {
                  val paymentInfoData = listOf(
                     resourceProvider.getString(StringIds.galnemex_booking_payment_fail_expected_price) to detail.getTotalPriceString(
                        resourceProvider
                     ).toString()
                  )
                  setScene(
                     BookingUiState.Booking2(
                        cancelFareRule = getSavedInstanceData()?.cancelFareRule,
                        etcGuideSentences = getSavedInstanceData()?.etcGuideSentences ?: listOf(),
                        bookingDetail = detail,
                        bookingStatus = detail.status,
                        titleVo = Booking2.BookingTitle.DriverNotFound,
                        bookingInfoRowList = buildBookingInfo(detail),
                        paymentResultInfo = Booking2.PaymentResultInfo(
                           totalPriceString = null,
                           paymentMethod = detail.paymentInfo?.paymentMethod?.name.orEmpty()
                        ),
                        paymentInfoRowList = paymentInfoData
                     )
                  )
               }

               // These statuses get no scene here. The view is expected to react to the action and
               // leave this screen.
               BookingStatus.ARRIVING, BookingStatus.ARRIVED, BookingStatus.ON_BOARD -> {
                  // Operation Scene
                  setAction(BookingAction.ToOperationScene)
               }

               BookingStatus.COMPLETED -> {
                  setAction(BookingAction.ToCompletedScene)
               }

               else -> setAction(BookingAction.Fail(IllegalStateException()))
            }
         },
         onFail = { setAction(BookingAction.Fail(it)) }
      )
   }

   /**
    * Returns an empty list when bookingExtensions is null. Otherwise rows come in the order date,
    * pickup, dropoff, headcount, and then an option row only if a car seat count is non-zero.
    */
   private fun buildBookingInfo(bookingDetail: BookingDetail): List<Pair<String, String>> {
      val defaultBookingInfo = mutableListOf<Pair<String, String>>()

      bookingDetail.bookingExtensions?.let { info ->
         val pickUp = bookingDetail.pickUp
         val dropOff = bookingDetail.dropOff

         defaultBookingInfo += resourceProvider.getString(StringIds.galnemex_booking_info_date) to
            bookingDetail.bookingDt.formattedDateTime()
         defaultBookingInfo += resourceProvider.getString(StringIds.galnemex_booking_info_pickup) to pickUp.name
         defaultBookingInfo += resourceProvider.getString(StringIds.galnemex_booking_info_dropoff) to dropOff.name

         info.let {
            // Zero counts are left out and the rest are joined with ", ". Adults 2 and infants 0
            // gives just the adult label plus "2". If both are zero, the headcount row still
            // appears, with an empty value.
            defaultBookingInfo += resourceProvider.getString(StringIds.galnemex_booking_info_headcount) to
               listOfNotNull(
                  it.adultCount
                     .takeIf { num -> num != 0 }
                     ?.let { num -> "${resourceProvider.getString(StringIds.galnemex_common_adult)} $num" },
                  it.infantCount
                     .takeIf { num -> num != 0 }
                     ?.let { num -> "${resourceProvider.getString(StringIds.galnemex_common_child)} $num" }
               ).joinToString(", ")
         }

         // The value is the car-seat label, a space, and the non-zero sizes joined with ", ", for
         // example small 1 and medium 0 gives only the small label plus "1".
         if (info.carSeatSmall != 0 || info.carSeatMedium != 0) {
            info.let {
               defaultBookingInfo += resourceProvider.getString(StringIds.galnemex_booking_info_option) to resourceProvider.getString(
                  StringIds.galnemex_common_carseat
               ) + " " +
                  listOfNotNull(
                     it.carSeatSmall.takeIf { num -> num != 0 }
                        ?.let { num ->
                           "${
                              resourceProvider.getString(
                                 StringIds.galnemex_common_seat_small
                              )
                           } $num"
                        },
                     it.carSeatMedium.takeIf { num -> num != 0 }
                        ?.let { num ->
                           "${
                              resourceProvider.getString(
                                 StringIds.galnemex_common_seat_medium
                              )
                           } $num"
                        }
                  )
                     .joinToString(", ")
            }
         }
      }
      return defaultBookingInfo
   }

   /**
    * Returns the title and subtitle pair. Only REQUEST and EN_ROUTE produce real text, and those
    * are the only statuses the success handler passes in.
    */
   private fun resolveStatusMessage(
      status: BookingStatus,
      pickUpDt: ZonedDateTime,
      isOperationReady: Boolean,
      isStartAirPort: Boolean,
   ): Pair<String, String> {
      return when (status) {
         BookingStatus.REQUEST -> {
            resourceProvider.getString(StringIds.galnemex_booking_title) to
               resourceProvider.getString(StringIds.galnemex_booking_subtitle)
         }

         BookingStatus.EN_ROUTE -> {
            // Before boarding preparation, or for a call outside an airport, the plain
            // confirmation subtitle is shown whatever the pickup time.
            if (!isOperationReady || isStartAirPort) {
               resourceProvider.getString(StringIds.galnemex_booking_confirmation_title) to
                  resourceProvider.getString(StringIds.galnemex_booking_confirmation_subtitle)
            } else {
               // toMinutes truncates toward zero. A pickup 90 seconds away gives 1 and the
               // arriving-soon message. A pickup 30 seconds away or already past gives 0 or less,
               // which falls through to the check-car message.
               val minutes = Duration.between(ZonedDateTime.now(), pickUpDt).toMinutes()
               if (minutes > 0L) {
                  resourceProvider.getString(StringIds.galnemex_booking_confirmation_title) to
                     resourceProvider.getFormatString(
                        StringIds.galnemex_booking_arriving_soon_message,
                        "min" to minutes
                     )
               } else {
                  resourceProvider.getString(StringIds.galnemex_booking_confirmation_title) to
                     resourceProvider.getString(StringIds.galnemex_booking_check_car_message)
               }
            }
         }

         else -> {
            // Reports Fail as a side effect and returns empty strings so the caller can still
            // destructure the pair.
            setAction(BookingAction.Fail(IllegalStateException()))
            "" to ""
         }
      }
   }

   /**
    * Mavericks calls create with the initial state. Each dependency is resolved from Koin's root
    * scope by the constructor parameter's type, so all five must be registered there.
    */
   companion object : MavericksViewModelFactory<BookingViewModel, BookingState> {
      override fun create(viewModelContext: ViewModelContext, state: BookingState): BookingViewModel {
         val koinComponent = KoinHolder.koinInstance.koin.scopeRegistry.rootScope
         return BookingViewModel(
            initialState = state,
            resourceProvider = koinComponent.get(),
            pushRepository = koinComponent.get(),
            getBookingDetail = koinComponent.get(),
            getSavedInstanceData = koinComponent.get(),
            updateBookingExtensions = koinComponent.get()
         )
      }
   }

   /**
    * execute stores every emission of the push stream, Loading, Success and Fail alike, into the
    * push field. Only Success values cause the refetch in init.
    */
   private fun observePushEvents() =
      pushRepository.listen().execute { copy(push = it) }

   /**
    * Replaces the whole scene. Fields of Booking2 that a branch does not pass keep their declared
    * defaults.
    */
   private fun setScene(scene: BookingUiState) {
      setState { copy(scene = scene) }
   }


   /**
    * execute first sets bookingDetailResponse to Loading and then to Success or Fail, which drives
    * the onAsync handler in init. Calling it again starts another independent request.
    */
   fun fetchBookingDetail() {
      suspend { getBookingDetail() }.execute {
         copy(
            bookingDetailResponse = it
         )
      }
   }

   /**
    * The action stays in state until another setAction replaces it.
    */
   fun setAction(action: BookingAction) {
      setState { copy(action = action) }
   }

   fun setDialog(dialog: BookingDialog) {
      setState { copy(dialog = dialog) }
   }

   /**
    * The response lands in updateBookingExtensionsResponse. On Success, init refetches the detail,
    * and on Fail no refetch happens.
    */
   fun updateBookingFlightNumber(flightNumber: String) = suspend {
      updateBookingExtensions(flightNumber)
   }.execute {
      copy(updateBookingExtensionsResponse = it)
   }
}
