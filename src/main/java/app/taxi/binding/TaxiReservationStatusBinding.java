/*
 * Wraps one inflated reservation status layout and exposes its descendant views as typed, non-null
 * fields, so callers can reach them without their own findViewById calls. The two inflate methods
 * build the view tree from LayoutRes.taxi_reservation_status_layout and then pass it to bind. bind
 * looks up every required child by its ViewIds constant, fails fast with a NullPointerException
 * naming the first absent id, and hands all results to the private constructor. After that the
 * object only holds references: the view objects stay live, and changes made through the fields
 * show on screen.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances exist only through bind, directly or through inflate, so every public field refers to
 * a view found under the root at bind time.
 */
public final class TaxiReservationStatusBinding implements ViewBinding {

    /**
     * The outermost view passed to bind, cast to ConstraintLayout; getRoot returns it so callers
     * can add it to a hierarchy or set it as content.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Views whose names start with reservationInfo are found anywhere beneath the root, not only
     * among its direct children, so their nesting in the layout does not matter to this class.
     */
    @NonNull public final ConstraintLayout reservationInfoBottom;
    @NonNull public final ImageButton reservationInfoCallBtn;
    @NonNull public final TextView reservationInfoCallTextview;
    @NonNull public final TextView reservationInfoCar;
    @NonNull public final TextView reservationInfoCarNumber;
    /**
     * Declared as plain View because bind does not cast it, so any view class with this id is
     * accepted.
     */
    @NonNull public final View reservationInfoDivider;
    @NonNull public final TextView reservationInfoDriver;
    @NonNull public final ConstraintLayout reservationInfoDriverLayout;
    /**
     * Typed as CircleImageView from the de.hdodenhof library; bind casts to it, so a view of
     * another class with this id fails with ClassCastException.
     */
    @NonNull public final CircleImageView reservationInfoImage;
    /**
     * The reservationNoti group is looked up the same way, and each member is required.
     */
    @NonNull public final ImageView reservationNotiIcon;
    @NonNull public final ConstraintLayout reservationNotiLayout;
    @NonNull public final TextView reservationNotiMessage;
    @NonNull public final TextView reservationNotiTitle;
    @NonNull public final ConstraintLayout reservationNotiTitleLayout;
    /**
     * The status group: a container, three indexed text rows, confirm texts and dots in top,
     * middle and bottom positions, and spacing views.
     */
    @NonNull public final ConstraintLayout statusArea;
    @NonNull public final TextView statusConfirmText1;
    @NonNull public final TextView statusConfirmText2;
    @NonNull public final TextView statusConfirmText3;
    /**
     * Each dot position has both an ImageView and a LottieAnimationView, and bind requires both,
     * so neither can be left out of the layout even if a caller uses only one.
     */
    @NonNull public final ImageView statusDotBottom;
    @NonNull public final LottieAnimationView statusDotBottomAni;
    @NonNull public final ImageView statusDotMiddle;
    @NonNull public final LottieAnimationView statusDotMiddleAni;
    @NonNull public final ImageView statusDotTop;
    @NonNull public final LottieAnimationView statusDotTopAni;
    @NonNull public final ConstraintLayout statusLayout;
    /**
     * Space views are kept as fields even though they only take up room, because bind requires
     * every id it lists.
     */
    @NonNull public final Space statusLeftSpace;
    @NonNull public final Space statusSpace1;
    @NonNull public final Space statusSpace2;
    @NonNull public final TextView statusText1;
    @NonNull public final TextView statusText2;
    @NonNull public final TextView statusText3;

    /**
     * Private so that only bind builds instances, and bind calls it only after all 31 child
     * lookups and the root cast have succeeded, so the non-null annotations hold.
     */
    private TaxiReservationStatusBinding(@NonNull ConstraintLayout root,
                                         @NonNull ConstraintLayout reservationInfoBottom,
                                         @NonNull ImageButton reservationInfoCallBtn,
                                         @NonNull TextView reservationInfoCallTextview,
                                         @NonNull TextView reservationInfoCar,
                                         @NonNull TextView reservationInfoCarNumber,
                                         @NonNull View reservationInfoDivider,
                                         @NonNull TextView reservationInfoDriver,
                                         @NonNull ConstraintLayout reservationInfoDriverLayout,
                                         @NonNull CircleImageView reservationInfoImage,
                                         @NonNull ImageView reservationNotiIcon,
                                         @NonNull ConstraintLayout reservationNotiLayout,
                                         @NonNull TextView reservationNotiMessage,
                                         @NonNull TextView reservationNotiTitle,
                                         @NonNull ConstraintLayout reservationNotiTitleLayout,
                                         @NonNull ConstraintLayout statusArea,
                                         @NonNull TextView statusConfirmText1,
                                         @NonNull TextView statusConfirmText2,
                                         @NonNull TextView statusConfirmText3,
                                         @NonNull ImageView statusDotBottom,
                                         @NonNull LottieAnimationView statusDotBottomAni,
                                         @NonNull ImageView statusDotMiddle,
                                         @NonNull LottieAnimationView statusDotMiddleAni,
                                         @NonNull ImageView statusDotTop,
                                         @NonNull LottieAnimationView statusDotTopAni,
                                         @NonNull ConstraintLayout statusLayout,
                                         @NonNull Space statusLeftSpace,
                                         @NonNull Space statusSpace1,
                                         @NonNull Space statusSpace2,
                                         @NonNull TextView statusText1,
                                         @NonNull TextView statusText2,
                                         @NonNull TextView statusText3) {
        // Plain field copies with no checks of their own; the null checks all happen in bind
        // before this runs.
        this.root = root;
        this.reservationInfoBottom = reservationInfoBottom;
        this.reservationInfoCallBtn = reservationInfoCallBtn;
        this.reservationInfoCallTextview = reservationInfoCallTextview;
        this.reservationInfoCar = reservationInfoCar;
        this.reservationInfoCarNumber = reservationInfoCarNumber;
        this.reservationInfoDivider = reservationInfoDivider;
        this.reservationInfoDriver = reservationInfoDriver;
        this.reservationInfoDriverLayout = reservationInfoDriverLayout;
        this.reservationInfoImage = reservationInfoImage;
        this.reservationNotiIcon = reservationNotiIcon;
        this.reservationNotiLayout = reservationNotiLayout;
        this.reservationNotiMessage = reservationNotiMessage;
        this.reservationNotiTitle = reservationNotiTitle;
        this.reservationNotiTitleLayout = reservationNotiTitleLayout;
        this.statusArea = statusArea;
        this.statusConfirmText1 = statusConfirmText1;
        this.statusConfirmText2 = statusConfirmText2;
        this.statusConfirmText3 = statusConfirmText3;
        this.statusDotBottom = statusDotBottom;
        this.statusDotBottomAni = statusDotBottomAni;
        this.statusDotMiddle = statusDotMiddle;
        this.statusDotMiddleAni = statusDotMiddleAni;
        this.statusDotTop = statusDotTop;
        this.statusDotTopAni = statusDotTopAni;
        this.statusLayout = statusLayout;
        this.statusLeftSpace = statusLeftSpace;
        this.statusSpace1 = statusSpace1;
        this.statusSpace2 = statusSpace2;
        this.statusText1 = statusText1;
        this.statusText2 = statusText2;
        this.statusText3 = statusText3;
    }

    /**
     * Binds an existing view tree, such as one inflated elsewhere or one passed to a list view
     * holder, by searching rootView's descendants for each required id in the fixed order below.
     * The first lookup that returns null stops the method, so at most one missing id is ever
     * reported even if several are absent.
     */
    @NonNull
    public static TaxiReservationStatusBinding bind(@NonNull View rootView) {
        // A single id variable is reused for every lookup, so the failure message below always
        // names the id that was just looked for and not an earlier one.
        int id = ViewIds.reservation_info_bottom;
        ConstraintLayout reservationInfoBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the int id back into its package:type/entry name for the message;
        // for example, if status_text2 is absent, every earlier lookup succeeds and the exception
        // text ends with id/status_text2.
        if (reservationInfoBottom == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_call_btn;
        // Each lookup is cast straight to the field's type, so a view with the right id but an
        // incompatible class fails here with ClassCastException rather than with the missing-view
        // message.
        ImageButton reservationInfoCallBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoCallBtn == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_call_textview;
        TextView reservationInfoCallTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoCallTextview == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_car;
        TextView reservationInfoCar = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoCar == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_car_number;
        TextView reservationInfoCarNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoCarNumber == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_divider;
        // No cast here, matching the View-typed field; only absence of the id can fail this step.
        View reservationInfoDivider = ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoDivider == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_driver;
        TextView reservationInfoDriver = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoDriver == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_driver_layout;
        ConstraintLayout reservationInfoDriverLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoDriverLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_info_image;
        // The cast to CircleImageView needs the view with this id to be that class or a subclass
        // of it.
        CircleImageView reservationInfoImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
        if (reservationInfoImage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_noti_icon;
        ImageView reservationNotiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (reservationNotiIcon == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_noti_layout;
        ConstraintLayout reservationNotiLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (reservationNotiLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_noti_message;
        TextView reservationNotiMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationNotiMessage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_noti_title;
        TextView reservationNotiTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationNotiTitle == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_noti_title_layout;
        ConstraintLayout reservationNotiTitleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (reservationNotiTitleLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // The status container is checked here like every other child; its own children are found
        // from rootView as well, not from statusArea.
        id = ViewIds.status_area;
        ConstraintLayout statusArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (statusArea == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_confirm_text1;
        TextView statusConfirmText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusConfirmText1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_confirm_text2;
        TextView statusConfirmText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusConfirmText2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_confirm_text3;
        TextView statusConfirmText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusConfirmText3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_bottom;
        ImageView statusDotBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotBottom == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_bottom_ani;
        // The Lottie views are checked for presence only; their animation state is left as the
        // layout set it.
        LottieAnimationView statusDotBottomAni = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotBottomAni == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_middle;
        ImageView statusDotMiddle = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotMiddle == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_middle_ani;
        LottieAnimationView statusDotMiddleAni = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotMiddleAni == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_top;
        ImageView statusDotTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotTop == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_dot_top_ani;
        LottieAnimationView statusDotTopAni = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (statusDotTopAni == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_layout;
        ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (statusLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_left_space;
        // Space lookups follow the same rule: a missing Space throws just as a missing text view
        // would.
        Space statusLeftSpace = (Space) ViewBindings.findChildViewById(rootView, id);
        if (statusLeftSpace == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_space1;
        Space statusSpace1 = (Space) ViewBindings.findChildViewById(rootView, id);
        if (statusSpace1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_space2;
        Space statusSpace2 = (Space) ViewBindings.findChildViewById(rootView, id);
        if (statusSpace2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_text1;
        TextView statusText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_text2;
        TextView statusText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.status_text3;
        TextView statusText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // The root cast comes last, so a root that is not a ConstraintLayout fails with
        // ClassCastException only after every child was found; arguments follow the constructor's
        // parameter order exactly, and swapping two same-typed arguments would compile yet bind
        // the wrong views.
        return new TaxiReservationStatusBinding((ConstraintLayout) rootView,
                reservationInfoBottom,
                reservationInfoCallBtn,
                reservationInfoCallTextview,
                reservationInfoCar,
                reservationInfoCarNumber,
                reservationInfoDivider,
                reservationInfoDriver,
                reservationInfoDriverLayout,
                reservationInfoImage,
                reservationNotiIcon,
                reservationNotiLayout,
                reservationNotiMessage,
                reservationNotiTitle,
                reservationNotiTitleLayout,
                statusArea,
                statusConfirmText1,
                statusConfirmText2,
                statusConfirmText3,
                statusDotBottom,
                statusDotBottomAni,
                statusDotMiddle,
                statusDotMiddleAni,
                statusDotTop,
                statusDotTopAni,
                statusLayout,
                statusLeftSpace,
                statusSpace1,
                statusSpace2,
                statusText1,
                statusText2,
                statusText3
        );
    }

    /**
     * Shorthand for inflating with no parent: with a null parent the inflater has no container to
     * build layout params for the root, so the root's layout_ attributes have no effect until the
     * caller adds it somewhere.
     */
    @NonNull
    public static TaxiReservationStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with a null parent and attachToParent
     * true, the addView call throws NullPointerException.
     */
    @NonNull
    public static TaxiReservationStatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, because inflating with attach true would return the
        // parent instead of the new root, and bind would then search and cast the wrong view;
        // parent still supplies layout params here.
        View rootView = inflater.inflate(LayoutRes.taxi_reservation_status_layout, parent, false);
        // The view is added to parent before bind runs, so if bind throws, the new view stays
        // attached to parent.
        if (attachToParent) parent.addView(rootView);
        // Binding the freshly inflated root means the returned object and rootView share the same
        // live views.
        return bind(rootView);
    }

    /**
     * Returns the same ConstraintLayout that bind received, typed more narrowly than ViewBinding's
     * View return type.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
