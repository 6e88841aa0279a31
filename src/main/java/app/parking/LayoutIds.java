package app.parking;

import com.kakao.taxi.R;

/** Layouts of the parking map's markers (the bubbles drawn into the map's labels). */
public final class LayoutIds {
    public static final int parking_center_marker = R.layout.parking_center_marker;
    public static final int parking_lot_click_marker = R.layout.parking_lot_click_marker;
    public static final int parking_lot_local_click_marker = R.layout.parking_lot_local_click_marker;
    public static final int parking_lot_local_marker = R.layout.parking_lot_local_marker;
    public static final int parking_lot_marker = R.layout.parking_lot_marker;
}
