/*
 * Models a user agreement parsed from JSON and keeps a process-wide cache of the current
 * agreements in static fields. setAgreementList stores the list and, in the same pass, copies the
 * agreement named "luxury" and the one with id 30 into their own static slots. getLuxuryAgreement,
 * getEventAgreement and isRequiredLuxuryAgreement read those slots, and reset clears all three.
 * The agree status has three states: null means no usable answer came from the server, and
 * getAgreementsToShow returns only those entries. Instances also pass through Parcel as an ordered
 * sequence of fields.
 */
package com.kakao.taxi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.taxi.util.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agreement implements Parcelable{
	private int id;
	private String name, url, title, changedAt;
	/**
	 * Boxed so that null can stand for an unanswered agreement, kept apart from an explicit true
	 * or false.
	 */
	private Boolean agreeStatus;
	/**
	 * newAgreeStatus always starts false on parse and is separate from agreeStatus.
	 */
	private boolean newAgreeStatus, required;

	/**
	 * Shared by every caller until reset runs, and filled only by setAgreementList or
	 * setLuxuryAgreement.
	 */
	private static Agreement luxuryAgreement, eventAgreement;
	private static List<Agreement> agreementList;

	public static Agreement createFromJson(JSONObject json) {
		if(json == null) {
			return null;
		}

		Agreement agreement = new Agreement();
		agreement.id = json.optInt("id");
		agreement.url = json.optString("url");
		agreement.name = json.optString("name");
		agreement.title = json.optString("title");
		// getBoolean throws when agree_status is absent or not a boolean. That case is mapped to
		// null instead of the false that optBoolean would give, so the unanswered state stays
		// distinct.
		try {
			agreement.agreeStatus = json.getBoolean("agree_status");
		} catch (JSONException e) {
			agreement.agreeStatus = null;
		}
		agreement.required = json.optBoolean("is_required");
		agreement.newAgreeStatus = false;
		agreement.changedAt = json.optString("changed_at");

		return agreement;
	}

	public static List<Agreement> createFromJson(JSONArray jsonArray) {
		if(jsonArray == null) {
			return null;
		}

		List<Agreement> agreements = new ArrayList<Agreement>();

		for (int i = 0; i < jsonArray.length(); i++) {
			// optJSONObject returns null for an entry that is not a JSON object, and
			// createFromJson(null) returns null, so the list can hold null elements at those
			// positions.
			agreements.add(createFromJson(jsonArray.optJSONObject(i)));
		}

		return agreements;
	}

	/**
	 * Clears all three slots. setAgreementList never clears luxuryAgreement or eventAgreement
	 * itself, so an earlier match stays cached when a new list lacks one.
	 */
	public static void reset() {
		luxuryAgreement = null;
		agreementList = null;
		eventAgreement = null;
	}

	public static boolean isLuxuryAgreement(Agreement agreement) {
		return agreement.getName().equals("luxury");
	}

	public static List<Agreement> getAgreementsToShow() {
		List<Agreement> agreements = new ArrayList<Agreement>();

		if(agreementList != null) {
			for(Agreement agreement : agreementList) {
				// Collects only agreements whose status is null; an explicit true or false is left
				// out. When no list is cached, the result is an empty list, never null.
				if (agreement.getAgreeStatus() == null) {
					agreements.add(agreement);
				}
			}
		}

		return agreements;
	}
	public static void setLuxuryAgreement(Agreement agreement) {
		luxuryAgreement = agreement;
	}

	public static void setAgreementList(List<Agreement> agreements) {
		agreementList = agreements;

		// Both checks run for every element, and a later match overwrites an earlier one, so the
		// last "luxury" entry and the last entry with id 30 win.
		for(Agreement agreement : agreementList) {
			if(isLuxuryAgreement(agreement)) {
				setLuxuryAgreement(agreement);
			}

			if(agreement.getId() == 30) {
				eventAgreement = agreement;
			}
		}
	}

	public static Agreement getLuxuryAgreement() {
		return luxuryAgreement;
	}

	public static Agreement getEventAgreement() {
		return eventAgreement;
	}

	public static List<Agreement> getAgreementList() {
		return agreementList;
	}

	public static boolean isRequiredLuxuryAgreement() {
		// True only when the cached luxury agreement was explicitly refused. A null (unanswered)
		// or true status gives false.
		return luxuryAgreement != null && Boolean.FALSE.equals(luxuryAgreement.getAgreeStatus());
	}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getAgreeStatus() {
		return agreeStatus;
	}

	public void setAgreeStatus(Boolean agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean getNewAgreeStatus() {
		return newAgreeStatus;
	}

	public void setNewAgreeStatus(boolean newAgreeStatus) {
		this.newAgreeStatus = newAgreeStatus;
	}

	public String getChangedAtDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy\ub144 MM\uc6d4 dd\uc77c\n");
		String dateStr = "";

		try {
			// Parses changedAt with the shared MoneyUtils formatter and renders it again as year,
			// month and day followed by a newline. On a ParseException the empty string is
			// returned.
			dateStr = format.format(MoneyUtils.format.parse(changedAt));
		} catch (ParseException e) {}

		return dateStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match CREATOR.createFromParcel exactly. changedAt is not
		// written, so a parcelled copy comes back with changedAt null.
		dest.writeInt(id);
		dest.writeString(url);
		dest.writeString(name);
		dest.writeString(title);
		// agreeStatus is sent as a nullable string so that the null state survives. required and
		// newAgreeStatus also go as strings and are read back with parseBoolean.
		dest.writeString(agreeStatus == null ? null : agreeStatus.toString());
		dest.writeString(Boolean.toString(required));
		dest.writeString(Boolean.toString(newAgreeStatus));
	}

	public static final Creator<Agreement> CREATOR = new Parcelable.Creator<Agreement>() {
		@Override
		public Agreement createFromParcel(Parcel in) {
			Agreement agreement = new Agreement();

			agreement.id = in.readInt();
			agreement.url = in.readString();
			agreement.name = in.readString();
			agreement.title = in.readString();
			String agreeStatus = in.readString();
			// Boolean.valueOf restores true or false, and a null string restores the unanswered
			// null state.
			agreement.agreeStatus = agreeStatus == null ? null : Boolean.valueOf(agreeStatus);
			agreement.required = Boolean.parseBoolean(in.readString());
			agreement.newAgreeStatus = Boolean.parseBoolean(in.readString());

			return agreement;
		}
		@Override
		public Agreement[] newArray(int size) {
			return new Agreement[size];
		}
	};
}
