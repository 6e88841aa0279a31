package com.kakao.taxi.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the ways to pay a call (the server's "payment_methods" entries): its type and the
 * cards under it ("cards"); the offline group has none.
 */
public class PaymentGroup {
    public BasePayment.PaymentType type;
    public final List<Card> cards = new ArrayList<Card>();

    public static List<PaymentGroup> createFromJsonArray(JSONArray array) {
        List<PaymentGroup> groups = new ArrayList<PaymentGroup>();
        if (array == null) {
            return groups;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            PaymentGroup group = new PaymentGroup();
            group.type = BasePayment.PaymentType.toPaymentMethodsType(json.optString("type"));
            group.cards.addAll(Card.createFromJsonArray(json.optJSONArray("cards"), false));
            groups.add(group);
        }
        return groups;
    }

    /**
     * The ways to pay of the group as a list: its cards (only the usable ones when usableOnly),
     * or the offline payment for the offline group.
     */
    public List<BasePayment> getPaymentMethodList(boolean usableOnly) {
        List<BasePayment> list = new ArrayList<BasePayment>();
        if (type == BasePayment.PaymentType.OFFLINE) {
            list.add(OfflinePayment.getOfflinePayment());
            return list;
        }
        for (Card card : cards) {
            if (!usableOnly || card.isUsable()) {
                list.add(card);
            }
        }
        return list;
    }
}
