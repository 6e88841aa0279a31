// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.b;

/** A nearby place shown in the guidance (name, category, address, details; ordered by name). */
public class PoiItem implements Comparable<PoiItem> {
    public String mPoiName = "";
    public String mAddress;
    /** The road-name address. */
    public String mRnAddress;
    public String mTelNumber;
    /** Metres from the current position. */
    public int mDistance;
    public int mOilBrand;
    /** Whether the details below were loaded. */
    public boolean mDetailInfo;
    /** Details of the place's kind (prices, opening hours...). */
    public org.json.JSONObject mPlaceType;
    /** Parking lot details (charges). */
    public org.json.JSONObject mParkingLot;
    private navi.sdk.core.engine.poi.category.PoiCategoryCode cCode = navi.sdk.core.engine.poi.category.PoiCategoryCode.KNCategoryPoiCode_None;

    /** The address as compared between places (without spaces). */
    public String getCompareAddress() {
        return mAddress == null ? null : mAddress.replace(" ", "");
    }

    public String getCompareRnAddress() {
        return mRnAddress == null ? null : mRnAddress.replace(" ", "");
    }

    public navi.sdk.core.engine.poi.category.PoiCategoryCode getCCode() {
        return cCode;
    }

    public void setCCode(navi.sdk.core.engine.poi.category.PoiCategoryCode code) {
        this.cCode = code;
    }

    /** The place's position (KATEC). */
    public android.graphics.Point mKatechPoint = new android.graphics.Point();
    /** The guide points (entrances) of the place. */
    public java.util.ArrayList<RouteDestination> mGuideList = new java.util.ArrayList<>();

    @Override
    public int compareTo(PoiItem other) {
        return mPoiName.compareTo(other.mPoiName);
    }

    /** How many users registered this place (shown in the main map list). */
    public int mRegCount;
}
