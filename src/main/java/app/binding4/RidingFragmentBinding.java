/*
 * Binds the riding fragment layout, a ConstraintLayout root, to fourteen required children: a map
 * view, several buttons, text banners, custom guide, toast, controller and parking zone
 * information widgets, a ComposeView for device information, a top-insets Space and a loading
 * view. inflate builds the tree, and bind resolves each child by id in field order. It constructs
 * the binding only when all fourteen are found, and otherwise throws with the first missing id's
 * resource name. Most ids come from IdResources, but button_parking_zone and loading come from
 * R.id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;
import com.brisavik.newbike.presentation.base.widget.BikeToastView;
import com.brisavik.newbike.presentation.base.widget.FloatingGuideView;
import com.brisavik.newbike.presentation.base.widget.ParkingZoneInformationView;
import com.brisavik.newbike.presentation.base.widget.RidingControllerView;

import app.bike.res.IdResources;
import com.kakao.taxi.R;
import app.bike.res.LayoutResources;

public final class RidingFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView alertOutOfRegion;

    @NonNull
    public final TextView bikeTestPlayGroundText;

    @NonNull
    public final ImageButton buttonCurrentLocation;

    /**
     * Typed TextView, so the view under button_emergency may be a TextView or any subclass, such
     * as Button, but not an image-only button.
     */
    @NonNull
    public final TextView buttonEmergency;

    @NonNull
    public final ImageButton buttonParkingZone;

    @NonNull
    public final ImageButton buttonUp;

    @NonNull
    public final FloatingGuideView guide;

    /**
     * Kept as plain View, so bind accepts any view type under this id and applies no cast.
     */
    @NonNull
    public final View loading;

    /**
     * The binding only holds this map reference; nothing here starts, resumes or releases the map.
     */
    @NonNull
    public final MapView map;

    @NonNull
    public final ParkingZoneInformationView parkingZoneInformation;

    @NonNull
    public final RidingControllerView ridingController;

    /**
     * A ComposeView found in the layout; no composable content is set on it here.
     */
    @NonNull
    public final ComposeView ridingDeviceInformation;

    /**
     * A Space found in the layout; this binding gives it no size or insets of its own.
     */
    @NonNull
    public final Space spaceTopInsets;

    @NonNull
    public final BikeToastView toastView;

    /**
     * Parameters follow the same order as bind's lookups, which keeps the constructor call in bind
     * aligned field by field.
     */
    private RidingFragmentBinding(@NonNull ConstraintLayout root, @NonNull TextView alertOutOfRegion,
            @NonNull TextView bikeTestPlayGroundText, @NonNull ImageButton buttonCurrentLocation,
            @NonNull TextView buttonEmergency, @NonNull ImageButton buttonParkingZone,
            @NonNull ImageButton buttonUp, @NonNull FloatingGuideView guide, @NonNull View loading,
            @NonNull MapView map,
            @NonNull ParkingZoneInformationView parkingZoneInformation,
            @NonNull RidingControllerView ridingController,
            @NonNull ComposeView ridingDeviceInformation, @NonNull Space spaceTopInsets,
            @NonNull BikeToastView toastView) {
        this.root = root;
        this.alertOutOfRegion = alertOutOfRegion;
        this.bikeTestPlayGroundText = bikeTestPlayGroundText;
        this.buttonCurrentLocation = buttonCurrentLocation;
        this.buttonEmergency = buttonEmergency;
        this.buttonParkingZone = buttonParkingZone;
        this.buttonUp = buttonUp;
        this.guide = guide;
        this.loading = loading;
        this.map = map;
        this.parkingZoneInformation = parkingZoneInformation;
        this.ridingController = ridingController;
        this.ridingDeviceInformation = ridingDeviceInformation;
        this.spaceTopInsets = spaceTopInsets;
        this.toastView = toastView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RidingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the fragment root has no
        // parent-derived layout parameters until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RidingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout parameters only; attachToParent true requires a
        // non-null parent, because addView is then called on it.
        View root = inflater.inflate(LayoutResources.bike_fragment_riding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RidingFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The fourteen lookups run in field order and stop at the first null. If map and
            // toast_view are both missing, the block exits at map, the ninth lookup, and only map
            // is reported.
            id = IdResources.alert_out_of_region;
            TextView alertOutOfRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (alertOutOfRegion == null) {
                break missingId;
            }

            id = IdResources.bike_test_play_ground_text;
            TextView bikeTestPlayGroundText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bikeTestPlayGroundText == null) {
                break missingId;
            }

            id = IdResources.button_current_location;
            ImageButton buttonCurrentLocation = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonCurrentLocation == null) {
                break missingId;
            }

            id = IdResources.button_emergency;
            TextView buttonEmergency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonEmergency == null) {
                break missingId;
            }

            // This id comes from R.id instead of IdResources. Lookup and error reporting work the
            // same way, but the constant must match the id used in the inflated layout.
            id = R.id.button_parking_zone;
            ImageButton buttonParkingZone = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonParkingZone == null) {
                break missingId;
            }

            id = IdResources.button_up;
            ImageButton buttonUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }

            id = IdResources.guide;
            FloatingGuideView guide = (FloatingGuideView) ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            // Also taken from R.id; because loading is a plain View, only its presence is checked,
            // not its type.
            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = IdResources.map;
            MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = IdResources.parking_zone_information;
            // Custom widget types are cast directly; a view of another class under these ids
            // throws ClassCastException instead of the missing-id exception.
            ParkingZoneInformationView parkingZoneInformation = (ParkingZoneInformationView) ViewBindings.findChildViewById(rootView, id);
            if (parkingZoneInformation == null) {
                break missingId;
            }

            id = IdResources.riding_controller;
            RidingControllerView ridingController = (RidingControllerView) ViewBindings.findChildViewById(rootView, id);
            if (ridingController == null) {
                break missingId;
            }

            id = IdResources.riding_device_information;
            ComposeView ridingDeviceInformation = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (ridingDeviceInformation == null) {
                break missingId;
            }

            id = IdResources.space_top_insets;
            Space spaceTopInsets = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceTopInsets == null) {
                break missingId;
            }

            id = IdResources.toast_view;
            BikeToastView toastView = (BikeToastView) ViewBindings.findChildViewById(rootView, id);
            if (toastView == null) {
                break missingId;
            }

            // Every null result has already left the block, so all fourteen arguments are non-null
            // here.
            return new RidingFragmentBinding((ConstraintLayout) rootView, alertOutOfRegion,
                    bikeTestPlayGroundText, buttonCurrentLocation, buttonEmergency, buttonParkingZone,
                    buttonUp, guide, loading, map, parkingZoneInformation, ridingController, ridingDeviceInformation,
                    spaceTopInsets, toastView);
        }
        // id still holds the id of the failed lookup, whether it came from IdResources or R.id,
        // and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
