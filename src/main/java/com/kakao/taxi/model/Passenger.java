package com.kakao.taxi.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in passenger as the server answers it: ids, name and the payment still owed.
 */
public class Passenger {
    public long id;
    public long openapi_user_id;
    public String name;
    public String phone;
    public Payment outstandingPayment;

    /** The ways to pay the server lists for the passenger ("payment_method"); never null. */
    public PaymentMethod paymentMethod;

    public PaymentMethod getPaymentMethod() {
        if (paymentMethod == null) {
            paymentMethod = PaymentMethod.createFromJson(new JSONObject());
        }
        return paymentMethod;
    }

    public static Passenger createFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Passenger passenger = new Passenger();
        passenger.id = json.optLong("id");
        passenger.openapi_user_id = json.optLong("openapi_user_id");
        passenger.name = json.optString("name", null);
        passenger.phone = json.optString("phone", null);
        passenger.outstandingPayment = Payment.createFromJson(json.optJSONObject("outstanding_payment"));
        passenger.paymentMethod = PaymentMethod.createFromJson(json.optJSONObject("payment_method"));
        return passenger;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("openapi_user_id", openapi_user_id);
            json.put("name", name);
            json.put("phone", phone);
            if (outstandingPayment != null) {
                json.put("outstanding_payment", outstandingPayment.json);
            }
        } catch (JSONException e) {
            // put fails only on non-finite numbers, which these fields never hold
        }
        return json;
    }

    /**
     * The phone number with dashes ("01012345678" gives "010-1234-5678", "0212345678" gives
     * "02-1234-5678"); other lengths as they are, "" without a number.
     */
    public String getFormattedPhone() {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("02") && (digits.length() == 9 || digits.length() == 10)) {
            return digits.substring(0, 2) + "-" + digits.substring(2, digits.length() - 4) + "-" + digits.substring(digits.length() - 4);
        }
        if (digits.length() == 10 || digits.length() == 11) {
            return digits.substring(0, 3) + "-" + digits.substring(3, digits.length() - 4) + "-" + digits.substring(digits.length() - 4);
        }
        return phone;
    }
}
