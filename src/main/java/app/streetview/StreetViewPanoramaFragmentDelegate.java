/*
 * Declares the delegate behind a Street View panorama fragment, in parallel with the map fragment
 * delegate. It redeclares the LifecycleDelegate callbacks with nullness annotations and adds
 * getStreetViewPanoramaAsync, which delivers the panorama to an OnStreetViewPanoramaReadyCallback
 * instead of returning it.
 */
package app.streetview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;

public interface StreetViewPanoramaFragmentDelegate extends LifecycleDelegate {
    void getStreetViewPanoramaAsync(@NonNull OnStreetViewPanoramaReadyCallback onstreetviewpanoramareadycallback);

    @Override
    void onCreate(Bundle bundle);

    /**
     * Must return a non-null view. The container and the saved-state bundle may be null.
     */
    @Override
    @NonNull
    View onCreateView(@NonNull LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle);

    @Override
    void onDestroy();

    @Override
    void onDestroyView();

    @Override
    void onInflate(@NonNull Activity activity, @NonNull Bundle bundle, Bundle bundle2);

    @Override
    void onLowMemory();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onSaveInstanceState(@NonNull Bundle bundle);

    @Override
    void onStart();

    @Override
    void onStop();
}
