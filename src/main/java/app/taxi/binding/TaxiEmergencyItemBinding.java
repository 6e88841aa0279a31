/*
 * Wraps the emergency item layout's ConstraintLayout root with its info icon and title, each found
 * once by id. Callers either inflate the layout through this class or bind a view tree they
 * already inflated, and both routes end in bind.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiEmergencyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final TextView title;

    private TaxiEmergencyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoIcon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.infoIcon = infoIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiEmergencyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiEmergencyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still supplies
        // layout params. Attaching is then done by addView, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(LayoutRes.taxi_item_emergency_112, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiEmergencyItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Views are looked up in the order info_icon, then title. If the icon exists but the title
        // does not, id still holds ViewIds.title at the break, so the message names the title's
        // resource.
        missingId: {
            id = ViewIds.info_icon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a ConstraintLayout, even though both
            // children were found.
            return new TaxiEmergencyItemBinding((ConstraintLayout) rootView, infoIcon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
