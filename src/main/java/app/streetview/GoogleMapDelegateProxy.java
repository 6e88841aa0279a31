/*
 * Forwards each map operation to a remote IGoogleMapDelegate over a binder, and each method picks
 * the remote call by a fixed integer transaction code. Every method starts with a fresh Parcel
 * from zza() and writes its arguments in a fixed order. It then sends the Parcel either with the
 * inherited zzc(code, data), which reads no reply, or with zzJ(code, data), which returns a reply
 * Parcel that the method reads and then recycles. Returned binders become local handles through
 * the zzb factories of the zz* classes, or through queryLocalInterface with a proxy fallback. The
 * class adds no fields of its own.
 */
package app.streetview;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzaf;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzal;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.internal.maps.zzo;
import com.google.android.gms.internal.maps.zzq;
import com.google.android.gms.internal.maps.zzr;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import mapmodel.CircleOptions;
import mapmodel.FeatureLayerOptions;
import mapmodel.GroundOverlayOptions;
import mapmodel.MapStyleOptions;
import mapmodel.MarkerOptions;
import mapmodel.PolygonOptions2;
import mapmodel.PolylineOptions2;
import mapmodel.TileOverlayOptions;
import wrapper.IObjectWrapper;

/**
 * Binder proxy that forwards map calls to the remote IGoogleMapDelegate by transaction code.
 */
public final class GoogleMapDelegateProxy extends zza implements GoogleMapDelegate {
    /**
     * Takes the binder of the remote map delegate and passes it to the superclass with the
     * IGoogleMapDelegate descriptor, so one instance wraps exactly one binder.
     */
    GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    /**
     * Sends the options through zzc.zzd under code 35 and reads a strong binder from the reply,
     * which zzk.zzb turns into the returned zzl handle. The reply is recycled only after that
     * read, because a recycled Parcel must not be read again. addGroundOverlay, addMarker,
     * addPolygon, addPolyline and addTileOverlay below follow the same steps with their own codes
     * and factories.
     */
    @Override
    public final zzl addCircle(CircleOptions circleOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, circleOptions);
        // Codes do not follow the method names in any order: addCircle is 35 while addPolyline is
        // 9 and addMarker is 11. Each code has to be checked against the remote numbering on its
        // own, because a wrong number calls a different remote method.
        Parcel reply = zzJ(35, data);
        zzl result = zzk.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzr addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, groundOverlayOptions);
        Parcel reply = zzJ(12, data);
        zzr result = zzq.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzad addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, markerOptions);
        Parcel reply = zzJ(11, data);
        zzad result = zzac.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Interface-typed arguments such as this listener go through zzc.zze, while option objects,
     * bounds and Bundles go through zzc.zzd. The call uses zzc, so no reply is read and nothing is
     * returned. removeOnMapCapabilitiesChangedListener sends the same argument under code 111.
     */
    @Override
    public final void addOnMapCapabilitiesChangedListener(OnMapCapabilitiesChangedListener onMapCapabilitiesChangedListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapCapabilitiesChangedListener);
        zzc(110, data);
    }

    @Override
    public final zzag addPolygon(PolygonOptions2 polygonOptions2) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, polygonOptions2);
        Parcel reply = zzJ(10, data);
        zzag result = zzaf.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzaj addPolyline(PolylineOptions2 polylineOptions2) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, polylineOptions2);
        Parcel reply = zzJ(9, data);
        zzaj result = zzai.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final zzam addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, tileOverlayOptions);
        Parcel reply = zzJ(13, data);
        zzam result = zzal.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Sends only the camera update under code 5. moveCamera sends the same single argument under
     * code 4, so the two differ only in the remote method the code selects.
     */
    @Override
    public final void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, cameraUpdate);
        zzc(5, data);
    }

    @Override
    public final void animateCameraWithCallback(IObjectWrapper cameraUpdate, CancelableCallback cancelableCallback) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, cameraUpdate);
        zzc.zze(data, cancelableCallback);
        zzc(6, data);
    }

    /**
     * Writes the camera update, then the int i, then the callback. Parcel contents are read back
     * by position, so reordering these writes would shift every value into the wrong slot on the
     * remote side.
     */
    @Override
    public final void animateCameraWithDurationAndCallback(IObjectWrapper cameraUpdate, int i, CancelableCallback cancelableCallback) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, cameraUpdate);
        data.writeInt(i);
        zzc.zze(data, cancelableCallback);
        zzc(7, data);
    }

    /**
     * Sends the empty Parcel from zza() directly under code 14. The other no-argument calls, such
     * as stopAnimation and the lifecycle calls, do the same.
     */
    @Override
    public final void clear() throws RemoteException {
        zzc(14, zza());
    }

    /**
     * Builds the result with zzc.zza and CameraPosition.CREATOR under code 1 and casts it. The
     * value is taken out before the reply is recycled.
     */
    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        Parcel reply = zzJ(1, zza());
        CameraPosition cameraPosition = (CameraPosition) zzc.zza(reply, CameraPosition.CREATOR);
        reply.recycle();
        return cameraPosition;
    }

    @Override
    public final zzo getFeatureLayer(FeatureLayerOptions featureLayerOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, featureLayerOptions);
        Parcel reply = zzJ(112, data);
        zzo result = zzn.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Writes no arguments, and zzt.zzb turns the binder in the reply into a zzu handle.
     * getMapCapabilities (code 109) and getFeatureLayer (code 112, with its options written first)
     * return their handles the same way.
     */
    @Override
    public final zzu getFocusedBuilding() throws RemoteException {
        Parcel reply = zzJ(44, zza());
        zzu result = zzt.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Passes the ready callback under code 53 and reads no reply, so any result can reach the
     * caller only through that callback.
     */
    @Override
    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapReadyCallback);
        zzc(53, data);
    }

    @Override
    public final zzaa getMapCapabilities() throws RemoteException {
        Parcel reply = zzJ(109, zza());
        zzaa result = zzz.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Reads a plain int from the reply under code 15. getMaxZoomLevel and getMinZoomLevel read a
     * float the same way under codes 2 and 3.
     */
    @Override
    public final int getMapType() throws RemoteException {
        Parcel reply = zzJ(15, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final float getMaxZoomLevel() throws RemoteException {
        Parcel reply = zzJ(2, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final float getMinZoomLevel() throws RemoteException {
        Parcel reply = zzJ(3, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    /**
     * Builds a Location from the reply with Location.CREATOR under code 23, on the same zzc.zza
     * path as getCameraPosition.
     */
    @Override
    public final Location getMyLocation() throws RemoteException {
        Parcel reply = zzJ(23, zza());
        Location location = (Location) zzc.zza(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    /**
     * A null binder in the reply yields null. Otherwise queryLocalInterface returns the delegate
     * directly when it lives in this process under the IProjectionDelegate descriptor and is a
     * StreetViewProjection. In every other case, including a remote binder whose query returns
     * null, the binder is wrapped in a new ProjectionProxy.
     */
    @Override
    public final StreetViewProjection getProjection() throws RemoteException {
        StreetViewProjection streetViewProjection;
        Parcel reply = zzJ(26, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            streetViewProjection = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
            streetViewProjection = queryLocalInterface instanceof StreetViewProjection ? (StreetViewProjection) queryLocalInterface : new ProjectionProxy(readStrongBinder);
        }
        reply.recycle();
        return streetViewProjection;
    }

    /**
     * Makes the same null check and local-or-proxy choice as getProjection, under code 25 with the
     * IUiSettingsDelegate descriptor and UiSettingsProxy as the fallback.
     */
    @Override
    public final UiSettings getUiSettings() throws RemoteException {
        UiSettings uiSettings;
        Parcel reply = zzJ(25, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            uiSettings = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            uiSettings = queryLocalInterface instanceof UiSettings ? (UiSettings) queryLocalInterface : new UiSettingsProxy(readStrongBinder);
        }
        reply.recycle();
        return uiSettings;
    }

    /**
     * Boolean getters read their answer with zzc.zzf. Their codes sit next to their setters: 40
     * and 41 for buildings, 19 and 20 for indoor, 17 and 18 for traffic, 21 and 22 for
     * my-location.
     */
    @Override
    public final boolean isBuildingsEnabled() throws RemoteException {
        Parcel reply = zzJ(40, zza());
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isIndoorEnabled() throws RemoteException {
        Parcel reply = zzJ(19, zza());
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isMyLocationEnabled() throws RemoteException {
        Parcel reply = zzJ(21, zza());
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isTrafficEnabled() throws RemoteException {
        Parcel reply = zzJ(17, zza());
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, cameraUpdate);
        zzc(4, data);
    }

    /**
     * The lifecycle calls use codes 54 to 58 (onCreate, onResume, onPause, onDestroy,
     * onLowMemory), plus 101 and 102 for onStart and onStop. Each is sent without reading a reply,
     * so a failure shows up only as a thrown RemoteException.
     */
    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, bundle);
        zzc(54, data);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        zzc(57, zza());
    }

    /**
     * Sends the Bundle under code 81. onExitAmbient uses code 82 and writes no arguments.
     */
    @Override
    public final void onEnterAmbient(Bundle bundle) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, bundle);
        zzc(81, data);
    }

    @Override
    public final void onExitAmbient() throws RemoteException {
        zzc(82, zza());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        zzc(58, zza());
    }

    @Override
    public final void onPause() throws RemoteException {
        zzc(56, zza());
    }

    @Override
    public final void onResume() throws RemoteException {
        zzc(55, zza());
    }

    /**
     * Writes the caller's Bundle into the request and may refill that same object from the reply.
     * The saved state therefore appears in the Bundle the caller passed in, not in a returned
     * value.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, bundle);
        Parcel reply = zzJ(60, data);
        // The leading int works as a presence flag. On 0 nothing more is read and the Bundle stays
        // as it was. On any other value, readFromParcel loads the rest of the reply into it.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void onStart() throws RemoteException {
        zzc(101, zza());
    }

    @Override
    public final void onStop() throws RemoteException {
        zzc(102, zza());
    }

    @Override
    public final void removeOnMapCapabilitiesChangedListener(OnMapCapabilitiesChangedListener onMapCapabilitiesChangedListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapCapabilitiesChangedListener);
        zzc(111, data);
    }

    /**
     * Code 94 carries no arguments. It sits with setMinZoomPreference (92) and
     * setMaxZoomPreference (93), which each write a single float.
     */
    @Override
    public final void resetMinMaxZoomPreference() throws RemoteException {
        zzc(94, zza());
    }

    /**
     * Booleans are sent as an int, 1 for true and 0 for false. setMyLocationEnabled,
     * setTrafficEnabled and setWatermarkEnabled encode them the same way.
     */
    @Override
    public final void setBuildingsEnabled(boolean z) throws RemoteException {
        Parcel data = zza();
        int i = zzc.zza;
        data.writeInt(z ? 1 : 0);
        zzc(41, data);
    }

    /**
     * Parcel.writeString also accepts null, so a null description is sent as is under code 61.
     */
    @Override
    public final void setContentDescription(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzc(61, data);
    }

    /**
     * Unlike the other boolean setters, this one is sent with zzJ and returns the remote's boolean
     * answer, read with zzc.zzf.
     */
    @Override
    public final boolean setIndoorEnabled(boolean z) throws RemoteException {
        Parcel data = zza();
        int i = zzc.zza;
        data.writeInt(z ? 1 : 0);
        Parcel reply = zzJ(20, data);
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    /**
     * Sends the adapter under code 33. If the adapter is an InfoWindowAdapterStub, the remote's
     * later calls reach it through that stub's zza dispatch on codes 1 and 2.
     */
    @Override
    public final void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, infoWindowAdapter);
        zzc(33, data);
    }

    @Override
    public final void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, latLngBounds);
        zzc(95, data);
    }

    /**
     * Sends the source under code 24. A LocationSourceStub receives the remote's activate and
     * deactivate calls through its own codes 1 and 2.
     */
    @Override
    public final void setLocationSource(LocationSource locationSource) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, locationSource);
        zzc(24, data);
    }

    /**
     * Sends the style options under code 91 and returns the remote's boolean, read from the reply
     * before it is recycled.
     */
    @Override
    public final boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, mapStyleOptions);
        Parcel reply = zzJ(91, data);
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }

    /**
     * Writes the type as a raw int with no range check in this method. getMapType reads it back
     * under code 15.
     */
    @Override
    public final void setMapType(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(16, data);
    }

    @Override
    public final void setMaxZoomPreference(float f) throws RemoteException {
        Parcel data = zza();
        data.writeFloat(f);
        zzc(93, data);
    }

    @Override
    public final void setMinZoomPreference(float f) throws RemoteException {
        Parcel data = zza();
        data.writeFloat(f);
        zzc(92, data);
    }

    @Override
    public final void setMyLocationEnabled(boolean z) throws RemoteException {
        Parcel data = zza();
        int i = zzc.zza;
        data.writeInt(z ? 1 : 0);
        zzc(22, data);
    }

    /**
     * Each listener setter writes one interface argument with zzc.zze and sends it with zzc,
     * reading no reply. The camera listeners use 27 for change and 96 to 99 for move-started,
     * move, move-canceled and idle.
     */
    @Override
    public final void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCameraChangeListener);
        zzc(27, data);
    }

    @Override
    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCameraIdleListener);
        zzc(99, data);
    }

    @Override
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCameraMoveCanceledListener);
        zzc(98, data);
    }

    @Override
    public final void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCameraMoveListener);
        zzc(97, data);
    }

    @Override
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCameraMoveStartedListener);
        zzc(96, data);
    }

    /**
     * The shape and overlay click listeners use codes in the 80s: 83 for ground overlay, 85 for
     * polygon, 87 for polyline and 89 for circle.
     */
    @Override
    public final void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onCircleClickListener);
        zzc(89, data);
    }

    @Override
    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onGroundOverlayClickListener);
        zzc(83, data);
    }

    @Override
    public final void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onIndoorStateChangeListener);
        zzc(45, data);
    }

    /**
     * The info-window listeners are spread over 32 for click, 84 for long click and 86 for close.
     */
    @Override
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onInfoWindowClickListener);
        zzc(32, data);
    }

    @Override
    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onInfoWindowCloseListener);
        zzc(86, data);
    }

    @Override
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onInfoWindowLongClickListener);
        zzc(84, data);
    }

    /**
     * Code 28. An OnMapClickListenerStub passed here receives each click through its code 1 and
     * gets the LatLng.
     */
    @Override
    public final void setOnMapClickListener(OnMapClickListener onMapClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapClickListener);
        zzc(28, data);
    }

    @Override
    public final void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapLoadedCallback);
        zzc(42, data);
    }

    @Override
    public final void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMapLongClickListener);
        zzc(29, data);
    }

    @Override
    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMarkerClickListener);
        zzc(30, data);
    }

    @Override
    public final void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMarkerDragListener);
        zzc(31, data);
    }

    @Override
    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMyLocationButtonClickListener);
        zzc(37, data);
    }

    /**
     * The my-location listeners use 36 for change, 37 for the button click and 107 for
     * OnMyLocationClickListener.
     */
    @Override
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMyLocationChangeListener);
        zzc(36, data);
    }

    @Override
    public final void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onMyLocationClickListener);
        zzc(107, data);
    }

    @Override
    public final void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onPoiClickListener);
        zzc(80, data);
    }

    @Override
    public final void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onPolygonClickListener);
        zzc(85, data);
    }

    @Override
    public final void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, onPolylineClickListener);
        zzc(87, data);
    }

    /**
     * Writes i, i2, i3 and i4 in that order under code 39. The remote reads them by position, so
     * the order of the caller's arguments is all that tells the four values apart.
     */
    @Override
    public final void setPadding(int i, int i2, int i3, int i4) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        data.writeInt(i2);
        data.writeInt(i3);
        data.writeInt(i4);
        zzc(39, data);
    }

    @Override
    public final void setTrafficEnabled(boolean z) throws RemoteException {
        Parcel data = zza();
        int i = zzc.zza;
        data.writeInt(z ? 1 : 0);
        zzc(18, data);
    }

    @Override
    public final void setWatermarkEnabled(boolean z) throws RemoteException {
        Parcel data = zza();
        int i = zzc.zza;
        data.writeInt(z ? 1 : 0);
        zzc(51, data);
    }

    /**
     * Writes the callback before the IObjectWrapper and reads no reply, so the snapshot can only
     * come back through the callback.
     */
    @Override
    public final void snapshot(SnapshotReadyCallback snapshotReadyCallback, IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, snapshotReadyCallback);
        zzc.zze(data, objectWrapper);
        zzc(38, data);
    }

    /**
     * Matches snapshot, but uses code 71 and has no wrapper argument.
     */
    @Override
    public final void snapshotForTest(SnapshotReadyCallback snapshotReadyCallback) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, snapshotReadyCallback);
        zzc(71, data);
    }

    @Override
    public final void stopAnimation() throws RemoteException {
        zzc(8, zza());
    }

    /**
     * Asks the remote under code 59 and returns the boolean read with zzc.zzf. Like every zzJ call
     * in this class, it recycles the reply before returning.
     */
    @Override
    public final boolean useViewLifecycleWhenInFragment() throws RemoteException {
        Parcel reply = zzJ(59, zza());
        boolean result = zzc.zzf(reply);
        reply.recycle();
        return result;
    }
}
