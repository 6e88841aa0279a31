/*
 * Gives typed access to the views of the rentcar_fragment_postbooking_main layout. Callers either
 * inflate the layout with inflate, which passes the new root to bind, or call bind on a root they
 * already have. bind looks up each required child by ID in a fixed order and binds the two
 * included sub-layouts through their own binding classes. Only when every lookup succeeds does it
 * build an instance whose final fields hold the found views. The first missing view stops the
 * lookups and raises a NullPointerException that names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

/**
 * View binding for the rentcar_fragment_postbooking_main layout.
 */
public final class PostBookingMainBinding implements ViewBinding {
    /**
     * Root of the bound layout. It is private and exposed only through getRoot; bind casts the
     * view it is given to ConstraintLayout before storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Barrier from the ConstraintLayout library. It is bound like any other view, so a missing
     * barrier also makes bind fail.
     */
    @NonNull
    public final Barrier barrierTime;
    /**
     * Declared as a ConstraintLayout, not a Button. bind casts the view found at this ID to
     * ConstraintLayout, so the layout must use that class or binding fails.
     */
    @NonNull
    public final ConstraintLayout buttonCallToCompany;
    @NonNull
    public final Button buttonCancel;
    /**
     * The divider fields are plain View references. bind applies no cast to them, so any view
     * class is accepted at these IDs.
     */
    @NonNull
    public final View dividerBetweenPickupToDropoffTime;
    @NonNull
    public final View dividerCancel;
    @NonNull
    public final View dividerDashboard;
    @NonNull
    public final View dividerTime;
    @NonNull
    public final FragmentContainerView fragmentContainerDashboard;
    /**
     * Group from the ConstraintLayout library; a visibility change on a Group applies to every
     * view it references.
     */
    @NonNull
    public final Group groupCancel;
    /**
     * Guideline from the ConstraintLayout library. It is required by bind in the same way as the
     * visible widgets.
     */
    @NonNull
    public final Guideline guidelineCenterHorizontal;
    @NonNull
    public final ImageView imageCar;
    @NonNull
    public final ImageView imageMap;
    @NonNull
    public final ImageView imagePin;
    @NonNull
    public final ImageView imgDriver;
    /**
     * Binding of an included sub-layout rather than a plain view. bind creates it from the view
     * found at layout_bottom_menu, so it is ready by the time this object exists.
     */
    @NonNull
    public final PostbookingMainBottomMenuBinding layoutBottomMenu;
    @NonNull
    public final ConstraintLayout layoutCarInfo;
    @NonNull
    public final LinearLayout layoutManual;
    /**
     * Like layoutBottomMenu, this is a nested binding built from the view found at
     * layout_other_services.
     */
    @NonNull
    public final PostbookingOtherServicesBinding layoutOtherServices;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final View spaceAbovePostBookingButtons;
    @NonNull
    public final TextView textAddressTitle;
    @NonNull
    public final TextView textCarLicenseNumber;
    @NonNull
    public final TextView textCarName;
    @NonNull
    public final TextView textCompany;
    @NonNull
    public final TextView textCompanyName;
    @NonNull
    public final TextView textCopyAddress;
    @NonNull
    public final TextView textDescriptionChangeTimeProblemEtc;
    @NonNull
    public final TextView textPickupDropoffGuide;
    @NonNull
    public final TextView textPlaceDetail;
    @NonNull
    public final TextView textRentalAddress;
    @NonNull
    public final TextView textRentalDate;
    @NonNull
    public final TextView textRentalTime;
    @NonNull
    public final TextView textRentalTitle;
    @NonNull
    public final TextView textReturnDate;
    @NonNull
    public final TextView textReturnTime;
    @NonNull
    public final TextView textReturnTitle;

    /**
     * Private, so instances come only from bind, which passes a non-null, type-checked view for
     * each parameter. The constructor only stores them, with each argument going to the field of
     * the same name.
     */
    private PostBookingMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierTime,
            @NonNull ConstraintLayout buttonCallToCompany,
            @NonNull Button buttonCancel,
            @NonNull View dividerBetweenPickupToDropoffTime,
            @NonNull View dividerCancel,
            @NonNull View dividerDashboard,
            @NonNull View dividerTime,
            @NonNull FragmentContainerView fragmentContainerDashboard,
            @NonNull Group groupCancel,
            @NonNull Guideline guidelineCenterHorizontal,
            @NonNull ImageView imageCar,
            @NonNull ImageView imageMap,
            @NonNull ImageView imagePin,
            @NonNull ImageView imgDriver,
            @NonNull PostbookingMainBottomMenuBinding layoutBottomMenu,
            @NonNull ConstraintLayout layoutCarInfo,
            @NonNull LinearLayout layoutManual,
            @NonNull PostbookingOtherServicesBinding layoutOtherServices,
            @NonNull NestedScrollView scroll,
            @NonNull View spaceAbovePostBookingButtons,
            @NonNull TextView textAddressTitle,
            @NonNull TextView textCarLicenseNumber,
            @NonNull TextView textCarName,
            @NonNull TextView textCompany,
            @NonNull TextView textCompanyName,
            @NonNull TextView textCopyAddress,
            @NonNull TextView textDescriptionChangeTimeProblemEtc,
            @NonNull TextView textPickupDropoffGuide,
            @NonNull TextView textPlaceDetail,
            @NonNull TextView textRentalAddress,
            @NonNull TextView textRentalDate,
            @NonNull TextView textRentalTime,
            @NonNull TextView textRentalTitle,
            @NonNull TextView textReturnDate,
            @NonNull TextView textReturnTime,
            @NonNull TextView textReturnTitle) {
        this.rootView = rootView;
        this.barrierTime = barrierTime;
        this.buttonCallToCompany = buttonCallToCompany;
        this.buttonCancel = buttonCancel;
        this.dividerBetweenPickupToDropoffTime = dividerBetweenPickupToDropoffTime;
        this.dividerCancel = dividerCancel;
        this.dividerDashboard = dividerDashboard;
        this.dividerTime = dividerTime;
        this.fragmentContainerDashboard = fragmentContainerDashboard;
        this.groupCancel = groupCancel;
        this.guidelineCenterHorizontal = guidelineCenterHorizontal;
        this.imageCar = imageCar;
        this.imageMap = imageMap;
        this.imagePin = imagePin;
        this.imgDriver = imgDriver;
        this.layoutBottomMenu = layoutBottomMenu;
        this.layoutCarInfo = layoutCarInfo;
        this.layoutManual = layoutManual;
        this.layoutOtherServices = layoutOtherServices;
        this.scroll = scroll;
        this.spaceAbovePostBookingButtons = spaceAbovePostBookingButtons;
        this.textAddressTitle = textAddressTitle;
        this.textCarLicenseNumber = textCarLicenseNumber;
        this.textCarName = textCarName;
        this.textCompany = textCompany;
        this.textCompanyName = textCompanyName;
        this.textCopyAddress = textCopyAddress;
        this.textDescriptionChangeTimeProblemEtc = textDescriptionChangeTimeProblemEtc;
        this.textPickupDropoffGuide = textPickupDropoffGuide;
        this.textPlaceDetail = textPlaceDetail;
        this.textRentalAddress = textRentalAddress;
        this.textRentalDate = textRentalDate;
        this.textRentalTime = textRentalTime;
        this.textRentalTitle = textRentalTitle;
        this.textReturnDate = textReturnDate;
        this.textReturnTime = textReturnTime;
        this.textReturnTitle = textReturnTitle;
    }

    /**
     * Returns the root passed to bind. When called through inflate, this is the newly inflated
     * top-level view of the layout, never the parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. The root therefore gets no layout params
     * from a parent, and the caller must add it to a view tree itself.
     */
    @NonNull
    public static PostBookingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView without a null check.
     */
    @NonNull
    public static PostBookingMainBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Always passes attachToRoot false, so LayoutInflater returns the layout's own root rather
        // than parent. A non-null parent still lets the inflater build layout params for that
        // root.
        View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_main, parent, false);
        // Attaching by hand keeps the binding rooted at the inflated view while still adding it to
        // parent when asked.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws. When attachToParent was true, the root has
        // already been added to parent by that point.
        return bind(root);
    }

    /**
     * Succeeds only if every listed ID is found under rootView and each found view matches its
     * cast type. A wrong type fails with ClassCastException from the cast, while an absent view
     * breaks out to the error path at the end.
     */
    @NonNull
    public static PostBookingMainBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up, for the error message.
        int id;
        // Labeled block used as a forward jump: each failed check breaks past the return and lands
        // on the code that reports the missing ID. The block cannot complete normally, because its
        // last statement is the return.
        missingId: {
            // id is set before every lookup, never after, so on a break it still names the view
            // that was not found. For example, if barrier_time and button_call_to_company are
            // found but button_cancel is not, id holds ViewIds.button_cancel when the break
            // happens.
            id = ViewIds.barrier_time;
            // The cast runs before the null check. A null result passes the cast unchanged and is
            // caught by the test that follows.
            Barrier barrierTime = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierTime == null) {
                break missingId;
            }
            // Lookups run in this fixed order, and the first absent view ends them. When several
            // views are missing, only the earliest one in this sequence is reported.
            id = ViewIds.button_call_to_company;
            ConstraintLayout buttonCallToCompany = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonCallToCompany == null) {
                break missingId;
            }
            id = ViewIds.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }
            id = ViewIds.divider_between_pickup_to_dropoff_time;
            // No cast here, because the field is a plain View.
            View dividerBetweenPickupToDropoffTime = ViewBindings.findChildViewById(rootView, id);
            if (dividerBetweenPickupToDropoffTime == null) {
                break missingId;
            }
            id = ViewIds.divider_cancel;
            View dividerCancel = ViewBindings.findChildViewById(rootView, id);
            if (dividerCancel == null) {
                break missingId;
            }
            id = ViewIds.divider_dashboard;
            View dividerDashboard = ViewBindings.findChildViewById(rootView, id);
            if (dividerDashboard == null) {
                break missingId;
            }
            id = ViewIds.divider_time;
            View dividerTime = ViewBindings.findChildViewById(rootView, id);
            if (dividerTime == null) {
                break missingId;
            }
            id = ViewIds.fragment_container_dashboard;
            FragmentContainerView fragmentContainerDashboard =
                    (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerDashboard == null) {
                break missingId;
            }
            id = ViewIds.group_cancel;
            Group groupCancel = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupCancel == null) {
                break missingId;
            }
            id = ViewIds.guideline_center_horizontal;
            Guideline guidelineCenterHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenterHorizontal == null) {
                break missingId;
            }
            id = ViewIds.image_car;
            ImageView imageCar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageCar == null) {
                break missingId;
            }
            id = ViewIds.image_map;
            ImageView imageMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageMap == null) {
                break missingId;
            }
            id = ViewIds.image_pin;
            ImageView imagePin = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePin == null) {
                break missingId;
            }
            id = ViewIds.img_driver;
            ImageView imgDriver = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDriver == null) {
                break missingId;
            }
            id = ViewIds.layout_bottom_menu;
            // Looked up as a plain View first, because the nested binding needs the included
            // layout's root rather than a specific widget type.
            View layoutBottomMenuView = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomMenuView == null) {
                break missingId;
            }
            // The included layout's views are resolved here, as part of this call, before any of
            // the remaining IDs are checked.
            PostbookingMainBottomMenuBinding layoutBottomMenu = PostbookingMainBottomMenuBinding.bind(layoutBottomMenuView);
            id = ViewIds.layout_car_info;
            ConstraintLayout layoutCarInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCarInfo == null) {
                break missingId;
            }
            id = ViewIds.layout_manual;
            LinearLayout layoutManual = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutManual == null) {
                break missingId;
            }
            id = ViewIds.layout_other_services;
            View layoutOtherServicesView = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtherServicesView == null) {
                break missingId;
            }
            // Same pattern as layoutBottomMenu: the included root is bound through its own class
            // before the lookups resume.
            PostbookingOtherServicesBinding layoutOtherServices = PostbookingOtherServicesBinding.bind(layoutOtherServicesView);
            id = ViewIds.scroll;
            NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }
            id = ViewIds.space_above_post_booking_buttons;
            View spaceAbovePostBookingButtons = ViewBindings.findChildViewById(rootView, id);
            if (spaceAbovePostBookingButtons == null) {
                break missingId;
            }
            id = ViewIds.text_address_title;
            TextView textAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddressTitle == null) {
                break missingId;
            }
            id = ViewIds.text_car_license_number;
            TextView textCarLicenseNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCarLicenseNumber == null) {
                break missingId;
            }
            id = ViewIds.text_car_name;
            TextView textCarName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCarName == null) {
                break missingId;
            }
            id = ViewIds.text_company;
            TextView textCompany = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCompany == null) {
                break missingId;
            }
            id = ViewIds.text_company_name;
            TextView textCompanyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCompanyName == null) {
                break missingId;
            }
            id = ViewIds.text_copy_address;
            TextView textCopyAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCopyAddress == null) {
                break missingId;
            }
            id = ViewIds.text_description_change_time_problem_etc;
            TextView textDescriptionChangeTimeProblemEtc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDescriptionChangeTimeProblemEtc == null) {
                break missingId;
            }
            id = ViewIds.text_pickup_dropoff_guide;
            TextView textPickupDropoffGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPickupDropoffGuide == null) {
                break missingId;
            }
            id = ViewIds.text_place_detail;
            TextView textPlaceDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPlaceDetail == null) {
                break missingId;
            }
            id = ViewIds.text_rental_address;
            TextView textRentalAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textRentalAddress == null) {
                break missingId;
            }
            id = ViewIds.text_rental_date;
            TextView textRentalDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textRentalDate == null) {
                break missingId;
            }
            id = ViewIds.text_rental_time;
            TextView textRentalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textRentalTime == null) {
                break missingId;
            }
            id = ViewIds.text_rental_title;
            TextView textRentalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textRentalTitle == null) {
                break missingId;
            }
            id = ViewIds.text_return_date;
            TextView textReturnDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textReturnDate == null) {
                break missingId;
            }
            id = ViewIds.text_return_time;
            TextView textReturnTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textReturnTime == null) {
                break missingId;
            }
            // Last required view. Passing this check means every lookup above succeeded.
            id = ViewIds.text_return_title;
            TextView textReturnTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textReturnTitle == null) {
                break missingId;
            }
            // The root is cast only now, after all children were found. A root of another class
            // therefore fails with ClassCastException rather than a missing-view error.
            return new PostBookingMainBinding(
                    (ConstraintLayout) rootView,
                    barrierTime,
                    buttonCallToCompany,
                    buttonCancel,
                    dividerBetweenPickupToDropoffTime,
                    dividerCancel,
                    dividerDashboard,
                    dividerTime,
                    fragmentContainerDashboard,
                    groupCancel,
                    guidelineCenterHorizontal,
                    imageCar,
                    imageMap,
                    imagePin,
                    imgDriver,
                    layoutBottomMenu,
                    layoutCarInfo,
                    layoutManual,
                    layoutOtherServices,
                    scroll,
                    spaceAbovePostBookingButtons,
                    textAddressTitle,
                    textCarLicenseNumber,
                    textCarName,
                    textCompany,
                    textCompanyName,
                    textCopyAddress,
                    textDescriptionChangeTimeProblemEtc,
                    textPickupDropoffGuide,
                    textPlaceDetail,
                    textRentalAddress,
                    textRentalDate,
                    textRentalTime,
                    textRentalTitle,
                    textReturnDate,
                    textReturnTime,
                    textReturnTitle);
        }
        // Reached only through a break, so id is the first ID in lookup order whose view was
        // missing. getResourceName turns it into the package:type/name form for the message, and
        // it throws Resources.NotFoundException itself if the ID has no resource.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a binding with
        // absent fields. Code that wants to recover must catch the exception around bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
