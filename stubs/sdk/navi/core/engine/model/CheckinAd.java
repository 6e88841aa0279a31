// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package sdk.navi.core.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The banner shown with the driving result at arrival: its image and link. */
public class CheckinAd implements Parcelable {
    public String imageUrl = "";
    public String linkUrl = "";

    public CheckinAd() {
    }

    protected CheckinAd(Parcel in) {
        imageUrl = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckinAd> CREATOR = new Creator<CheckinAd>() {
        @Override
        public CheckinAd createFromParcel(Parcel in) {
            return new CheckinAd(in);
        }

        @Override
        public CheckinAd[] newArray(int size) {
            return new CheckinAd[size];
        }
    };
}
