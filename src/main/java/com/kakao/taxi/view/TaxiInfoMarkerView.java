package com.kakao.taxi.view;

import android.content.Context;

import com.kakao.taxi.R;
import com.kakao.vectormap.GuiImage;
import com.kakao.vectormap.GuiLayout;
import com.kakao.vectormap.GuiText;

/**
 * The info window content over the waiting taxi on the map: the taxi icon (none for -1) and a
 * line telling how far the taxi is, by marker type (with the minutes for MOVING_WITH_TIME).
 */
public class TaxiInfoMarkerView extends GuiLayout {

    public enum MarkerType {
        JUST_STARTED,
        MOVING,
        MOVING_WITH_TIME,
        ABOUT_TO_ARRIVE,
        ARRIVED,
        CAUTION
    }

    private final MarkerType type;
    private final int iconRes;
    private final int estimatedTime;

    /** estimatedTime is in seconds (-1 when not known yet). */
    public TaxiInfoMarkerView(MarkerType type, int iconRes, int estimatedTime, Context context) {
        super(Orientation.VERTICAL);
        this.type = type;
        this.iconRes = iconRes;
        this.estimatedTime = estimatedTime;

        addChildren(new GuiText(getText(context)));
        if (iconRes != -1) {
            addChildren(new GuiImage(iconRes));
        }
    }

    private String getText(Context context) {
        switch (type) {
            case JUST_STARTED:
                return context.getString(R.string.taxi_marker_just_started);
            case MOVING_WITH_TIME:
                return context.getString(R.string.taxi_marker_minutes, Math.max(1, (estimatedTime + 59) / 60));
            case ABOUT_TO_ARRIVE:
                return context.getString(R.string.taxi_marker_about_to_arrive);
            case ARRIVED:
                return context.getString(R.string.taxi_marker_arrived);
            case CAUTION:
                return context.getString(R.string.taxi_marker_caution);
            case MOVING:
            default:
                return context.getString(R.string.taxi_marker_moving);
        }
    }

    public MarkerType getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }
}
