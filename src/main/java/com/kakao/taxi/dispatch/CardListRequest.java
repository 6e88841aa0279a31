package com.kakao.taxi.dispatch;

/**
 * The ways the user can pay a call, grouped: GET /payment_methods (answer "payment_methods", a
 * list of groups each with its "cards"). No card registered answers PAY_NOT_CONNECTED.
 */
public class CardListRequest extends ApiRequest {
    public CardListRequest() {
        super("GET", "/payment_methods");
    }
}
