/*
 * Wraps the view tree of the taxi_reservation_payment_info_layout layout in an object whose final
 * fields point straight at its child views, giving callers typed references instead of repeated ID
 * lookups. Control always ends in bind. The one-argument inflate delegates to the three-argument
 * inflate, which inflates the layout, optionally adds it to a parent and then hands the root to
 * bind. bind resolves every required child ID under the root in a fixed order and either builds
 * the holder through the private constructor or throws on the first ID it cannot find. Once built,
 * the holder keeps no other state and does no further lookups.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Instances exist only through bind, because the constructor is private, so every public field is
 * a non-null view that was present under the root when bind ran.
 */
public final class ReservationPaymentInfoBinding implements ViewBinding {
    /**
     * The inflated or bound root, stored after the cast in bind, so it must be a ConstraintLayout;
     * getRoot hands back this same object rather than looking anything up again.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are public and final: callers may change a view's properties, but the reference
     * itself always stays pointed at the view bind found.
     */
    @NonNull
    public final Space reservationBizSpace;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoBizGroupArea;

    @NonNull
    public final TextView reservationPaymentInfoBizGroupText;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoBizParent;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoCardArea;

    /**
     * Declared as plain View, unlike its neighbours, so any view class under this ID satisfies
     * bind.
     */
    @NonNull
    public final View reservationPaymentInfoCardDivider;

    @NonNull
    public final TextView reservationPaymentInfoCardText;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoCouponArea;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoCouponParent;

    @NonNull
    public final TextView reservationPaymentInfoCouponText;

    @NonNull
    public final TextView reservationPaymentInfoCouponTitle;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoFareArea;

    @NonNull
    public final TextView reservationPaymentInfoFareText;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoReservationFareArea;

    @NonNull
    public final TextView reservationPaymentInfoReservationFareText;

    @NonNull
    public final Space reservationPaymentInfoSpace;

    /**
     * reservationPaymentInfoSpace1 to reservationPaymentInfoSpace3 are IDs separate from
     * reservationPaymentInfoSpace, and each is looked up and null-checked on its own.
     */
    @NonNull
    public final Space reservationPaymentInfoSpace1;

    @NonNull
    public final Space reservationPaymentInfoSpace2;

    @NonNull
    public final Space reservationPaymentInfoSpace3;

    @NonNull
    public final TextView reservationPaymentInfoSurgeText;

    @NonNull
    public final TextView reservationPaymentInfoTitle;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoTollArea;

    @NonNull
    public final TextView reservationPaymentInfoTollText;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoTpointArea;

    @NonNull
    public final ConstraintLayout reservationPaymentInfoTpointParent;

    @NonNull
    public final TextView reservationPaymentInfoTpointText;

    /**
     * These two fields fall outside the reservationPaymentInfo prefix but are found under the same
     * root, and they are the last two views bind checks.
     */
    @NonNull
    public final Space reservationPaymentSpace;

    @NonNull
    public final Space reservationTollSpace;

    /**
     * Takes the root plus the 28 child views in the same order bind finds them and stores them
     * without any check, leaving the non-null guarantee to bind, its only caller.
     */
    private ReservationPaymentInfoBinding(@NonNull ConstraintLayout rootView,
        @NonNull Space reservationBizSpace, @NonNull ConstraintLayout reservationPaymentInfoBizGroupArea,
        @NonNull TextView reservationPaymentInfoBizGroupText,
        @NonNull ConstraintLayout reservationPaymentInfoBizParent,
        @NonNull ConstraintLayout reservationPaymentInfoCardArea,
        @NonNull View reservationPaymentInfoCardDivider,
        @NonNull TextView reservationPaymentInfoCardText,
        @NonNull ConstraintLayout reservationPaymentInfoCouponArea,
        @NonNull ConstraintLayout reservationPaymentInfoCouponParent,
        @NonNull TextView reservationPaymentInfoCouponText,
        @NonNull TextView reservationPaymentInfoCouponTitle,
        @NonNull ConstraintLayout reservationPaymentInfoFareArea,
        @NonNull TextView reservationPaymentInfoFareText,
        @NonNull ConstraintLayout reservationPaymentInfoReservationFareArea,
        @NonNull TextView reservationPaymentInfoReservationFareText,
        @NonNull Space reservationPaymentInfoSpace, @NonNull Space reservationPaymentInfoSpace1,
        @NonNull Space reservationPaymentInfoSpace2, @NonNull Space reservationPaymentInfoSpace3,
        @NonNull TextView reservationPaymentInfoSurgeText,
        @NonNull TextView reservationPaymentInfoTitle,
        @NonNull ConstraintLayout reservationPaymentInfoTollArea,
        @NonNull TextView reservationPaymentInfoTollText,
        @NonNull ConstraintLayout reservationPaymentInfoTpointArea,
        @NonNull ConstraintLayout reservationPaymentInfoTpointParent,
        @NonNull TextView reservationPaymentInfoTpointText,
        @NonNull Space reservationPaymentSpace, @NonNull Space reservationTollSpace) {
        // Each parameter must go to the field of the same name; many share a type, so swapping two
        // of them would still compile and silently bind the wrong view.
        this.rootView = rootView;
        this.reservationBizSpace = reservationBizSpace;
        this.reservationPaymentInfoBizGroupArea = reservationPaymentInfoBizGroupArea;
        this.reservationPaymentInfoBizGroupText = reservationPaymentInfoBizGroupText;
        this.reservationPaymentInfoBizParent = reservationPaymentInfoBizParent;
        this.reservationPaymentInfoCardArea = reservationPaymentInfoCardArea;
        this.reservationPaymentInfoCardDivider = reservationPaymentInfoCardDivider;
        this.reservationPaymentInfoCardText = reservationPaymentInfoCardText;
        this.reservationPaymentInfoCouponArea = reservationPaymentInfoCouponArea;
        this.reservationPaymentInfoCouponParent = reservationPaymentInfoCouponParent;
        this.reservationPaymentInfoCouponText = reservationPaymentInfoCouponText;
        this.reservationPaymentInfoCouponTitle = reservationPaymentInfoCouponTitle;
        this.reservationPaymentInfoFareArea = reservationPaymentInfoFareArea;
        this.reservationPaymentInfoFareText = reservationPaymentInfoFareText;
        this.reservationPaymentInfoReservationFareArea = reservationPaymentInfoReservationFareArea;
        this.reservationPaymentInfoReservationFareText = reservationPaymentInfoReservationFareText;
        this.reservationPaymentInfoSpace = reservationPaymentInfoSpace;
        this.reservationPaymentInfoSpace1 = reservationPaymentInfoSpace1;
        this.reservationPaymentInfoSpace2 = reservationPaymentInfoSpace2;
        this.reservationPaymentInfoSpace3 = reservationPaymentInfoSpace3;
        this.reservationPaymentInfoSurgeText = reservationPaymentInfoSurgeText;
        this.reservationPaymentInfoTitle = reservationPaymentInfoTitle;
        this.reservationPaymentInfoTollArea = reservationPaymentInfoTollArea;
        this.reservationPaymentInfoTollText = reservationPaymentInfoTollText;
        this.reservationPaymentInfoTpointArea = reservationPaymentInfoTpointArea;
        this.reservationPaymentInfoTpointParent = reservationPaymentInfoTpointParent;
        this.reservationPaymentInfoTpointText = reservationPaymentInfoTpointText;
        this.reservationPaymentSpace = reservationPaymentSpace;
        this.reservationTollSpace = reservationTollSpace;
    }

    /**
     * Returns the stored root, so repeated calls give the same ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's layout attributes are not turned into
     * parent LayoutParams, so the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ReservationPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true the code
     * calls parent.addView, and a null parent throws a NullPointerException there.
     */
    @NonNull
    public static ReservationPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing parent together with false lets the inflater build LayoutParams suited to parent
        // from the root's layout attributes while keeping the new tree detached. Because attaching
        // is left to the step below, the value returned here is always the layout's own root and
        // never the parent, which is what bind expects to receive.
        View root = inflater.inflate(LayoutRes.taxi_reservation_payment_info_layout, parent, false);
        // Attaching happens before bind, so if bind then throws for a missing view, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends here, so both overloads share bind's checks and its failure
        // message.
        return bind(root);
    }

    /**
     * Can also be called directly on a view inflated elsewhere; rootView must be a
     * ConstraintLayout that holds every required ID somewhere below it, or this method throws.
     */
    @NonNull
    public static ReservationPaymentInfoBinding bind(@NonNull View rootView) {
        // id always holds the ID being tried; when a lookup returns null, all the nested ifs fall
        // through with id still naming that view, and the code after the nesting reports it.
        int id;
        // Lookups run in field-name order and the first missing one wins: if both coupon_text and
        // toll_text were absent, the message would name coupon_text because it is checked earlier.
        id = ViewIds.reservation_biz_space;
        Space reservationBizSpace = ViewBindings.findChildViewById(rootView, id);
        // Each null check guards the next lookup, so once one view is missing none of the later
        // IDs are searched.
        if (reservationBizSpace != null) {
            id = ViewIds.reservation_payment_info_biz_group_area;
            ConstraintLayout reservationPaymentInfoBizGroupArea = ViewBindings.findChildViewById(rootView, id);
            if (reservationPaymentInfoBizGroupArea != null) {
                id = ViewIds.reservation_payment_info_biz_group_text;
                TextView reservationPaymentInfoBizGroupText = ViewBindings.findChildViewById(rootView, id);
                if (reservationPaymentInfoBizGroupText != null) {
                    id = ViewIds.reservation_payment_info_biz_parent;
                    ConstraintLayout reservationPaymentInfoBizParent = ViewBindings.findChildViewById(rootView, id);
                    if (reservationPaymentInfoBizParent != null) {
                        id = ViewIds.reservation_payment_info_card_area;
                        ConstraintLayout reservationPaymentInfoCardArea = ViewBindings.findChildViewById(rootView, id);
                        if (reservationPaymentInfoCardArea != null) {
                            id = ViewIds.reservation_payment_info_card_divider;
                            // The result is assigned to View, so any class fits here; lookups
                            // assigned to TextView, Space or ConstraintLayout fail with a
                            // ClassCastException instead if the view under that ID has another
                            // class.
                            View reservationPaymentInfoCardDivider = ViewBindings.findChildViewById(rootView, id);
                            if (reservationPaymentInfoCardDivider != null) {
                                id = ViewIds.reservation_payment_info_card_text;
                                TextView reservationPaymentInfoCardText = ViewBindings.findChildViewById(rootView, id);
                                if (reservationPaymentInfoCardText != null) {
                                    id = ViewIds.reservation_payment_info_coupon_area;
                                    ConstraintLayout reservationPaymentInfoCouponArea = ViewBindings.findChildViewById(rootView, id);
                                    if (reservationPaymentInfoCouponArea != null) {
                                        id = ViewIds.reservation_payment_info_coupon_parent;
                                        ConstraintLayout reservationPaymentInfoCouponParent = ViewBindings.findChildViewById(rootView, id);
                                        if (reservationPaymentInfoCouponParent != null) {
                                            id = ViewIds.reservation_payment_info_coupon_text;
                                            TextView reservationPaymentInfoCouponText = ViewBindings.findChildViewById(rootView, id);
                                            if (reservationPaymentInfoCouponText != null) {
                                                id = ViewIds.reservation_payment_info_coupon_title;
                                                TextView reservationPaymentInfoCouponTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (reservationPaymentInfoCouponTitle != null) {
                                                    id = ViewIds.reservation_payment_info_fare_area;
                                                    ConstraintLayout reservationPaymentInfoFareArea = ViewBindings.findChildViewById(rootView, id);
                                                    if (reservationPaymentInfoFareArea != null) {
                                                        id = ViewIds.reservation_payment_info_fare_text;
                                                        TextView reservationPaymentInfoFareText = ViewBindings.findChildViewById(rootView, id);
                                                        if (reservationPaymentInfoFareText != null) {
                                                            id = ViewIds.reservation_payment_info_reservation_fare_area;
                                                            ConstraintLayout reservationPaymentInfoReservationFareArea = ViewBindings.findChildViewById(rootView, id);
                                                            if (reservationPaymentInfoReservationFareArea != null) {
                                                                id = ViewIds.reservation_payment_info_reservation_fare_text;
                                                                TextView reservationPaymentInfoReservationFareText = ViewBindings.findChildViewById(rootView, id);
                                                                if (reservationPaymentInfoReservationFareText != null) {
                                                                    id = ViewIds.reservation_payment_info_space;
                                                                    // Space lookups pass through the same null check as
                                                                    // views with content, so a Space removed from the
                                                                    // layout stops binding just as a missing TextView
                                                                    // would.
                                                                    Space reservationPaymentInfoSpace = ViewBindings.findChildViewById(rootView, id);
                                                                    if (reservationPaymentInfoSpace != null) {
                                                                        id = ViewIds.reservation_payment_info_space1;
                                                                        Space reservationPaymentInfoSpace1 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (reservationPaymentInfoSpace1 != null) {
                                                                            id = ViewIds.reservation_payment_info_space2;
                                                                            Space reservationPaymentInfoSpace2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (reservationPaymentInfoSpace2 != null) {
                                                                                id = ViewIds.reservation_payment_info_space3;
                                                                                Space reservationPaymentInfoSpace3 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (reservationPaymentInfoSpace3 != null) {
                                                                                    id = ViewIds.reservation_payment_info_surge_text;
                                                                                    TextView reservationPaymentInfoSurgeText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (reservationPaymentInfoSurgeText != null) {
                                                                                        id = ViewIds.reservation_payment_info_title;
                                                                                        TextView reservationPaymentInfoTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (reservationPaymentInfoTitle != null) {
                                                                                            id = ViewIds.reservation_payment_info_toll_area;
                                                                                            ConstraintLayout reservationPaymentInfoTollArea = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (reservationPaymentInfoTollArea != null) {
                                                                                                id = ViewIds.reservation_payment_info_toll_text;
                                                                                                TextView reservationPaymentInfoTollText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (reservationPaymentInfoTollText != null) {
                                                                                                    id = ViewIds.reservation_payment_info_tpoint_area;
                                                                                                    ConstraintLayout reservationPaymentInfoTpointArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (reservationPaymentInfoTpointArea != null) {
                                                                                                        id = ViewIds.reservation_payment_info_tpoint_parent;
                                                                                                        ConstraintLayout reservationPaymentInfoTpointParent = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (reservationPaymentInfoTpointParent != null) {
                                                                                                            id = ViewIds.reservation_payment_info_tpoint_text;
                                                                                                            TextView reservationPaymentInfoTpointText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (reservationPaymentInfoTpointText != null) {
                                                                                                                id = ViewIds.reservation_payment_space;
                                                                                                                Space reservationPaymentSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (reservationPaymentSpace != null) {
                                                                                                                    id = ViewIds.reservation_toll_space;
                                                                                                                    Space reservationTollSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    // Last lookup; if only this view is missing, the
                                                                                                                    // message names reservation_toll_space because id
                                                                                                                    // was set to it just before.
                                                                                                                    if (reservationTollSpace != null) {
                                                                                                                        // Reached only when all 28 lookups succeed. No
                                                                                                                        // earlier test checks the class of rootView, so a
                                                                                                                        // root of another class throws a ClassCastException
                                                                                                                        // at this cast rather than the missing-view error
                                                                                                                        // below.
                                                                                                                        return new ReservationPaymentInfoBinding((ConstraintLayout) rootView, reservationBizSpace, reservationPaymentInfoBizGroupArea, reservationPaymentInfoBizGroupText, reservationPaymentInfoBizParent, reservationPaymentInfoCardArea, reservationPaymentInfoCardDivider, reservationPaymentInfoCardText, reservationPaymentInfoCouponArea, reservationPaymentInfoCouponParent, reservationPaymentInfoCouponText, reservationPaymentInfoCouponTitle, reservationPaymentInfoFareArea, reservationPaymentInfoFareText, reservationPaymentInfoReservationFareArea, reservationPaymentInfoReservationFareText, reservationPaymentInfoSpace, reservationPaymentInfoSpace1, reservationPaymentInfoSpace2, reservationPaymentInfoSpace3, reservationPaymentInfoSurgeText, reservationPaymentInfoTitle, reservationPaymentInfoTollArea, reservationPaymentInfoTollText, reservationPaymentInfoTpointArea, reservationPaymentInfoTpointParent, reservationPaymentInfoTpointText, reservationPaymentSpace, reservationTollSpace);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name in the
        // package:type/entry form, so the message names the view rather than showing a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose text is the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
