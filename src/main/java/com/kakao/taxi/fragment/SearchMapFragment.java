/*
 * A map screen for picking a start or end location by panning a centre pin; it shows the address
 * under the pin and passes the chosen item to the hosting activity. newInstance stores the mode
 * and an optional initial item. onCreate reads them and sets the map's starting point, and
 * onCreateView adds the bottom panel and sets the pin type and button label. Panning greys the
 * labels and disables submit; onReverseGeoCoderFoundAddress fills selectedItem, enables submit and
 * refreshes the labels. selectedItem is the state that onSubmitClicked hands to the activity.
 */
package com.kakao.taxi.fragment;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.FindLocationActivity;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.session.LocationProvider;
import com.kakao.taxi.view.Pin;
import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.MapPoint;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class SearchMapFragment extends MapFragment {

    /**
     * The same key is written by newInstance and read by onCreate.
     */
    public static final String ARG_INITIAL_LOCATION_ITEM = "initial_location_item";

    @InjectView(R.id.title_text)
    protected TextView titleTv;
    @InjectView(R.id.address_1)
    protected TextView address1Tv;
    @InjectView(R.id.address_2)
    protected TextView address2Tv;
    @InjectView(R.id.btn_submit)
    protected Button submitBtn;

    /**
     * Set in onCreate from the arguments and read again in onCreateView to choose the pin type and
     * button text.
     */
    private FindLocationActivity.SearchTarget mode;
    /**
     * Comes only from the arguments. selectedItem is the current choice, replaced by map moves and
     * address lookups.
     */
    private LocationItem initialItem;
    private LocationItem selectedItem;

    public static Fragment newInstance(FindLocationActivity.SearchTarget mode, LocationItem initialItem) {
        Fragment fragment = new SearchMapFragment();
        Bundle args = new Bundle();
        // A null item is left out of the bundle, so onCreate's getParcelable returns null and
        // initialItem stays null.
        if (initialItem != null) {
            args.putParcelable(ARG_INITIAL_LOCATION_ITEM, initialItem);
        }
        args.putSerializable("mode", mode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mode = (FindLocationActivity.SearchTarget) args.getSerializable("mode");
            if (args.getParcelable(ARG_INITIAL_LOCATION_ITEM) != null) {
                initialItem = args.getParcelable(ARG_INITIAL_LOCATION_ITEM);
            }

            // START centres on the device's last known location, if there is one. END centres on
            // the initial item, if one was given. Otherwise the starting point is left as it was.
            switch (mode) {
                case START:
                    Location lastLocation = LocationProvider.getInstance().getLastLocation();
                    if (lastLocation != null) {
                        setLastCurrentPoint(MapPoint.newMapPointByLatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    }
                    break;
                case END:
                    if (initialItem != null) {
                        setLastCurrentPoint(initialItem.getMapPoint());
                    }

                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_search_map));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The panel is attached inside the base class's bottomView. inject then searches the whole
        // returned view, so ids from both layouts are found.
        inflater.inflate(R.layout.fragment_search_map, bottomView, true);
        ButterKnife.inject(this, view);

        // Fills the labels before the map is ready. With a null item this changes nothing, and the
        // layout's defaults remain.
        showLocationItem(initialItem);

        convertToSelectMode(true);

        switch (mode) {
            case START:
                centerTargetPin.setType(Pin.PinType.ORIGIN_BIG);
                this.submitBtn.setText(getResString(R.string.search_location_start_set));
                break;
            case END:
                centerTargetPin.setType(Pin.PinType.DEST_BIG);
                this.submitBtn.setText(getResString(R.string.search_location_end_set));
                // onMapInitialized reads this flag to hide the current-location marker in END
                // mode.
                setShowCurrentLocation(false);
                break;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Fills up to three labels in priority order. With a name, a lot-number address J and a road
     * address R, the title shows the name, address1 shows J, and address2 shows the street label
     * plus getExclusiveString(J, R). Without a name, everything moves up one label: J goes to the
     * title and the road line goes to address1. With only R, the title shows R and both address
     * labels are hidden. With nothing but a region, the title shows the region. A null item leaves
     * every label unchanged.
     */
    private void showLocationItem(LocationItem locationItem) {

        if (locationItem != null) {
            if (!TextUtils.isEmpty(locationItem.getName())) {//장소명이 있을 시
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(locationItem.getName());

                //지번주소가 있을 시
                if (!TextUtils.isEmpty(locationItem.getJibunAddress())) {
                    address1Tv.setVisibility(View.VISIBLE);
                    address1Tv.setText(locationItem.getJibunAddress());

                    if (!TextUtils.isEmpty(locationItem.getRoadAddress())) {
                        address2Tv.setVisibility(View.VISIBLE);
                        address2Tv.setText(getResString(R.string.search_street_name) + MoneyUtils.getExclusiveString(locationItem.getJibunAddress(), locationItem.getRoadAddress()));
                    } else {
                        address2Tv.setVisibility(View.GONE);
                    }
                } else {
                    address2Tv.setVisibility(View.GONE);

                    //도로명주소가 있을 시
                    if (!TextUtils.isEmpty(locationItem.getRoadAddress())) {
                        address1Tv.setVisibility(View.VISIBLE);
                        address1Tv.setText(locationItem.getRoadAddress());
                    } else {
                        address1Tv.setVisibility(View.GONE);
                    }
                }
            } else {
                address2Tv.setVisibility(View.GONE);

                //지번주소가 있을 시
                if (!TextUtils.isEmpty(locationItem.getJibunAddress())) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(locationItem.getJibunAddress());

                    if (!TextUtils.isEmpty(locationItem.getRoadAddress())) {
                        address1Tv.setVisibility(View.VISIBLE);
                        address1Tv.setText(getResString(R.string.search_street_name) + MoneyUtils.getExclusiveString(locationItem.getJibunAddress(), locationItem.getRoadAddress()));
                    } else {
                        address1Tv.setVisibility(View.GONE);
                    }
                } else {
                    address1Tv.setVisibility(View.GONE);

                    //도로명 있을 시
                    if (!TextUtils.isEmpty(locationItem.getRoadAddress())) {
                        titleTv.setVisibility(View.VISIBLE);
                        titleTv.setText(locationItem.getRoadAddress());
                    } else {
                        if (!TextUtils.isEmpty(locationItem.getRegion())) {
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(locationItem.getRegion());
                        } else {
                            titleTv.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
    }


    /**
     * Items of type DIRECT_INPUT are ignored. The passed object itself is retagged as a map
     * selection, so initialItem changes too when it is the argument. The map moves only if
     * kakaoMap exists, but the labels update either way.
     */
    public void moveToLocationItem(LocationItem item) {
        if (item != null && item.getType() != LocationItem.Type.DIRECT_INPUT) {
            selectedItem = item;

            selectedItem.setType(LocationItem.Type.MAP_POINT);
            selectedItem.setSelectType(LocationItem.SelectType.MAP);

            if (kakaoMap != null) {
                moveToMapPoint(item.getMapPoint());
            }

            showLocationItem(selectedItem);

        }

    }

    /**
     * Otto delivers each location update here, and every update recentres the map on the new
     * point.
     */
    @Subscribe
    public void onCurrentLocationUpdate(Location location) {
        setLastCurrentPoint(MapPoint.newMapPointByLatLng(location.getLatitude(), location.getLongitude()));
        moveCurrentPoint();
    }

    /**
     * Runs after the base class has set up the map. It hides the marker when current location is
     * off and then moves to the initial item.
     */
    @Override
    public void onMapInitialized() {
        super.onMapInitialized();
        if (!isShowCurrentLocation() && kakaoMap != null) {
            kakaoMap.getCurrentLocationMarker().hide();
        }

        if (initialItem != null) {
            moveToLocationItem(initialItem);
        }
    }

    /**
     * Only pans react. The labels turn grey and submit is disabled because the address shown no
     * longer matches the pin.
     */
    @Override
    public void onCameraMoveStarted(KakaoMap map, GestureType gestureType) {
        super.onCameraMoveStarted(map, gestureType);
        if (gestureType.equals(GestureType.Pan)) {
            guideTextView.setText(getResString(R.string.search_location_set_pin));
            centerTargetPin.animateCenterTarget(true);

            submitBtn.setEnabled(false);

            Resources re = GlobalApplication.context.getResources();
            titleTv.setTextColor(re.getColor(R.color.text_grey3));
            address1Tv.setTextColor(re.getColor(R.color.text_grey3));
            address2Tv.setTextColor(re.getColor(R.color.text_grey3));
        }
    }

    /**
     * After a pan, selectedItem becomes a bare item at the camera centre with no address until the
     * reverse-geocode callback replaces it. super runs after these updates.
     */
    @Override
    public void onCameraMoveEnded(KakaoMap map, GestureType gestureType) {
        if (gestureType.equals(GestureType.Pan)) {

            guideTextView.setText(getResString(R.string.search_location_move_pin));

            centerTargetPin.animateCenterTarget(false);

            //make dummy item
            selectedItem = LocationItem.createFromMapPoint(map.getCameraPosition().mapPoint);
        }
        super.onCameraMoveEnded(map, gestureType);
    }

    /**
     * A null mapPoint falls back to backupMapPoint for the item. The camera moves only when
     * mapPoint is non-null.
     */
    @Override
    protected void onReverseGeoCoderFoundAddress(MapPoint mapPoint, MapPoint backupMapPoint, JSONObject jsonObject) {
        Logger.e(this, "onReverseGeoCoderFoundAddress = " + jsonObject.toString());
        selectedItem = LocationItem.createFromMapPoint(mapPoint != null ? mapPoint : backupMapPoint);
        selectedItem.fillLocationInfo(jsonObject);
        selectedItem.setType(LocationItem.Type.MAP_POINT);
        selectedItem.setSelectType(LocationItem.SelectType.MAP);

        submitBtn.setEnabled(true);

        Resources re = GlobalApplication.context.getResources();
        titleTv.setTextColor(re.getColor(R.color.text_black2));
        address1Tv.setTextColor(re.getColor(R.color.text_grey2));
        address2Tv.setTextColor(re.getColor(R.color.text_grey2));

        showLocationItem(selectedItem);

        if (mapPoint != null) {
            moveToMapPoint(mapPoint);
        }
    }


    /**
     * Only the title is cleared; the address labels keep their text, and submit stays disabled
     * until the next address arrives.
     */
    @Override
    protected void clearAddress() {
        titleTv.setText("");

        submitBtn.setEnabled(false);
    }

    /**
     * Does nothing if no item is selected, if the item's type is UNKNOWN, or if the host activity
     * does not implement LocationSelectListener.
     */
    @OnClick(R.id.btn_submit)
    protected void onSubmitClicked() {
        if (selectedItem != null &&
                selectedItem.getType() != LocationItem.Type.UNKNOWN) {

            if (getActivity() instanceof LocationSelectListener) {
                ((LocationSelectListener) getActivity()).onSelectMapLocation(selectedItem);
            }
        }
    }


    /**
     * The host activity implements this to receive the selected location.
     */
    public interface LocationSelectListener {
        public void onSelectMapLocation(LocationItem locationItem);
    }
}
