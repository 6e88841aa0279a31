// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.b;

import android.os.Parcel;
import android.os.Parcelable;

/** A destination or via point of the guidance: name and position. */
public class RouteDestination implements Parcelable {
    public String name = "";
    public int x;
    public int y;

    public RouteDestination() {
    }

    protected RouteDestination(Parcel in) {
        name = in.readString();
        x = in.readInt();
        y = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(x);
        dest.writeInt(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteDestination> CREATOR = new Creator<RouteDestination>() {
        @Override
        public RouteDestination createFromParcel(Parcel in) {
            return new RouteDestination(in);
        }

        @Override
        public RouteDestination[] newArray(int size) {
            return new RouteDestination[size];
        }
    };
}
