/*
 * Binds a CoordinatorLayout-rooted screen and exposes 21 of its descendants as public final
 * fields: buttons, image and text views, nested ConstraintLayouts, two Compose hosts, a Group, a
 * fragment container and a CircleImageView. inflate builds the tree from
 * Layouts.activity_now_here_main and passes it to bind. bind checks each child in turn through a
 * chain of nested ifs and builds the instance only in the innermost branch. Any absent child drops
 * control out of the whole chain to a single throw that names it. Callers read the fields
 * directly; the class adds no listeners and keeps no state beyond these references.
 */
package app.nowhere2;

import app.resources2.Ids;
import app.resources2.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NowHereMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton btnCurrentLocation;
    /**
     * Declared as a ConstraintLayout rather than a Button, so any click handling on it goes
     * through the general View methods.
     */
    @NonNull
    public final ConstraintLayout btnWriteFeed;
    /**
     * A ComposeView hosts Compose UI inside the View tree and draws nothing until content is set
     * on it, which this class never does.
     */
    @NonNull
    public final ComposeView composeCommunityBottomSheet;
    @NonNull
    public final ComposeView composePoiDetailBottomSheet;
    @NonNull
    public final ConstraintLayout focusedPoi;
    @NonNull
    public final ImageView focusedPoiImage;
    @NonNull
    public final TextView focusedPoiName;
    @NonNull
    public final ConstraintLayout focusedRegion;
    @NonNull
    public final ImageView focusedRegionImage;
    @NonNull
    public final TextView focusedRegionMovingCount;
    @NonNull
    public final TextView focusedRegionName;
    /**
     * The Group is found like any other view, but it does not contain the views it controls; it
     * applies its visibility to the views it references by id.
     */
    @NonNull
    public final Group focusedTitleBar;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final ImageView imageSearchLocation;
    @NonNull
    public final ImageView imageSearchRegion;
    @NonNull
    public final ImageView imageWriteFeed;
    @NonNull
    public final ConstraintLayout layoutCurrentLocation;
    @NonNull
    public final ConstraintLayout layoutFocusedRegionInfo;
    /**
     * Only the container view is kept; fragments shown in it are added and removed by a
     * FragmentManager.
     */
    @NonNull
    public final FragmentContainerView mapFragmentContainer;
    /**
     * The layout must declare CircleImageView, or a subclass of it, at this id, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final CircleImageView profileImage;

    private NowHereMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton backButton, @NonNull
    ImageButton btnCurrentLocation, @NonNull ConstraintLayout btnWriteFeed, @NonNull ComposeView
                                           composeCommunityBottomSheet, @NonNull ComposeView composePoiDetailBottomSheet, @NonNull ConstraintLayout
                                           focusedPoi, @NonNull ImageView focusedPoiImage, @NonNull TextView focusedPoiName, @NonNull ConstraintLayout focusedRegion,
                               @NonNull ImageView focusedRegionImage, @NonNull TextView focusedRegionMovingCount, @NonNull TextView focusedRegionName,
                               @NonNull Group focusedTitleBar, @NonNull ConstraintLayout header, @NonNull ImageView imageSearchLocation, @NonNull ImageView
                                           imageSearchRegion, @NonNull ImageView imageWriteFeed, @NonNull ConstraintLayout layoutCurrentLocation, @NonNull ConstraintLayout
                                           layoutFocusedRegionInfo, @NonNull FragmentContainerView mapFragmentContainer, @NonNull CircleImageView profileImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnCurrentLocation = btnCurrentLocation;
        this.btnWriteFeed = btnWriteFeed;
        this.composeCommunityBottomSheet = composeCommunityBottomSheet;
        this.composePoiDetailBottomSheet = composePoiDetailBottomSheet;
        this.focusedPoi = focusedPoi;
        this.focusedPoiImage = focusedPoiImage;
        this.focusedPoiName = focusedPoiName;
        this.focusedRegion = focusedRegion;
        this.focusedRegionImage = focusedRegionImage;
        this.focusedRegionMovingCount = focusedRegionMovingCount;
        this.focusedRegionName = focusedRegionName;
        this.focusedTitleBar = focusedTitleBar;
        this.header = header;
        this.imageSearchLocation = imageSearchLocation;
        this.imageSearchRegion = imageSearchRegion;
        this.imageWriteFeed = imageWriteFeed;
        this.layoutCurrentLocation = layoutCurrentLocation;
        this.layoutFocusedRegionInfo = layoutFocusedRegionInfo;
        this.mapFragmentContainer = mapFragmentContainer;
        this.profileImage = profileImage;
    }

    @NonNull
    public static NowHereMainBinding bind(@NonNull View view) {
        // Holds the id of the view looked up last, so a failure reports the missing one.
        int id;
        ImageButton backButton;
        id = Ids.back_button;
        // Lookups start here and run in field declaration order. Each is a separate walk of the
        // root's descendants that skips the root itself and returns the first match in child index
        // order.
        backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            ImageButton btnCurrentLocation;
            id = Ids.btn_current_location;
            btnCurrentLocation = ViewBindings.findChildViewById(view, id);
            if (btnCurrentLocation != null) {
                ConstraintLayout btnWriteFeed;
                id = Ids.btn_write_feed;
                btnWriteFeed = ViewBindings.findChildViewById(view, id);
                if (btnWriteFeed != null) {
                    ComposeView composeCommunityBottomSheet;
                    id = Ids.compose_community_bottom_sheet;
                    // Both Compose hosts are matched by id alone, so the lookup succeeds whether
                    // or not content has been set on them.
                    composeCommunityBottomSheet = ViewBindings.findChildViewById(view, id);
                    if (composeCommunityBottomSheet != null) {
                        ComposeView composePoiDetailBottomSheet;
                        id = Ids.compose_poi_detail_bottom_sheet;
                        composePoiDetailBottomSheet = ViewBindings.findChildViewById(view, id);
                        if (composePoiDetailBottomSheet != null) {
                            ConstraintLayout focusedPoi;
                            id = Ids.focused_poi;
                            // By this point five lookups have succeeded. If focused_poi is absent,
                            // control skips every later lookup and the error names this id.
                            focusedPoi = ViewBindings.findChildViewById(view, id);
                            if (focusedPoi != null) {
                                ImageView focusedPoiImage;
                                id = Ids.focused_poi_image;
                                focusedPoiImage = ViewBindings.findChildViewById(view, id);
                                if (focusedPoiImage != null) {
                                    TextView focusedPoiName;
                                    id = Ids.focused_poi_name;
                                    focusedPoiName = ViewBindings.findChildViewById(view, id);
                                    if (focusedPoiName != null) {
                                        ConstraintLayout focusedRegion;
                                        id = Ids.focused_region;
                                        focusedRegion = ViewBindings.findChildViewById(view, id);
                                        // Each found view nests one level deeper. Reordering these
                                        // steps changes only which missing id is reported first,
                                        // never the result when every view exists.
                                        if (focusedRegion != null) {
                                            ImageView focusedRegionImage;
                                            id = Ids.focused_region_image;
                                            focusedRegionImage = ViewBindings.findChildViewById(view, id);
                                            if (focusedRegionImage != null) {
                                                TextView focusedRegionMovingCount;
                                                id = Ids.focused_region_moving_count;
                                                focusedRegionMovingCount = ViewBindings.findChildViewById(view, id);
                                                if (focusedRegionMovingCount != null) {
                                                    TextView focusedRegionName;
                                                    id = Ids.focused_region_name;
                                                    focusedRegionName = ViewBindings.findChildViewById(view, id);
                                                    if (focusedRegionName != null) {
                                                        Group focusedTitleBar;
                                                        id = Ids.focused_title_bar;
                                                        // A Group is matched by its own id like any view;
                                                        // the views it controls are looked up separately, if
                                                        // at all.
                                                        focusedTitleBar = ViewBindings.findChildViewById(view, id);
                                                        if (focusedTitleBar != null) {
                                                            ConstraintLayout header;
                                                            id = Ids.header;
                                                            header = ViewBindings.findChildViewById(view, id);
                                                            if (header != null) {
                                                                ImageView imageSearchLocation;
                                                                id = Ids.image_search_location;
                                                                imageSearchLocation = ViewBindings.findChildViewById(view, id);
                                                                if (imageSearchLocation != null) {
                                                                    ImageView imageSearchRegion;
                                                                    id = Ids.image_search_region;
                                                                    imageSearchRegion = ViewBindings.findChildViewById(view, id);
                                                                    if (imageSearchRegion != null) {
                                                                        ImageView imageWriteFeed;
                                                                        id = Ids.image_write_feed;
                                                                        imageWriteFeed = ViewBindings.findChildViewById(view, id);
                                                                        if (imageWriteFeed != null) {
                                                                            ConstraintLayout layoutCurrentLocation;
                                                                            id = Ids.layout_current_location;
                                                                            layoutCurrentLocation = ViewBindings.findChildViewById(view, id);
                                                                            if (layoutCurrentLocation != null) {
                                                                                ConstraintLayout layoutFocusedRegionInfo;
                                                                                id = Ids.layout_focused_region_info;
                                                                                layoutFocusedRegionInfo = ViewBindings.findChildViewById(view, id);
                                                                                if (layoutFocusedRegionInfo != null) {
                                                                                    FragmentContainerView mapFragmentContainer;
                                                                                    id = Ids.map_fragment_container;
                                                                                    // Only the container is matched, so this succeeds
                                                                                    // whether or not a fragment has been attached to it
                                                                                    // yet.
                                                                                    mapFragmentContainer = ViewBindings.findChildViewById(view, id);
                                                                                    if (mapFragmentContainer != null) {
                                                                                        CircleImageView profileImage;
                                                                                        id = Ids.profile_image;
                                                                                        profileImage = ViewBindings.findChildViewById(view, id);
                                                                                        if (profileImage != null) {
                                                                                            // The innermost branch is the sole success path. The
                                                                                            // CoordinatorLayout cast happens only here, after
                                                                                            // all 21 lookups pass, and throws ClassCastException
                                                                                            // for any other root class.
                                                                                            return new NowHereMainBinding((CoordinatorLayout) view, backButton, btnCurrentLocation, btnWriteFeed, composeCommunityBottomSheet, composePoiDetailBottomSheet, focusedPoi, focusedPoiImage, focusedPoiName, focusedRegion, focusedRegionImage, focusedRegionMovingCount, focusedRegionName, focusedTitleBar, header, imageSearchLocation, imageSearchRegion, imageWriteFeed, layoutCurrentLocation, layoutFocusedRegionInfo, mapFragmentContainer, profileImage);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failing if falls through to here, with id left at the value of the failed lookup.
        // If profile_image is absent, all 20 earlier lookups succeed and the message names the
        // resource behind Ids.profile_image; if back_button is absent, nothing else is looked up
        // at all.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the same object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static NowHereMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no parent layout params until
        // it is added somewhere.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static NowHereMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only to build layout params. Attaching here would make inflate return
        // the parent instead of the CoordinatorLayout root that bind needs.
        View view = inflater.inflate(Layouts.activity_now_here_main, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a bind failure leaves it already attached to
            // parent. A null parent with attachToParent true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }
}
