/*
 * Parses one call record from server JSON into a Call with nested driver, taxi, driving, meter,
 * payment and location objects. Each optional sub-object stays null when its key is absent. The
 * raw JSONObject is kept in the json field and is the whole Parcel payload: writeToParcel writes
 * its text, and createFromParcel runs that text through createFromJson again. Changes made to
 * parsed fields after parsing are therefore not carried across a Parcel. toString returns the same
 * text, and compare orders calls by created_at, newest first.
 */
package com.kakao.taxi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.util.MoneyUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Call extends ApiModel implements Parcelable, Comparator<Call>{
	public long id;//콜아이디
	/**
	 * Stays 0 when parent_call_id is absent, because optLong defaults to 0.
	 */
	public long parentId;
	public Driving driving;
	public Status status;
	public DispatchResult dispatchResult;
	public Arrival arrival;
	public int driver_id;
	public Driver driver;
	public int taxi_id;
	public Taxi taxi;
	public DriverRating driverRating;
	public Payment payment;
	public PaymentMethod paymentMethod;
	public int event_id;
	public TaxiKind taxi_kind;
	public boolean is_creditcard_acceptable;
	public boolean return_taxi;
	public String created_at;
	public String updated_at;
	public LocationItem origin;
	public LocationItem dest;
	public Meter taxiMeter;
	public int passenger_id;
	/**
	 * writeToParcel and toString both read this raw source object, which createFromJson sets.
	 */
	public JSONObject json;
	public RetryBlack retryBlack;
	public Banner banner;

	/**
	 * Filled from meter_test, payment_method_test and payment_test respectively, and null when
	 * those keys are absent.
	 */
	public TestFare appmeter;
	public TestFare appmethod;
	public TestFare apppayment;

	public static class Driving extends ApiModel {
		public long id;
		public String pickup_at, dropoff_at;
		/**
		 * Parses pickup_at with the shared MoneyUtils formatter. Returns null when parsing fails,
		 * for example on the empty string that optString gives for a missing key.
		 */
		public Date getPickupAt() {
			Date ret = null;
			try {
				ret = MoneyUtils.format.parse(pickup_at);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return ret;
		}

		public Date getDropoffAt() {
			Date ret = null;
			try {
				ret = MoneyUtils.format.parse(dropoff_at);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	public static class Driver extends ApiModel {
		public int id;
		public String phone, name, profile_img, licence_number, bizType;
	}

	public static class Taxi extends ApiModel {
		public TaxiKind kind;
		public int id;
		public int driver_id;
		public String number, model;
		public Company company;
		public OutLink outLink;
		public boolean cardAvailable;
	}

	public static class OutLink extends ApiModel {
		public String url;
		public String title;
		public boolean inapp;
	}

	public static class Company extends ApiModel {
		public String name;
		public String business_number, owner;
	}

	public static class DriverRating extends ApiModel {
		public int value;
		public String content;
	}

	public static class Meter extends ApiModel {
		public int base;
		public int fare;
		public int toll;
		public int distance;
		public int seconds;
	}

	public static class DispatchResult extends ApiModel {
		public int extended_radius;
		public int next_extended_radius;
		public int notified_taxis_count;
		public String created_at;
		public Date getCreatedAt() {
			Date ret = null;

			try {
				ret = MoneyUtils.format.parse(created_at);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return ret;
		}
		/**
		 * Always returns an object. With null input every field keeps its default of 0 or null, so
		 * a parsed Call never has a null dispatchResult.
		 */
		public static DispatchResult createFromJSON(JSONObject json) {
			DispatchResult dr = new DispatchResult();
			if (json != null) {
				dr.extended_radius = json.optInt("extended_radius");
				dr.next_extended_radius = json.optInt("next_extended_radius");
				dr.notified_taxis_count = json.optInt("notified_taxis_count" , 0);
				dr.created_at = json.optString("created_at");
			}
			return dr;
		}
	}

	/**
	 * order groups statuses into phases. DISPATCHING_FAILED, DISPATCHED and PASSENGER_WAITING
	 * share 2, and DRIVING, REJECT_AFTER_DISPATCH and REPORTED share 3, so order alone cannot tell
	 * those apart.
	 */
	public enum Status {
		UNKNOWN("unknown", 0),
		DISPATCHING("dispatching", 1),
		DISPATCHING_FAILED("dispatching_failed", 2),
		DISPATCHED("dispatched", 2),
		PASSENGER_WAITING("passenger_waiting", 2),
		DRIVING("driving", 3),
		REJECT_AFTER_DISPATCH("reject_after_dispatch", 3),
		/**
		 * REPORTED is matched by the wire value terminated_by_driver, not by its own name.
		 */
		REPORTED("terminated_by_driver", 3),
		DRIVING_COMPLETED("driving_completed", 4);			
		private String value;
		private int order;

		private Status(String value, int order) {
			this.value = value;
			this.order = order;
		}

		public String getValue() {
			return value;
		}

		/**
		 * A null or unmatched value maps to UNKNOWN, whose order is 0.
		 */
		public static Status toStatus(String value) {
			for (Status status : Status.values()) {
				if (status.value.equals(value)) {
					return status;
				}
			}
			return UNKNOWN;
		}

		public int getOrder() {
			return order;
		}
	}

	public static class RetryBlack extends ApiModel {
		public String text;
	}

	public static class Arrival extends ApiModel {
		public String created_at;

		/**
		 * Like DispatchResult, this always returns an object; created_at stays null when the input
		 * is null.
		 */
		public static Arrival createFromJSON(JSONObject json) {
			Arrival arrival = new Arrival();
			if (json != null) {
				arrival.created_at = json.optString("created_at");
			}
			return arrival;
		}

		public Date getCreatedAt() {
			Date date;

			try {
				date = MoneyUtils.format.parse(created_at);
			} catch (ParseException e) {
				e.printStackTrace();
				date = null;
			}

			return date;
		}
	}

	/**
	 * Returns an empty list, never null, for null or empty input. Elements that are not JSON
	 * objects are dropped rather than added as null.
	 */
	public static List<Call> createFromJsonArray(JSONArray json) {
		List<Call> list = new ArrayList<Call>();
		if (json == null || json.length() == 0) {
			return list;
		}
		for (int i = 0; i < json.length(); i++) {
			Call call = createFromJson(json.optJSONObject(i));
			if (call != null) {
				list.add(call);
			}
		}
		return list;
	}

	public static Call createFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		Call call = new Call();
		// optLong, optInt and optString give 0 or the empty string for missing keys, so a sparse
		// record still parses. The status string goes through toStatus, so an unrecognised status
		// becomes UNKNOWN.
		call.id = json.optLong("id");
		call.parentId = json.optLong("parent_call_id");
		call.status = Status.toStatus(json.optString("status"));
		call.passenger_id = json.optInt("passenger_id");
		call.driver_id = json.optInt("driver_id");
		call.taxi_id = json.optInt("taxi_id");
		call.event_id = json.optInt("discount_event_id");
		call.taxi_kind = TaxiKind.toTaxiKind(json.optString("taxi_kind"));
		call.is_creditcard_acceptable = json.optBoolean("is_creditcard_acceptable");
		call.return_taxi = json.optBoolean("return_taxi");
		call.created_at = json.optString("created_at");
		call.updated_at = json.optString("updated_at");		
		JSONObject driver = json.optJSONObject("driver");
		if (driver != null) {
			Driver data = new Driver();
			data.id = driver.optInt("id");
			data.phone = driver.optString("phone");
			data.name = driver.optString("name");
			data.profile_img = driver.optString("profile_image");
			data.licence_number = driver.optString("licence_number");
			data.bizType = driver.optString("business_type");
			call.driver = data;
		}
		JSONObject driving = json.optJSONObject("driving");
		if (driving != null) {
			Driving data = new Driving();
			data.id = driving.optLong("id");
			data.pickup_at = driving.optString("pickup_at");
			data.dropoff_at = driving.optString("dropoff_at");
			call.driving = data;
		}


		JSONObject taxi = json.optJSONObject("taxi");
		if (taxi != null) {
			Taxi data = new Taxi();
			data.id = taxi.optInt("id");
			data.driver_id = taxi.optInt("driver_id");
			data.number = taxi.optString("number");
			data.model = taxi.optString("model");
			data.cardAvailable = taxi.optBoolean("is_creditcard_acceptable");
			data.kind = TaxiKind.toTaxiKind(taxi.optString("kind"));

			JSONObject company = taxi.optJSONObject("company");
			if (company != null) {
				Company companyData = new Company();
				companyData.name = MoneyUtils.optStringFromJson(company,"name");
				companyData.business_number = MoneyUtils.optStringFromJson(company,"business_number");
				companyData.owner = MoneyUtils.optStringFromJson(company,"owner");
				data.company = companyData;
			}

			JSONObject outLinkJson = taxi.optJSONObject("outlink");
			if (outLinkJson != null) {
				OutLink link = new OutLink();
				link.url=MoneyUtils.optStringFromJson(outLinkJson, "url");
				link.title=MoneyUtils.optStringFromJson(outLinkJson, "title");
				link.inapp = outLinkJson.optBoolean("inapp");
				data.outLink = link;
			}

			call.taxi = data;
		}
		JSONObject driverRating = json.optJSONObject("driver_rating");
		if (driverRating != null) {
			DriverRating data = new DriverRating();
			data.value = driverRating.optInt("value");
			data.content = driverRating.optString("content");
			call.driverRating = data;
		}
		JSONObject payment = json.optJSONObject("payment");
		// Called even when the key is absent, in which case the nested factory receives null.
		call.payment = Payment.createFromJson(payment);

		JSONObject jsonMethodObj = json.optJSONObject("payment_method");
		call.paymentMethod = PaymentMethod.createFromJson(jsonMethodObj);

		JSONObject meter = json.optJSONObject("meter");
		if (meter != null) {
			Meter data = new Meter();
			data.base = meter.optInt("base");
			data.fare = meter.optInt("fare");
			data.toll = meter.optInt("toll");
			data.distance = meter.optInt("distance");
			data.seconds = meter.optInt("seconds");
			call.taxiMeter = data;
		}
		try {
			// LocationItem.createFromJSON takes one object, so the flat origin_* fields are copied
			// into a new one. A JSONException from put is caught and logged, which leaves origin
			// null.
			JSONObject origin = new JSONObject();
			origin.put("name", json.optString("origin_name"));
			origin.put("lat", json.optString("origin_lat"));
			origin.put("lng", json.optString("origin_lng"));
			origin.put("place_id", json.optString("origin_place_id"));
			call.origin = LocationItem.createFromJSON(origin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONObject dest = new JSONObject();
			dest.put("name", json.optString("destination_name"));
			dest.put("lat", json.optString("destination_lat"));
			dest.put("lng", json.optString("destination_lng"));
			dest.put("place_id", json.optString("destination_place_id"));
			call.dest = LocationItem.createFromJSON(dest);
			// When either destination coordinate comes out as NaN, the destination's type is set
			// to DIRECT_INPUT. Origin gets no such check.
			if(Double.isNaN(call.dest.getLatitude()) || Double.isNaN(call.dest.getLongitude())) {
				call.dest.setType(LocationItem.Type.DIRECT_INPUT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject retryBlack = json.optJSONObject("retry_black");
		if(retryBlack != null){
			RetryBlack data = new RetryBlack();
			data.text = MoneyUtils.optStringFromJson(retryBlack, "text");
			call.retryBlack = data;
		}

		JSONObject banner = json.optJSONObject("banner");
		if(banner != null) {
			Banner bannerData = new Banner();
			bannerData.url = MoneyUtils.optStringFromJson(banner, "url");
			bannerData.inapp = banner.optBoolean("inapp");
			bannerData.image = MoneyUtils.optStringFromJson(banner, "image");
			bannerData.backgroundColor = MoneyUtils.optStringFromJson(banner, "background_color");

			call.banner = bannerData;
		}

		// Both objects are built even when their keys are absent, so dispatchResult and arrival
		// are never null after parsing.
		call.dispatchResult = DispatchResult.createFromJSON(json.optJSONObject("dispatch_result"));
		call.arrival = Arrival.createFromJSON(json.optJSONObject("arrival"));

		// Stored so that writeToParcel and toString can reproduce the record later.
		call.json = json;

		// Each test block is read only when present. Note the pairing: payment_method_test fills
		// appmethod, payment_test fills apppayment, and meter_test fills appmeter.
		JSONObject testMethod = json.optJSONObject("payment_method_test");
		if(testMethod != null) {
			TestFare test = new TestFare();
			test.base = testMethod.optInt("base");
			test.fare = testMethod.optInt("fare");
			test.toll = testMethod.optInt("toll");
			test.distance = testMethod.optInt("distance");
			test.seconds = testMethod.optInt("seconds");
			call.appmethod = test;
		}
		JSONObject testPayment = json.optJSONObject("payment_test");
		if(testPayment != null) {
			TestFare test = new TestFare();
			test.base = testPayment.optInt("base");
			test.fare = testPayment.optInt("fare");
			test.toll = testPayment.optInt("toll");
			test.distance = testPayment.optInt("distance");
			test.seconds = testPayment.optInt("seconds");
			call.apppayment = test;
		}
		JSONObject testMeter = json.optJSONObject("meter_test");
		if(testMeter != null) {
			TestFare test = new TestFare();
			test.base = testMeter.optInt("base");
			test.fare = testMeter.optInt("fare");
			test.toll = testMeter.optInt("toll");
			test.distance = testMeter.optInt("distance");
			test.seconds = testMeter.optInt("seconds");
			call.appmeter = test;
		}
		return call;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the raw JSON text is written; every parsed field is rebuilt from it on read.
		dest.writeString(json.toString());
	}

	@Override
	public int compare(Call lhs, Call rhs) {
		// The arguments are swapped so that sorting gives descending created_at. The strings are
		// compared character by character, which follows time order only when every value shares
		// one fixed-width format.
		return rhs.created_at.compareTo(lhs.created_at);
	}

	public static final Creator<Call> CREATOR = new Parcelable.Creator<Call>() {
		@Override
		public Call createFromParcel(Parcel in) {
			JSONObject json = null;
			try {
				// If the text fails to parse, json stays null and createFromJson returns null.
				json = new JSONObject(in.readString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return createFromJson(json);
		}

		@Override
		public Call[] newArray(int size) {
			return new Call[size];
		}
	};

	@Override
	public String toString() {
		String jsonStr = json.toString();
		return jsonStr;
	}

	/**
	 * Same shape as Meter; filled from the three test blocks in createFromJson.
	 */
	public static class TestFare extends ApiModel {
		public int base;
		public int fare;
		public int toll;
		public int distance;
		public int seconds;
	}

	public static class Banner extends ApiModel {
		public String url;
		public boolean inapp;
		public String image;
		public String backgroundColor;
	}
}
