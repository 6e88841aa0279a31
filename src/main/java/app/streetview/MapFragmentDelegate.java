/*
 * Declares the delegate behind a map fragment: the LifecycleDelegate callbacks, redeclared here
 * with nullness annotations, plus getMapAsync. The map is never returned directly; the caller
 * reaches it only through the OnMapReadyCallback passed to getMapAsync.
 */
package app.streetview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.OnMapReadyCallback;

public interface MapFragmentDelegate extends LifecycleDelegate {
    /**
     * The callback must be non-null, and the method returns nothing, so the map is delivered
     * through the callback rather than a return value.
     */
    void getMapAsync(@NonNull OnMapReadyCallback onmapreadycallback);

    @Override
    void onCreate(Bundle bundle);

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
