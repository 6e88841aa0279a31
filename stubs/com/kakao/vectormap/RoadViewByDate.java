// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** One dated panorama offered by a road view: its date type, image, click key and date. */
public class RoadViewByDate {
    public final int dateType;
    public final String imageUrl;
    public final String clickEventKey;
    public final String date;

    public RoadViewByDate(int dateType, String imageUrl, String clickEventKey, String date) {
        this.dateType = dateType;
        this.imageUrl = imageUrl;
        this.clickEventKey = clickEventKey;
        this.date = date;
    }
}
