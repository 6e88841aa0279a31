/*
 * Binds a FrameLayout-rooted layout that holds one MapView. inflate builds it from
 * Layouts.fragment_now_here_map and passes it to bind. bind finds the MapView among the root's
 * descendants and throws when it is absent; with only one child, an early check replaces the
 * nested chain.
 */
package app.nowhere2;

import app.resources2.Ids;
import app.resources2.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;

public final class NowHereMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MapView mapView;

    private NowHereMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public static NowHereMapBinding bind(@NonNull View view) {
        MapView mapView;
        // The id is kept in a local so the same value drives both the lookup and the error
        // message.
        int int_map_view = Ids.map_view;
        mapView = ViewBindings.findChildViewById(view, int_map_view);
        if (mapView == null) {
            String resourceName = view.getResources().getResourceName(int_map_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The FrameLayout cast comes after the lookup, so a wrong root type throws
        // ClassCastException only when the MapView exists.
        return new NowHereMapBinding((FrameLayout) view, mapView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NowHereMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static NowHereMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View view = inflater.inflate(Layouts.fragment_now_here_map, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(view);
        }
        return bind(view);
    }
}
