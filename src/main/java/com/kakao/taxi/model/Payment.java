/*
 * Builds Payment objects from the server's JSON. createFromJson copies each field with the opt
 * defaults, which are 0 for missing numbers and null for missing strings. It also keeps the source
 * object, which Passenger.toJson writes back as it was received. createFromJsonArray collects the
 * objects of an array. The getters turn created_at into date or time text, and the status decides
 * whether the payment is shown red.
 */
package com.kakao.taxi.model;

import com.kakao.taxi.util.MoneyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One payment of a ride as the server answers it. The card is the registered card it was charged
 * to (null for offline payments).
 */
public class Payment {
    public static final String STATUS_FAILED = "failed";

    /**
     * Package-private so that Passenger.toJson can store the received object unchanged.
     */
    JSONObject json;
    private long id;
    public int fare;
    public int toll;
    public int distance;
    public int discount_coupon_amount;
    public int discount_event_amount;
    public BasePayment card;
    public BasePayment.PaymentType methodType;
    public String failMessage;
    public String status;
    private String statusText;
    private String kindText;
    public String createdAt;

    public static Payment createFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Payment payment = new Payment();
        payment.json = json;
        // optLong and optInt give 0 when the key is missing, so a missing amount reads as 0, not
        // as an error.
        payment.id = json.optLong("id");
        payment.fare = json.optInt("fare");
        payment.toll = json.optInt("toll");
        payment.distance = json.optInt("distance");
        payment.discount_coupon_amount = json.optInt("discount_coupon_amount");
        payment.discount_event_amount = json.optInt("discount_event_amount");
        // Passes the method_type string (null when missing) to PaymentType.toPaymentMethodsType,
        // which decides the type.
        payment.methodType = BasePayment.PaymentType.toPaymentMethodsType(json.optString("method_type", null));
        payment.failMessage = json.optString("fail_message", null);
        payment.status = json.optString("status", null);
        payment.statusText = json.optString("status_text", null);
        payment.kindText = json.optString("kind_text", null);
        payment.createdAt = json.optString("created_at", null);
        return payment;
    }

    /**
     * Entries that are no objects are skipped.
     */
    public static List<Payment> createFromJsonArray(JSONArray jsonArray) {
        // Never null: a null array gives an empty list.
        List<Payment> payments = new ArrayList<Payment>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and createFromJson
                // returns null for it, so the check below drops it.
                Payment payment = createFromJson(jsonArray.optJSONObject(i));
                if (payment != null) {
                    payments.add(payment);
                }
            }
        }
        return payments;
    }

    public long getId() {
        return id;
    }

    /**
     * For example, a 1000 coupon discount and a 500 event discount give 1500.
     */
    public int getTotalDiscountAmount() {
        return discount_coupon_amount + discount_event_amount;
    }

    /**
     * "" when created_at is missing or does not parse with MoneyUtils.format.
     */
    public String getCreatedDate() {
        return formatCreatedAt("yyyy.MM.dd");
    }

    public String getCreatedTime() {
        return formatCreatedAt("HH:mm");
    }

    /**
     * Parses created_at once with MoneyUtils.format and formats the result with the given pattern
     * in Locale.KOREA. Any parse failure is caught and gives "", the same as a missing value.
     */
    private String formatCreatedAt(String pattern) {
        if (createdAt == null) {
            return "";
        }
        try {
            Date date = MoneyUtils.format.parse(createdAt);
            return new SimpleDateFormat(pattern, Locale.KOREA).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public String getStatusText() {
        return statusText;
    }

    public String getKindText() {
        return kindText;
    }

    /**
     * A failed payment is shown in red.
     */
    public boolean isRedUI() {
        // The constant is on the left, so a null status gives false instead of throwing.
        return STATUS_FAILED.equals(status);
    }
}
