package com.kakao.taxi.dispatch;

/**
 * The passenger's registered cards; with onlyUsable true only the cards that can pay.
 */
public class CardListApiRequest extends ApiRequest {
    public CardListApiRequest(boolean onlyUsable) {
        super("GET", "/cards");
        params.put("only_usable", onlyUsable);
    }
}
