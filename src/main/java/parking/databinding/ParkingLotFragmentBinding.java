/*
 * A hand-written data binding for the parking lot screen. The constructor looks up every view once
 * and wraps each section layout in its own holder class. setViewModel stores the model and marks
 * the binding dirty. executeBindings then wires the click listeners to the model. Once a
 * LifecycleOwner is present, it also subscribes the loading bar and the lot header to the model's
 * LiveData, once per model instance. Access to the dirty flag is synchronized so that
 * invalidateAll and hasPendingBindings agree across threads.
 */
package parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kakao.taxi.R;

import lotdetail.ParkingLotViewModel;

/**
 * Binding of parking_lot_fragment, the older plugin's parking lot screen. The layout's sections
 * (products, discounts, free parking infos, operational info) are reached through their own
 * holders. With the view model set, the section's buttons call it, and once a lifecycle owner is
 * set too the loading state and the lot's name, address and occupancy follow its data.
 */
public class ParkingLotFragmentBinding extends ViewDataBinding {

    /** The product section: the lot's tickets. */
    public static final class Product {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final RecyclerView productsView;

        Product(@NonNull View view) {
            // Each holder casts its section root to LinearLayout and looks up its children only
            // inside that section.
            root = (LinearLayout) view;
            productsView = view.findViewById(R.id.products_view);
        }
    }

    /** The discount section: the essential conditions and the other discounts. */
    public static final class Discount {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final LinearLayout essentialDescriptions;
        @NonNull
        public final LinearLayout descriptions;

        Discount(@NonNull View view) {
            root = (LinearLayout) view;
            essentialDescriptions = view.findViewById(R.id.essential_descriptions);
            descriptions = view.findViewById(R.id.descriptions);
        }
    }

    /** The free parking section: the first infos and the button to see them all. */
    public static final class FreeInfo {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final RecyclerView parkingLotFreeInfoRecyclerView;
        @NonNull
        public final TextView freeInfoMore;

        FreeInfo(@NonNull View view) {
            root = (LinearLayout) view;
            parkingLotFreeInfoRecyclerView = view.findViewById(R.id.parking_lot_free_info_recycler_view);
            freeInfoMore = view.findViewById(R.id.free_info_more);
        }
    }

    /** The operational section: photos, tags and the hours, price and season ticket tables. */
    public static final class OperationalInfo {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final ViewPager2 photoViewPager;
        @NonNull
        public final LinearLayout tags;
        @NonNull
        public final LinearLayout timeTable;
        @NonNull
        public final LinearLayout priceTable;
        @NonNull
        public final LinearLayout garriVexTable;

        OperationalInfo(@NonNull View view) {
            root = (LinearLayout) view;
            photoViewPager = view.findViewById(R.id.photo_view_pager);
            tags = view.findViewById(R.id.tags);
            timeTable = view.findViewById(R.id.time_table);
            priceTable = view.findViewById(R.id.price_table);
            garriVexTable = view.findViewById(R.id.garri_vex_table);
        }
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView parkingLotName;
    @NonNull
    public final TextView parkingLotAddress;
    @NonNull
    public final TextView parkingLotState;
    @NonNull
    public final View goToNavi;
    @NonNull
    public final TextView suggestInfoCorrection;
    @NonNull
    public final TextView bottomMessage1;
    @NonNull
    public final TextView bottomMessage2;
    @NonNull
    public final TextView bottomMessage3;
    @NonNull
    public final Product parkingLotProduct;
    @NonNull
    public final Discount parkingLotDiscount;
    @NonNull
    public final FreeInfo parkingLotFreeInfo;
    @NonNull
    public final OperationalInfo parkingLotOperationalInfo;

    @Nullable
    protected ParkingLotViewModel mViewModel;

    /** The view model whose data the views follow (observed once, with the first owner set). */
    @Nullable
    private ParkingLotViewModel observedViewModel;

    /** Whether the views wait for a rebind (set by invalidateAll, cleared by executeBindings). */
    private boolean dirty = true;

    protected ParkingLotFragmentBinding(@NonNull View root) {
        // Passes a null binding component and zero local fields, since no observable fields are
        // tracked. This is why onFieldChange never reports a change.
        super((Object) null, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        loadingProgress = root.findViewById(R.id.loading_progress);
        scrollView = root.findViewById(R.id.scroll_view);
        parkingLotName = root.findViewById(R.id.parking_lot_name);
        parkingLotAddress = root.findViewById(R.id.parking_lot_address);
        parkingLotState = root.findViewById(R.id.parking_lot_state);
        goToNavi = root.findViewById(R.id.go_to_navi);
        suggestInfoCorrection = root.findViewById(R.id.suggest_info_correction);
        bottomMessage1 = root.findViewById(R.id.bottom_message1);
        bottomMessage2 = root.findViewById(R.id.bottom_message2);
        bottomMessage3 = root.findViewById(R.id.bottom_message3);
        // Each section is found by its include id first, so the holders search only their own
        // subtree for child ids.
        parkingLotProduct = new Product(root.findViewById(R.id.parking_lot_product));
        parkingLotDiscount = new Discount(root.findViewById(R.id.parking_lot_discount));
        parkingLotFreeInfo = new FreeInfo(root.findViewById(R.id.parking_lot_free_info));
        parkingLotOperationalInfo = new OperationalInfo(root.findViewById(R.id.parking_lot_operational_info));
    }

    /**
     * Passing null clears the model. The next executeBindings then returns after clearing the
     * dirty flag, without touching any view.
     */
    public void setViewModel(@Nullable ParkingLotViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public ParkingLotViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before mViewModel is read, so an invalidateAll that arrives during
        // the bind sets it again and schedules another pass.
        synchronized (this) {
            dirty = false;
        }
        final ParkingLotViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // The listeners are set again on every bind and capture the current model, so after
        // setViewModel the clicks reach the new one.
        goToNavi.setOnClickListener(v -> viewModel.onClickGoToNavi());
        parkingLotState.setOnClickListener(v -> viewModel.onClickParkingLotState());
        parkingLotFreeInfo.freeInfoMore.setOnClickListener(v -> viewModel.onClickMoreFreeParkingInfo());
        suggestInfoCorrection.setOnClickListener(v -> viewModel.onClickSuggestInfoCorrection());

        LifecycleOwner owner = getLifecycleOwner();
        // The check compares by reference. Setting the same model again does not add duplicate
        // observers, while a different model instance gets its own observers. With no owner yet,
        // only the listeners are wired, and observation waits for a bind that runs after an owner
        // is set.
        if (owner != null && observedViewModel != viewModel) {
            observedViewModel = viewModel;
            // Boolean.TRUE.equals maps both null and false to GONE, so the bar shows only for an
            // explicit true.
            viewModel.isLoading().observe(owner, loading ->
                    loadingProgress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
            viewModel.getParkingLotData().observe(owner, data -> {
                parkingLotName.setText(data.getName());
                parkingLotAddress.setText(data.getAddress());
                if (data.getLotState() != null) {
                    // Shows occupancy over total. For example, 12 of 40 reads "12 / 40". A lot
                    // without a state hides the view.
                    parkingLotState.setText(data.getLotState().getOccupancy() + " / " + data.getLotState().getTotalOccupancy());
                    parkingLotState.setVisibility(View.VISIBLE);
                } else {
                    parkingLotState.setVisibility(View.GONE);
                }
                // The free section is hidden when the list is empty. The more button appears only
                // above five entries: six infos show it, five hide it.
                parkingLotFreeInfo.root.setVisibility(data.getFreeParkingInfos().isEmpty() ? View.GONE : View.VISIBLE);
                parkingLotFreeInfo.freeInfoMore.setVisibility(data.getFreeParkingInfos().size() > 5 ? View.VISIBLE : View.GONE);
            });
        }
    }

    @Override
    public void invalidateAll() {
        // Marks the binding dirty, then asks the base class to schedule executeBindings.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until the next executeBindings clears it.
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is ignored, so any ParkingLotViewModel is accepted. null is not an instance,
        // so it returns false and leaves the current model in place.
        if (variable instanceof ParkingLotViewModel) {
            setViewModel((ParkingLotViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @NonNull
    public static ParkingLotFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added to the parent only when asked. The binding is
        // built directly, and no bind runs until a model is set or invalidateAll is called.
        View root = inflater.inflate(R.layout.parking_lot_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ParkingLotFragmentBinding(root);
    }
}
