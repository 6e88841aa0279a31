/*
 * Wraps the parking lot type row. bind finds the divider, icon and name views under a LinearLayout
 * root and passes them to the private constructor, and both inflate overloads end in bind. Callers
 * either inflate the layout here or hand an already inflated row to bind; the fields are final and
 * set once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.taxi.R;

/**
 * Binds parking_lot_type_view: divider, iconView, nameView.
 */
public final class ParkingLotTypeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    /**
     * Private, so the only way in is bind, which has already checked all three views.
     */
    private ParkingLotTypeViewBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView iconView, @NonNull TextView nameView) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconView = iconView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotTypeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params here; adding happens below, and with
        // attachToParent true the parent must not be null.
        View view = inflater.inflate(R.layout.parking_lot_type_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotTypeViewBinding bind(@NonNull View view) {
        // A missing id throws NullPointerException naming that id; the checks run in field order,
        // so the first absent view is the one reported.
        View divider = view.findViewById(R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: divider");
        }
        ImageView iconView = view.findViewById(R.id.icon_view);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: icon_view");
        }
        TextView nameView = view.findViewById(R.id.name_view);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: name_view");
        }
        // The cast throws ClassCastException if the row's root is not a LinearLayout.
        return new ParkingLotTypeViewBinding((LinearLayout) view, divider, iconView, nameView);
    }
}
