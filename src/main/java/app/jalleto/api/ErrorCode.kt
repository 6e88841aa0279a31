/*
 * Names the integer codes that isGatewayException compares against a GatewayException's code
 * field. Codes group by their leading three digits: 391 waiting queue, 392 route, stop and
 * dispatch, 393 seat, 394 reservation, 395 boarding, 396 penalty, 398 card and keypad, 399 ticket
 * and event.
 */
package app.jalleto.api

enum class ErrorCode(val code: Int) {

    NEED_WATING_QUEUE(code = 391000),

    EXCEED_TIME_LIMIT(code = 391001),

    WATING_QUEUE_SYSTEM_ERROR(code = 391099),

    ROUTE_NOT_FOUND(code = 392000),

    BUS_STOP_NOT_FOUND(code = 392010),

    DISPATCH_NOT_FOUND(code = 392020),

    SEAT_ASSIGNMENT_FAIL(code = 393099),

    RESERVATION_NOT_FOUND(code = 394000),

    INVALID_BOOKING_ID(code = 394010),

    NEED_OCCUPIED_SEAT(code = 394011),

    EXCEED_RESERVATION_MAX_COUNT(code = 394012),

    RESERVATION_TYPE_CHANGED(code = 394020),

    RESERVATION_FAIL(code = 394099),

    EXPIRED_CALL(code = 394100),

    RESERVATION_CANCEL_FAIL(code = 394199),

    BOARDING_INFO_NOT_FOUND(code = 395000),

    ALREADY_BOARDING(code = 395010),

    BOARDING_FAIL(code = 395099),

    PENALTY_NOT_FOUND(code = 396000),

    SUSPENDED_USER(code = 396001),

    TICKET_NOT_FOUND(code = 399000),

    INVALID_EVENT_CODE(code = 399001),

    /**
     * Entries are not declared in numeric order, so ordinal or compareTo comparisons do not follow
     * the code values.
     */
    CARD_NOT_FOUND(code = 398000),

    EXCEED_CARD_MAX_COUNT(code = 398001),

    DUPLICATE_CARD_NUMBER(code = 398002),

    INVALID_CARD_NUMBER(code = 398009),

    REQUIRED_CARD(code = 398100),

    KEY_PAD_SESSION_NOT_FOUND(code = 398200),

    EXPIRED_SECURITY_KEY_PAD_SESSION(code = 398201),

    INVALID_SECURITY_KEY(code = 398202),
}
