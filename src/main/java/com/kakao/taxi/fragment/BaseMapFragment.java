package com.kakao.taxi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kakao.taxi.R;
import com.kakao.taxi.view.Pin;
import com.kakao.vectormap.CameraUpdateFactory;
import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.MapLifeCycleCallback;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.MapReadyCallback;
import com.kakao.vectormap.MapView;
import com.kakao.vectormap.camera.CameraPosition;

/**
 * Base of the old app's map screens: a map filling the screen, a bottom panel the screen fills
 * with its own layout, a centre pin with a guide text for picking a point, and a cover that hides
 * the map. The map is set up once the map view hands it over (onMapInitialized).
 */
public class BaseMapFragment extends BaseFragment {

    protected KakaoMap map;
    protected MapView mapView;
    protected FrameLayout bottomView;
    protected Pin centerTargetPin;
    protected TextView guideTextView;
    protected View mapCover;

    /** Whether the centre pin picks a point (select mode). */
    protected boolean isSelectable = true;

    private boolean currentLocationMode = true;
    private MapPoint lastCurrentPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_map, container, false);
        mapView = (MapView) view.findViewById(R.id.base_map_view);
        bottomView = (FrameLayout) view.findViewById(R.id.base_map_bottom);
        centerTargetPin = (Pin) view.findViewById(R.id.base_map_center_pin);
        guideTextView = (TextView) view.findViewById(R.id.base_map_guide_text);
        mapCover = view.findViewById(R.id.base_map_cover);

        mapView.start(new MapLifeCycleCallback() {
        }, new MapReadyCallback() {
            @Override
            public LatLng getPosition() {
                return lastCurrentPoint != null ? lastCurrentPoint.getLatLng() : super.getPosition();
            }

            @Override
            public void onMapReady(KakaoMap kakaoMap) {
                if (!isAdded()) return;
                map = kakaoMap;
                kakaoMap.setOnCameraMoveStartListener(new KakaoMap.OnCameraMoveStartListener() {
                    @Override
                    public void onCameraMoveStart(KakaoMap m, GestureType gestureType) {
                        onCameraMoveStarted(m, gestureType);
                    }
                });
                kakaoMap.setOnCameraMoveEndListener(new KakaoMap.OnCameraMoveEndListener() {
                    @Override
                    public void onCameraMoveEnd(KakaoMap m, CameraPosition cameraPosition, GestureType gestureType) {
                        onCameraMoveEnded(m, gestureType);
                    }
                });
                onMapInitialized();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.resume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /** The map is there: the current-location marker goes to the last known point. */
    public void onMapInitialized() {
        resetCurrentLocationMarker();
    }

    public void onCameraMoveStarted(KakaoMap map, GestureType gestureType) {
    }

    public void onCameraMoveEnded(KakaoMap map, GestureType gestureType) {
    }

    /** Shows the current-location marker at the last point, or hides it when not in current-location mode. */
    private void resetCurrentLocationMarker() {
        if (map == null) return;
        if (currentLocationMode && lastCurrentPoint != null) {
            map.getCurrentLocationMarker().show(lastCurrentPoint);
        } else if (!currentLocationMode) {
            map.getCurrentLocationMarker().hide();
        }
    }

    /** true shows the centre pin and its guide text (a point is picked); false hides both. */
    protected void convertToSelectMode(boolean select) {
        isSelectable = select;
        int visibility = select ? View.VISIBLE : View.GONE;
        if (centerTargetPin != null) centerTargetPin.setVisibility(visibility);
        if (guideTextView != null) guideTextView.setVisibility(visibility);
    }

    protected void setMapCoverVisible(boolean visible) {
        if (mapCover != null) mapCover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isCurrentLocationMode() {
        return currentLocationMode;
    }

    public void setCurrentLocationMode(boolean currentLocationMode) {
        this.currentLocationMode = currentLocationMode;
    }

    public MapPoint getLastCurrentPoint() {
        return lastCurrentPoint;
    }

    public void setLastCurrentPoint(MapPoint point) {
        lastCurrentPoint = point;
    }

    /** Centres the map on the point; nothing before the map exists or for null. */
    public void moveToMapPoint(MapPoint point) {
        if (map != null && point != null) {
            map.moveCamera(CameraUpdateFactory.newCenterPoint(point));
        }
    }

    /** Centres the map on the last current point and moves the current-location marker there. */
    public void moveCurrentPoint() {
        if (map == null || lastCurrentPoint == null) return;
        moveToMapPoint(lastCurrentPoint);
        if (currentLocationMode) {
            map.getCurrentLocationMarker().moveTo(lastCurrentPoint);
        }
    }
}
