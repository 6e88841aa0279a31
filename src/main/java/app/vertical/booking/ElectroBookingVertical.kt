/*
 * Maps an electric-vehicle charging booking onto the shared booking screen. Each method that reads
 * the booking first narrows the generic Booking2 to Booking2.ElectroBooking through
 * getValidVerticalDetail, then picks buttons, sub entries, detail rows, notification and price
 * data from the booking's ChargingStatus and the fields of its pick. Clickable entries carry
 * lambdas that pass a SideEffect to invokeEvent, and some also log tracker events; none of this
 * runs until the UI calls the lambda. The class keeps no mutable state of its own, and a
 * non-electro booking makes any of these reading methods throw IllegalStateException.
 */
package app.vertical.booking

import kotlinx.coroutines.flow.MutableSharedFlow
import app.analytics3.ScreenEventSender
import app.billing.Booking
import app.booking.Booking2
import app.booking4.BookingDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.ServiceInfo
import app.booking4.VerticalMainAction
import app.booking4.VerticalSubAction
import app.resource2.DrawableIds
import parking.ui.effect.SideEffect
import app.electro.ElectroPick
import app.electro.ChargingStatus
import kotlinx.coroutines.CoroutineScope
import app.di6.NaviIcons
import app.parking7.ParkingEvent
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.resource.ResourceProvider
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import parking.booking.analytics.BookingTracker
import app.vertical3.VerticalCode

/**
 * Constructor values only fill the VerticalBookingActions properties; contextManager is used here
 * to resolve string ids into display text.
 */
internal class ElectroBookingVertical(
    override val scope: CoroutineScope,
    override val compositeBookingActionEvent: MutableSharedFlow<SideEffect>,
    override val contextManager: ResourceProvider,
    override val compositeTracker: ScreenEventSender
) : VerticalBookingActions<Booking2.ElectroBooking> {
    /**
     * The body is empty and performs no cast, so unlike the other methods it accepts any Booking2
     * without throwing.
     */
    override fun invokeActionByVerticalStatus(verticalDetail: Booking2) {
        // Electro bookings trigger no action on status change.
    }

    /**
     * An empty notification turns into null through takeIf, so no message is produced; any other
     * text is wrapped together with this vertical's code.
     */
    override fun getBookingNotificationMessage(verticalDetail: Booking2): BookingNotificationMessage.Message? {
        return getValidVerticalDetail(verticalDetail).pick.notification.takeIf { it.isNotEmpty() }
            ?.let {
                BookingNotificationMessage.Message(code, it)
            }
    }

    /**
     * Tags every notification, service info and price info built in this class.
     */
    override val code: VerticalCode
        get() = VerticalCode.CAR_ELECTRO

    /**
     * Yields at most one primary button, chosen by status: for example CHARGING gives only
     * STOP_CHARGING, and EXPIRED with pass_type NOPE gives RE_QR_SCAN.
     */
    override fun getMainActions(
        verticalDetail: Booking2,
        booking: Booking
    ): List<VerticalMainAction.MainAction> {
        val verticalBooking = getValidVerticalDetail(verticalDetail)

        // Built before the status is checked but only used in the CHARGING branch; its lambda does
        // not run at build time.
        val stopChargingAction = VerticalMainAction.MainAction(
            VerticalMainAction.ActionInfo.STOP_CHARGING,
            VerticalMainAction.ActionState.Success(action = {
                invokeEvent(SideEffect.StopCharging)
            })
        )

        // Used as an expression without an else branch, so the compiler requires every
        // ChargingStatus to be covered, and a new status needs a branch here.
        val actions = when (verticalBooking.status) {
            // Pending states, while authorization, charging or payment is still awaited, show no
            // main button.
            ChargingStatus.REQUESTED_AUTH,
            ChargingStatus.WAITING_CHARGE,
            ChargingStatus.WAITING_PAY -> listOf()
            ChargingStatus.CHARGING -> listOf(stopChargingAction)
            // A finished charge has no main button; recharge and review entries come from
            // getSubActions instead.
            ChargingStatus.ENDED -> listOf()
            // Bookings with a pass (pass_type other than NOPE) are asked to re-verify the pass,
            // while all others are asked to scan the QR code again.
            ChargingStatus.EXPIRED ->
                if (verticalBooking.pick.pass_type != ElectroPick.PassType2.NOPE)
                    listOf(
                        VerticalMainAction.MainAction(
                            VerticalMainAction.ActionInfo.RE_VERIFY_ELECTRO_PASS,
                            VerticalMainAction.ActionState.Success(action = {
                                invokeEvent(SideEffect.ReVerifyBriteRio)
                            })
                        )
                    )
                else
                    listOf(
                        VerticalMainAction.MainAction(
                            VerticalMainAction.ActionInfo.RE_QR_SCAN,
                            VerticalMainAction.ActionState.Success(action = {
                                invokeEvent(SideEffect.ReQRScan)
                            })
                        )
                    )
            // Cancelled, failed or QR-rejected attempts all offer a fresh QR scan.
            ChargingStatus.CANCELED,
            ChargingStatus.FAILED,
            ChargingStatus.QR_CERTIFICATION_FAILED -> listOf(
                VerticalMainAction.MainAction(
                    VerticalMainAction.ActionInfo.RE_QR_SCAN,
                    VerticalMainAction.ActionState.Success(action = {
                        invokeEvent(SideEffect.ReQRScan)
                    })
                )
            )

        }

        return actions.filterNotNull()
    }

    override fun getServiceInfo(verticalDetail: Booking2): ServiceInfo.VerticalServiceInfo {
        val verticalBooking = getValidVerticalDetail(verticalDetail)
        // guideInfo is passed on unchanged, tagged with code.
        return ServiceInfo.VerticalServiceInfo(code, verticalBooking.pick.guideInfo)
    }

    /**
     * Returns an empty list, or a list with exactly one entry. Statuses other than CHARGING,
     * ENDED, EXPIRED and FAILED fall to the else branch and add nothing.
     */
    override suspend fun getSubActions(
        verticalDetail: Booking2,
        booking: Booking
    ): List<VerticalSubAction.MoveAction> {
        val verticalBooking = getValidVerticalDetail(verticalDetail)
        return mutableListOf<VerticalSubAction.MoveAction>().apply {
            when (verticalBooking.status) {
                ChargingStatus.CHARGING,
                ChargingStatus.ENDED -> {
                    // A missing unstable_ended flag counts as false, so no recharge is offered.
                    val shouldRecharge = verticalBooking.pick.unstable_ended ?: false
                    val alternativePickId = verticalBooking.pick.alternative_pick_id

                    // Recharge needs all three conditions at once. Example: ENDED with
                    // unstable_ended true but alternative_pick_id null skips this branch and shows
                    // the review entry instead, and CHARGING never reaches recharge.
                    if (verticalBooking.status == ChargingStatus.ENDED && shouldRecharge && alternativePickId != null) {
                        add(
                            VerticalSubAction.MoveAction.ElectroRecharge(
                                NaviIcons.navi_ic_recharge,
                                contextManager.getString(
                                    NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_recharge_title
                                ),
                                null,
                                clickAction = {
                                    invokeEvent(SideEffect.ElectroRecharge(alternativePickId))
                                    BookingTracker.compositeTracker.tracker.trackClickEvent(
                                        "전기차충전_충전완료화면",
                                        "전기차충전_충전완료화면_다시충전하기_버튼_선택",
                                        "",
                                        section = "전기차충전",
                                    )

                                },
                                enable = true,
                                content = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_recharge_content),
                                actionDesc = contextManager.getString(
                                    NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_recharge_apply
                                )
                            )
                        )
                        // Logged while the list is built, not on click, so it fires each time
                        // getSubActions returns the recharge entry.
                        BookingTracker.compositeTracker.tracker.trackPageView(
                            "전기차충전_충전완료화면",
                            "전기차충전_충전완료화면_다시충전하기_버튼_노출",
                            section = "전기차충전",
                        )
                    } else {
                        // With no review_id yet, an enabled review entry is shown whose click
                        // tracking picks labels by status (CHARGING or the ended case); once a
                        // review exists, a disabled entry with a no-op click replaces it.
                        add(
                            if (verticalBooking.pick.review_id == null)
                                VerticalSubAction.MoveAction.ElectroReview(
                                    NaviIcons.navi_ic_recharge,
                                    contextManager.getString(
                                        NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_review_title_charging
                                    ),
                                    clickAction = {
                                        BookingTracker.compositeTracker.tracker.trackClickEvent(
                                            if (verticalBooking.status == ChargingStatus.CHARGING) "전기차충전_충전중화면" else "전기차충전_이용완료화면",
                                            if (verticalBooking.status == ChargingStatus.CHARGING) "전기차충전_충전중화면_리뷰객관식영역_선택" else "전기차충전_이용완료화면_리뷰객관식영역_선택",
                                            "",
                                            customProps = mapOf(
                                                "id" to verticalBooking.pick.station_id.toString(),
                                                "name" to verticalBooking.pick.station_name
                                            ),
                                            section = "knavi",
                                        )
                                        invokeEvent(SideEffect.ElectroReview)

                                    },
                                    enable = true,
                                    contents = verticalBooking.pick.review_contents ?: listOf()
                                )
                            else
                                VerticalSubAction.MoveAction.ElectroReviewCompleted(
                                    DrawableRes.navi_img_48_emoji_bigsmile,
                                    contextManager.getString(
                                        NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_review_completed
                                    ),
                                    clickAction = {},
                                    enable = false
                                )
                        )
                    }
                }

                // Expired or failed charges offer a fault report. The status selects both the
                // tracker labels and the reason string, PROBLEM_EXPIRE or PROBLEM_FAILED, sent
                // with SideEffect.ElectroReviewForReport.
                ChargingStatus.EXPIRED,
                ChargingStatus.FAILED -> add(
                    if (verticalBooking.pick.review_id == null)
                        VerticalSubAction.MoveAction.CommonMoveAction(
                            DrawableRes.img_32_3d_06,
                            contextManager.getString(
                                NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_electro_report_title
                            ),
                            clickAction = {
                                BookingTracker.compositeTracker.tracker.trackClickEvent(
                                    if (verticalBooking.status == ChargingStatus.EXPIRED) "전기차충전_인증만료화면" else "전기차충전_충전실패화면",
                                    if (verticalBooking.status == ChargingStatus.EXPIRED) "전기차충전_인증만료화면_고장제보영역_선택" else "전기차충전_충전실패화면_고장제보영역_선택",
                                    "",
                                    customProps = mapOf(
                                        "id" to verticalBooking.pick.station_id.toString(),
                                        "name" to verticalBooking.pick.station_name
                                    ),
                                    section = "knavi",
                                )
                                invokeEvent(
                                    SideEffect.ElectroReviewForReport(
                                        if (verticalBooking.status == ChargingStatus.EXPIRED) {
                                            "PROBLEM_EXPIRE"
                                        } else {
                                            "PROBLEM_FAILED"
                                        }
                                    )
                                )
                            },
                            enable = true,
                            inlineDrawableRes = DrawableIds.navi_ic_16_arrow_right_big,
                            message = contextManager.getString(
                                NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_electro_report_message
                            )
                        )
                    else {
                        // Once review_id is set, the report entry is replaced by a disabled
                        // completed entry that does nothing on click.
                        VerticalSubAction.MoveAction.ElectroReviewCompleted(
                            DrawableRes.navi_img_48_emoji_bigsmile,
                            contextManager.getString(
                                NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_electro_report_completed
                            ),
                            clickAction = {},
                            enable = false
                        )
                    }
                )

                else -> Unit
            }
        }
    }

    /**
     * Builds every possible row first, then keeps a subset by status. For example, CHARGING shows
     * amount, duration and speed, and ENDED shows amount, duration and station.
     */
    override fun getVerticalDetailInfo(verticalDetail: Booking2): BookingDetailInfo.VerticalDetailInfo {
        val verticalBooking = getValidVerticalDetail(verticalDetail)
        val station =
            ParkingEvent.ChargeEvent.Station(
                verticalBooking.pick.station_name
            )
        // A null charger name is shown as an empty string rather than dropping the row.
        val charger = ParkingEvent.ChargeEvent.Charger(verticalBooking.pick.charger_name ?: "")
        val coupler = ParkingEvent.ChargeEvent.Coupler(verticalBooking.pick.plug)
        // Missing energy or ratio values default to the string 0, and the ratio is turned into
        // text with toString.
        val amount = ParkingEvent.ChargeEvent.ChargeAmount(
            verticalBooking.pick.charging_watt_hour ?: "0",
            verticalBooking.pick.charging_ratio?.toString() ?: "0"
        )
        // Remaining time is only kept while CHARGING; in every other status the duration row
        // carries null for it.
        val remainTime =
            if (verticalBooking.status == ChargingStatus.CHARGING) {
                verticalBooking.pick.charging_remain_time
            } else null

        // With no charging_duration this is null, and the final filterNotNull removes it. Example:
        // CHARGING without a duration yields only amount and speed.
        val duration =
            verticalBooking.pick.charging_duration?.let {
                ParkingEvent.ChargeEvent.ChargeDuration(
                    it,
                    remainTime
                )
            }

        val chargingSpeed = ParkingEvent.ChargeEvent.ChargeSpeed(
            verticalBooking.pick.charger_speed,
            verticalBooking.pick.charging_watt
        )

        return BookingDetailInfo.VerticalDetailInfo.Electro(
            status = verticalBooking.status,
            contents = when (verticalBooking.status) {
                // Pending states show where the charge happens: station, charger and plug.
                ChargingStatus.REQUESTED_AUTH,
                ChargingStatus.WAITING_CHARGE ->
                    listOf(station, charger, coupler)
                ChargingStatus.CHARGING ->
                    listOf(amount, duration, chargingSpeed)
                ChargingStatus.ENDED ->
                    listOf(amount, duration, station)
                else ->
                    listOf(station, charger, coupler)
            }.filterNotNull()
        )
    }

    /**
     * The basic price is filled only for CHARGING or ENDED and is null otherwise. The coupon is
     * null when there is no coupon or no amount, while tPoint and the paid total are always copied
     * through.
     */
    override fun getVerticalPriceContent(detailUnit: Booking.DetailUnit): PriceSummary {
        val verticalBooking = getValidVerticalDetail(detailUnit.verticalDetail)
        return PriceSummary.Electro(
            if (verticalBooking.status == ChargingStatus.CHARGING || verticalBooking.status == ChargingStatus.ENDED) {
                detailUnit.billingField.verticalBillingInfo.basicPrice
            } else null,
            tPoint = detailUnit.billingField.tPoint,
            coupon = detailUnit.billingField.coupon?.amount?.toInt(),
            totalPrice = detailUnit.billingField.payMethod.paidAmount
        )
    }

    override fun getVerticalPriceInfo(verticalDetail: Booking2): VerticalPriceInfo {
        val verticalBooking = getValidVerticalDetail(verticalDetail)
        // feeInfo is passed on unchanged, tagged with code.
        return VerticalPriceInfo(code, verticalBooking.pick.feeInfo)
    }

    /**
     * Every reading method above relies on this safe cast. Any other Booking2 subtype, or a
     * Booking2 of the wrong kind, fails with IllegalStateException("Invalid Vertical") instead of
     * a ClassCastException.
     */
    override fun getValidVerticalDetail(verticalDetail: Booking2): Booking2.ElectroBooking =
        verticalDetail as? Booking2.ElectroBooking ?: throw IllegalStateException("Invalid Vertical")


}
