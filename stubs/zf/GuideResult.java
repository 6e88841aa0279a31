// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package zf;

import android.os.Parcelable;

import i.f.a.a.b.RouteDestination;

/** The result of a finished drive guidance (what the driving result view shows). */
public class GuideResult {
    public RouteDestination goal;
    public int elapsedDist;
    public int elapsedTime;
    public int totalTollFare;
    public int dataUsage;
    public Parcelable checkinAd;
    public String beehiveId;

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getDataUsage() {
        return dataUsage;
    }
}
