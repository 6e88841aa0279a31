/*
 * Holds a business region code and name read from JSON and carries them through Parcel.
 */
package com.kakao.taxi.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BizRegion extends ApiModel implements Parcelable{
	public int code;
	public String name;

	public static BizRegion createFromJson(JSONObject json) {
		if(json == null) {
			return null;
		}
		BizRegion bizRegion = new BizRegion();
        bizRegion.name = getString(json, "name");
		// A missing code becomes 0 through optInt.
		bizRegion.code = json.optInt("code");
		return bizRegion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, name then code, must match the read order in CREATOR.
		dest.writeString(name);
		dest.writeInt(code);
	}

	public static final Parcelable.Creator<BizRegion> CREATOR = new Parcelable.Creator<BizRegion>() {
		@Override
		public BizRegion createFromParcel(Parcel in) {
			BizRegion ret = new BizRegion();

			ret.name = in.readString();
			ret.code = in.readInt();

			return ret;
		}

		@Override
		public BizRegion[] newArray(int size) {
			return new BizRegion[size];
		}
	};
}
