/*
 * Wraps the view tree of the taxi_reservation_report_activity layout in a holder whose final
 * fields reference its 16 named child views. Among them are two buttons, three guide text views,
 * three dot images and several ConstraintLayout groups. Both inflate overloads lead to bind, which
 * resolves each ID under the root in a fixed order and either builds the holder or throws, naming
 * the first ID it could not find. The holder keeps only these references and does no work after
 * construction.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Only bind can create an instance, since the constructor is private, so holding one means all 16
 * views were found under the root.
 */
public final class ReservationReportBinding implements ViewBinding {
    /**
     * The root given to bind, stored after a cast to ConstraintLayout and returned unchanged by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final LinearLayout buttonArea;

    @NonNull
    public final TextView guide1Textview;

    @NonNull
    public final TextView guide2Textview;

    @NonNull
    public final TextView guide3Textview;

    @NonNull
    public final ImageView guideDot1Imageview;

    @NonNull
    public final ImageView guideDot2Imageview;

    @NonNull
    public final ImageView guideDot3Imageview;

    @NonNull
    public final ConstraintLayout guideLine1;

    @NonNull
    public final ConstraintLayout guideLine2;

    @NonNull
    public final ConstraintLayout guideLine3;

    @NonNull
    public final Button reportButton;

    @NonNull
    public final TextView reservationReportDescription;

    @NonNull
    public final ConstraintLayout reservationReportGuide1;

    @NonNull
    public final ConstraintLayout reservationReportGuide2;

    @NonNull
    public final ConstraintLayout reservationReportGuide3;

    /**
     * Stores each argument under the field of the same name without checks. bind, its only caller,
     * supplies the views in this same order, and swapping two arguments of one type would still
     * compile.
     */
    private ReservationReportBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button backButton, @NonNull LinearLayout buttonArea,
        @NonNull TextView guide1Textview, @NonNull TextView guide2Textview,
        @NonNull TextView guide3Textview, @NonNull ImageView guideDot1Imageview,
        @NonNull ImageView guideDot2Imageview, @NonNull ImageView guideDot3Imageview,
        @NonNull ConstraintLayout guideLine1, @NonNull ConstraintLayout guideLine2,
        @NonNull ConstraintLayout guideLine3, @NonNull Button reportButton,
        @NonNull TextView reservationReportDescription,
        @NonNull ConstraintLayout reservationReportGuide1,
        @NonNull ConstraintLayout reservationReportGuide2,
        @NonNull ConstraintLayout reservationReportGuide3) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.buttonArea = buttonArea;
        this.guide1Textview = guide1Textview;
        this.guide2Textview = guide2Textview;
        this.guide3Textview = guide3Textview;
        this.guideDot1Imageview = guideDot1Imageview;
        this.guideDot2Imageview = guideDot2Imageview;
        this.guideDot3Imageview = guideDot3Imageview;
        this.guideLine1 = guideLine1;
        this.guideLine2 = guideLine2;
        this.guideLine3 = guideLine3;
        this.reportButton = reportButton;
        this.reservationReportDescription = reservationReportDescription;
        this.reservationReportGuide1 = reservationReportGuide1;
        this.reservationReportGuide2 = reservationReportGuide2;
        this.reservationReportGuide3 = reservationReportGuide3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so nothing is attached and no parent LayoutParams are built; the caller
     * must add getRoot() to a hierarchy.
     */
    @NonNull
    public static ReservationReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws a NullPointerException at parent.addView.
     */
    @NonNull
    public static ReservationReportBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root;
        // attaching, when asked for, is done by addView before bind runs, so a bind failure still
        // leaves the root in parent.
        View root = inflater.inflate(LayoutRes.taxi_reservation_report_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding every required ID below it; a view of the wrong
     * class under a required ID fails with a ClassCastException at its assignment.
     */
    @NonNull
    public static ReservationReportBinding bind(@NonNull View rootView) {
        // id records the ID being looked up, so when a check fails and the nesting falls through,
        // the message reports the first missing view: for example guide_2_textview, if it is the
        // only one absent.
        int id;
        // Lookups follow field-name order starting with back_button, and later views are not
        // searched once one is missing.
        id = ViewIds.back_button;
        Button backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = ViewIds.button_area;
            LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
            if (buttonArea != null) {
                id = ViewIds.guide_1_textview;
                TextView guide1Textview = ViewBindings.findChildViewById(rootView, id);
                if (guide1Textview != null) {
                    id = ViewIds.guide_2_textview;
                    TextView guide2Textview = ViewBindings.findChildViewById(rootView, id);
                    if (guide2Textview != null) {
                        id = ViewIds.guide_3_textview;
                        TextView guide3Textview = ViewBindings.findChildViewById(rootView, id);
                        if (guide3Textview != null) {
                            id = ViewIds.guide_dot_1_imageview;
                            ImageView guideDot1Imageview = ViewBindings.findChildViewById(rootView, id);
                            if (guideDot1Imageview != null) {
                                id = ViewIds.guide_dot_2_imageview;
                                ImageView guideDot2Imageview = ViewBindings.findChildViewById(rootView, id);
                                if (guideDot2Imageview != null) {
                                    id = ViewIds.guide_dot_3_imageview;
                                    ImageView guideDot3Imageview = ViewBindings.findChildViewById(rootView, id);
                                    if (guideDot3Imageview != null) {
                                        id = ViewIds.guide_line_1;
                                        ConstraintLayout guideLine1 = ViewBindings.findChildViewById(rootView, id);
                                        if (guideLine1 != null) {
                                            id = ViewIds.guide_line_2;
                                            ConstraintLayout guideLine2 = ViewBindings.findChildViewById(rootView, id);
                                            if (guideLine2 != null) {
                                                id = ViewIds.guide_line_3;
                                                ConstraintLayout guideLine3 = ViewBindings.findChildViewById(rootView, id);
                                                if (guideLine3 != null) {
                                                    id = ViewIds.report_button;
                                                    Button reportButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (reportButton != null) {
                                                        id = ViewIds.reservation_report_description;
                                                        TextView reservationReportDescription = ViewBindings.findChildViewById(rootView, id);
                                                        if (reservationReportDescription != null) {
                                                            id = ViewIds.reservation_report_guide_1;
                                                            ConstraintLayout reservationReportGuide1 = ViewBindings.findChildViewById(rootView, id);
                                                            if (reservationReportGuide1 != null) {
                                                                id = ViewIds.reservation_report_guide_2;
                                                                ConstraintLayout reservationReportGuide2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (reservationReportGuide2 != null) {
                                                                    id = ViewIds.reservation_report_guide_3;
                                                                    ConstraintLayout reservationReportGuide3 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (reservationReportGuide3 != null) {
                                                                        // Reached only after all 16 checks pass; a root that
                                                                        // is not a ConstraintLayout fails with a
                                                                        // ClassCastException at this cast.
                                                                        return new ReservationReportBinding((ConstraintLayout) rootView, backButton, buttonArea, guide1Textview, guide2Textview, guide3Textview, guideDot1Imageview, guideDot2Imageview, guideDot3Imageview, guideLine1, guideLine2, guideLine3, reportButton, reservationReportDescription, reservationReportGuide1, reservationReportGuide2, reservationReportGuide3);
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
        // The numeric id is turned into its full package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the fixed prefix plus that
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
