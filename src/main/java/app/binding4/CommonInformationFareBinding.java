/*
 * Binds the common information fare layout, whose root is a LinearLayout, to eight child views: a
 * brand image inside a card, two dividers, a fares RecyclerView and three TextViews for brand
 * name, fare description and legal notice. inflate creates the tree, and bind checks that every
 * child exists, in a set order, throwing with the name of the first id not found. The binding only
 * holds references; it sets no text, image, adapter or data on any of them.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class CommonInformationFareBinding implements ViewBinding {
    /**
     * Unlike most other bindings in this package, the root is typed LinearLayout, so bind requires
     * the layout's top-level view to be a LinearLayout or a subclass.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView brandImage;

    @NonNull
    public final CardView cardBrandImage;

    /**
     * Both dividers are kept as plain View, so bind accepts any view type under their ids and
     * applies no cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * Holds the fare list view as found; no adapter or layout manager is attached here.
     */
    @NonNull
    public final RecyclerView listFares;

    @NonNull
    public final TextView textBrandFareDescription;

    @NonNull
    public final TextView textBrandName;

    @NonNull
    public final TextView textLegalNotice;

    private CommonInformationFareBinding(@NonNull LinearLayout root, @NonNull ImageView brandImage,
            @NonNull CardView cardBrandImage, @NonNull View divider1, @NonNull View divider2,
            @NonNull RecyclerView listFares, @NonNull TextView textBrandFareDescription,
            @NonNull TextView textBrandName, @NonNull TextView textLegalNotice) {
        this.root = root;
        this.brandImage = brandImage;
        this.cardBrandImage = cardBrandImage;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.listFares = listFares;
        this.textBrandFareDescription = textBrandFareDescription;
        this.textBrandName = textBrandName;
        this.textLegalNotice = textLegalNotice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonInformationFareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonInformationFareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters at this point; the view joins parent on the
        // next step only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(LayoutResources.bike_layout_common_information_fare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonInformationFareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The eight lookups follow the constructor's parameter order. If both list_fares and
            // text_legal_notice are missing, the block exits at list_fares, the fifth lookup, and
            // only that name is reported.
            id = IdResources.brand_image;
            ImageView brandImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (brandImage == null) {
                break missingId;
            }

            id = IdResources.card_brand_image;
            // The view under card_brand_image must be a CardView or a subclass; any other type
            // throws ClassCastException rather than the missing-id exception.
            CardView cardBrandImage = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardBrandImage == null) {
                break missingId;
            }

            id = IdResources.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = IdResources.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = IdResources.list_fares;
            RecyclerView listFares = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listFares == null) {
                break missingId;
            }

            id = IdResources.text_brand_fare_description;
            TextView textBrandFareDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBrandFareDescription == null) {
                break missingId;
            }

            id = IdResources.text_brand_name;
            TextView textBrandName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBrandName == null) {
                break missingId;
            }

            id = IdResources.text_legal_notice;
            TextView textLegalNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLegalNotice == null) {
                break missingId;
            }

            // All eight references are non-null here, because each null result left the block
            // earlier.
            return new CommonInformationFareBinding((LinearLayout) rootView, brandImage,
                    cardBrandImage, divider1, divider2, listFares, textBrandFareDescription,
                    textBrandName, textLegalNotice);
        }
        // Reached only through a break, at which point id still holds the id of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
