// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.b;

import android.os.Parcel;
import android.os.Parcelable;

/** A destination or via point of the guidance: name and position. */
public class RouteDestination implements Parcelable, Comparable<RouteDestination> {
    public String name = "";
    public int x;
    public int y;
    public String address;
    /** The road flag of the guide point. */
    public String rpFlag;
    public String poiId;
    /** Id of the saved place; colour (1-4) of its pin on the main map. */
    public String destinationId = "";
    public int beehiveColor;
    /** The position as a point (KATEC). */
    public android.graphics.Point pos = new android.graphics.Point();

    public RouteDestination() {
    }

    protected RouteDestination(Parcel in) {
        name = in.readString();
        x = in.readInt();
        y = in.readInt();
        pos.set(in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(pos.x);
        dest.writeInt(pos.y);
    }

    /** Pins are drawn north to south (larger KATEC y first), then west to east, so southern pins lie on top. */
    @Override
    public int compareTo(RouteDestination other) {
        if (pos.y != other.pos.y) {
            return pos.y > other.pos.y ? -1 : 1;
        }
        return Integer.compare(pos.x, other.pos.x);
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
