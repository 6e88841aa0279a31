/*
 * Shows the user's past taxi calls in a paged list, fetching pages from the dispatch API and
 * merging them into items and itemsById by call id. onResume calls refresh, which requests from id
 * 0. The load-more link on the last row requests again from the last loaded call's id, and a page
 * of fewer than 10 calls sets allLoaded. CallHistoryAdapter reads the shared items list and binds
 * each row through a Holder, showing payment, driver details and time-limited call and rating
 * actions. The row menu opens a shortcut dialog, the receipt screen or a delete confirmation that
 * removes the item locally.
 */
package com.kakao.taxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.CallListRequest;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.constant.AppConstants;
import com.kakao.taxi.fragment.dialog.RatingDriverDialogFragment;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.OfflinePayment;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.util.PhoneNumberHelper;
import com.kakao.taxi.util.ViewUtils;
import com.kakao.taxi.widget.HistoryMenuPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;

public class CallHistoryActivity extends BaseToolbarActivity2 {

    /**
     * Builds the intent from the application context, so a caller can create it without holding a
     * Context of its own. The intent carries no extras.
     */
    public static Intent newIntent() {
        return new Intent(GlobalApplication.context, CallHistoryActivity.class);
    }

    /**
     * Holds the popup for the row whose menu was tapped last. Each menu tap replaces it, and
     * onKeyDown uses it to close the popup on back.
     */
    private HistoryMenuPopup historyMenu;

    //region INJECT
    @InjectView(R.id.history_list) ListView listView;
    @InjectView(R.id.root) FrameLayout rootView;
    @InjectView(R.id.no_result_wrapper) View noResultWrapper;
    //endregion

    private ProgressDialog loadingDialog;
    /**
     * Set once a page returns fewer than 10 calls. getView then hides the load-more link on the
     * last row.
     */
    private boolean allLoaded = false;


    //region IMPL
    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        setupList(listView, ViewType.LISTVIEW);
        setTitle(getString(R.string.setting_my_call));
        // This dialog exists only until the first response, which sets the field to null. Later
        // loads create their own dialog in loadCalls.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.common_loading_msg));
        // On a back key-down the dialog is dismissed. Returning false leaves the event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                switch(keyEvent.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                loadingDialog.dismiss();
                                break;
                        }
                    break;
                }
                return false;
            }
        });

        // The list starts hidden. The first successful response decides whether the list or the
        // empty-state view is shown.
        listView.setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter. This is why the response and delete code unwrap it before calling
        // notifyDataSetChanged.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.item_call_history_header, null));
        listView.setAdapter(new CallHistoryAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the start on every resume, so changes made on other screens show up. Calls
        // already listed are updated in place by id rather than added again.
        refresh();
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back closes an open row menu first and consumes the key. Otherwise normal back handling
        // runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && historyMenu != null && historyMenu.isShowing()) {
            historyMenu.hide();
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
    //endregion
    List<HistoryItem> items = new ArrayList<HistoryItem>();
    /**
     * Maps each call id to the same HistoryItem object that items holds. It lets re-fetched calls
     * be merged without duplicate rows and lets delete find the row. Both collections must be
     * changed together.
     */
    Map<Long, HistoryItem> itemsById = new HashMap<Long, HistoryItem>();

    /**
     * Wraps a call so that a re-fetched version can replace call while the row object keeps its
     * place in items.
     */
    private class HistoryItem {
        boolean expanded;
        Call call;
    }

    private void refresh() {
        // Starting from id 0 re-fetches the head of the list. Calls already present are replaced
        // in their existing items, not appended.
        loadCalls(0);
    }

    private void loadCalls(long fromId) {
        // After a response has cleared loadingDialog, this branch creates a new dialog with
        // ProgressDialog.show. Only the dialog built in onCreate has the back-key listener.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.common_loading_msg));
        }
        else {
            loadingDialog.show();
        }
        // Success, failure and network error all dismiss and clear the dialog. Only success
        // touches items or the views.
        new CallListRequest(fromId).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                JSONArray jsons = response.json.optJSONArray("calls");
                List<Call> calls = Call.createFromJsonArray(jsons);

                // A page of fewer than 10 calls is treated as the last one. For example, 7
                // returned calls set allLoaded, while exactly 10 leave the load-more link visible
                // even if no more calls follow.
                if (calls != null && calls.size() < 10) {
                    allLoaded = true;
                }

                // A known id replaces the stored Call in its existing HistoryItem. An unknown id
                // is appended, so a new page keeps server order after the rows already shown.
                for (Call call : calls) {
                    HistoryItem item = itemsById.get(call.id);
                    if (item != null) {
                        item.call = call;
                    }
                    else {
                        item = new HistoryItem();
                        item.call = call;
                        item.expanded = false;
                        items.add(item);
                        itemsById.put(call.id, item);
                    }
                }
                ((BaseAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                // The empty-state view and the list share rootView. Whichever is made visible is
                // also brought to the front so it is drawn on top.
                if (items.isEmpty()) {
                    rootView.bringChildToFront(noResultWrapper);
                    listView.setVisibility(View.INVISIBLE);
                    noResultWrapper.setVisibility(View.VISIBLE);
                }
                else {
                    noResultWrapper.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    rootView.bringChildToFront(listView);
                }
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                return false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog. The list keeps whatever it was showing.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Adapts the activity's items list and keeps no data of its own. Any change to items therefore
     * needs notifyDataSetChanged on this wrapped adapter.
     */
    public class CallHistoryAdapter extends BaseAdapter {


        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be selected as list items. Interaction happens only through the buttons
            // bound in each row.
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * One listener is shared by every row. It pages from the id of the last item, which
         * belongs to the newest page because new calls are appended.
         */
        private View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long fromId = items.get(items.size() - 1).call.id;
                loadCalls(fromId);
            }
        };

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            Holder holder;
            // A Holder is inflated and bound only for a new row. A recycled row reuses the Holder
            // from its view tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_call_history, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            }
            else {
                holder = (Holder)view.getTag();
            }

            final Call call = ((HistoryItem)getItem(position)).call;
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd.");
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");

            // The date label uses the drop-off time. It falls back to "-" if formatting throws,
            // for example when driving or its time is null.
            String date = "-";
            try {
                date = dateFormatter.format(call.driving.getDropoffAt());
            }
            catch (Exception exc){

            }
            holder.dateText.setText(date);

            holder.startName.setText(call.origin.getName());
            // Pickup and drop-off times fall back to an empty string on any exception, leaving
            // only the origin or destination label.
            String startTime = "";
            try {
                startTime = timeFormatter.format(call.driving.getPickupAt());
            }
            catch (Exception exc){

            }
            holder.startTime.setText(getString(R.string.common_origin) + " " + startTime);

            holder.endName.setText(call.dest.getName());
            String endTime = "";
            try {
                endTime = timeFormatter.format(call.driving.getDropoffAt());
            }
            catch (Exception exc){

            }
            holder.endTime.setText(getString(R.string.common_destination) + " " + endTime);
            // Distance and payment blocks appear only when the call has payment data. The else
            // branch hides them again, which recycled rows need.
            if (call.payment != null) {
                holder.distanceWrapper.setVisibility(View.VISIBLE);
                holder.paymentInfoWrapper.setVisibility(View.VISIBLE);
                final Holder holderForWidth = holder;

                // The Runnable sizes both title labels to endTime's width, so the titles and the
                // end-time column share one width.
                ViewUtils.runAfterGlobalLayout(view, new Runnable() {
                    @Override
                    public void run() {
                        int endTimeWidth = holderForWidth.endTime.getWidth();
                        holderForWidth.titleDistance.setWidth(endTimeWidth);
                        holderForWidth.titlePayment.setWidth(endTimeWidth);
                    }
                });


                // Divides distance by 1000 and labels the result km. For example, 12345 becomes
                // "12.345km" with Java's default double formatting.
                double distanceInKm = (double)call.payment.distance / 1000;
                holder.distance.setText(distanceInKm + "km");

                // The shown amount is fare plus toll minus the total discount. For example, fare
                // 12000, toll 1000 and discount 3000 give 10000.
                int fee = call.payment.fare + call.payment.toll - call.payment.getTotalDiscountAmount();

                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Offline payments show the offline method's name, otherwise the card's name if
                // there is a card. With neither, the text starts with the amount.
                if (BasePayment.PaymentType.OFFLINE == call.payment.methodType) {
                    sb.append(OfflinePayment.getOfflinePayment().getSimpleDisplayName());
                }
                else if (call.payment.card != null) {
                    sb.append(call.payment.card.getSimpleDisplayName());
                }

                // Only the two spaces and the amount with currency are coloured, from start to the
                // end of the builder.
                int start = sb.length();
                sb.append("  ").append(MoneyUtils.formatMoney(fee)).append(getString(R.string.common_currency));
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d2_blue)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.paymentInfoBtn.setText(sb);


            } else {
                holder.distanceWrapper.setVisibility(View.GONE);
                holder.paymentInfoWrapper.setVisibility(View.GONE);
            }



            // Without a driver record, the non-member view takes the place of the driver details.
            if (call.driver == null) {
                holder.notMemeber.setVisibility(View.VISIBLE);
                holder.driverInfo.setVisibility(View.GONE);
            }
            else {
                holder.notMemeber.setVisibility(View.GONE);
                holder.driverInfo.setVisibility(View.VISIBLE);

                // Luxury taxis get a prefix in front of the masked driver name.
                String blackText = call.taxi_kind.isLuxury() ? getString(R.string.call_info_black_prefix) : "";
                holder.name.setText(blackText + MoneyUtils.maskName(call.driver.name) + " " + getString(R.string.driver));
                holder.number.setText(call.taxi.number);
                holder.model.setText(call.taxi.model);
                // calling and rating the driver stay available only for PERIOD_DRIVER_INFO minutes after pickup
                boolean canRate = !new DateTime(call.driving.getPickupAt()).plusMinutes(AppConstants.PERIOD_DRIVER_INFO).isBefore(new DateTime());
                // The call button is shown while canRate holds, that is, until pickup time plus
                // PERIOD_DRIVER_INFO minutes has passed.
                updateCallButton(holder, canRate);
                // The rating control shows for the same window, and is enabled only while
                // driverRating is still null.
                updateRatingButton(holder, canRate, call.driverRating == null);
            }
            // Listeners are set again on every getView, so a recycled row acts on the call it now
            // shows rather than the one it first showed.
            holder.call.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhoneNumberHelper.makePhoneCall(CallHistoryActivity.this, call.driver.phone);
                        }
                    }

            );

            holder.rating.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // One rating dialog is shared under the tag rating_driver. An existing
                            // fragment is refreshed with this call; otherwise a new one is created
                            // and given two callbacks.
                            RatingDriverDialogFragment ratingDialog = (RatingDriverDialogFragment)getSupportFragmentManager().findFragmentByTag("rating_driver");
                            if (ratingDialog == null) {
                                ratingDialog = (RatingDriverDialogFragment) RatingDriverDialogFragment.newInstance(call, true);
                                // After rating, the item is marked with an empty DriverRating so
                                // the row shows the done state. If position is no longer in items,
                                // a full refresh is done instead.
                                ratingDialog.setCallback(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            HistoryItem item = items.get(position);
                                            item.call.driverRating = new Call.DriverRating();
                                            notifyDataSetChanged();
                                        }
                                        catch (Exception exc) {
                                            refresh();
                                        }
                                    }
                                });
                                // This callback is registered with the argument 5. It shows the
                                // market dialog unless the activity is finishing or the
                                // market-dialog preference is set.
                                ratingDialog.setCallback(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && !AppPreferences.getInstance().getMarketDialog()) {
                                            DialogUtils.showMarketDialog(CallHistoryActivity.this);
                                        }
                                    }
                                }, 5);
                            }
                            else {
                                ratingDialog.updateView(call, true);
                            }
                            // A dialog that is added but not visible is shown again through its
                            // Dialog. One not yet added is shown through the fragment manager.
                            if (!ratingDialog.isVisible()) {
                                if (ratingDialog.isAdded()) {
                                    ratingDialog.getDialog().show();
                                }
                                else {
                                    ratingDialog.show(getSupportFragmentManager(), "rating_driver");
                                }
                            }
                        }
                    }
            );

            final Holder menuHolder = holder;
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new popup with this row's luxury flag and stores it in
                    // historyMenu so that back can close it.
                    historyMenu = new HistoryMenuPopup(CallHistoryActivity.this, call.taxi_kind.isLuxury());
                    historyMenu.show(menuHolder.menuButton);
                    historyMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            switch(view.getId()) {
                                case R.id.history_menu_shortcut:

                                    // If either destination coordinate is NaN, an alert is shown
                                    // instead of the shortcut dialog.
                                    if(Double.isNaN(call.dest.getLatitude()) || Double.isNaN(call.dest.getLongitude())) {
                                        DialogUtils.showUnableShortcutAlertDialog(CallHistoryActivity.this);
                                    }
                                    else {
                                        // Passes the origin and destination names, a fixed title
                                        // string and the call.
                                        DialogUtils.showAddShortcutDialog(CallHistoryActivity.this, call.origin.getName(), call.dest.getName(), "바로가기 만들기",call);
                                    }
                                    historyMenu.hide();

                                    break;
                                case R.id.history_menu_receipt:

                                    startActivity(ReceiptActivity.newIntent(call));

                                    historyMenu.hide();

                                    break;
                                case R.id.history_menu_delete:
                                {
                                    // On confirmation the item is removed from both collections.
                                    // An emptied list reloads from id 0 so the empty state or new
                                    // calls appear; otherwise only the adapter is notified.
                                    DialogUtils.showDeleteCallHistoryAlertDialog(CallHistoryActivity.this, call.id, call.driving.id, new Runnable() {
                                        @Override
                                        public void run() {
                                            HistoryItem item = itemsById.get(call.id);
                                            if (item != null) {
                                                items.remove(item);
                                                itemsById.remove(call.id);
                                                if (items.isEmpty()) {
                                                    loadCalls(0);
                                                }
                                                else {
                                                    ((BaseAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                }

                                    // The popup closes at once, while the delete dialog stays open
                                    // for the user's answer.
                                    historyMenu.hide();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });

            // The load-more link shows only on the last row while pages remain. For example, with
            // 25 items and allLoaded false, only position 24 shows it.
            if (getCount() > 0 && position == getCount() - 1 && !allLoaded) {
                holder.moreWrapper.setVisibility(View.VISIBLE);
                holder.moreList.setOnClickListener(moreClickListener);
            }
            else {
                holder.moreWrapper.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * The call button and its divider are shown or hidden together.
         */
        private void updateCallButton(Holder holder, boolean visible) {
            holder.call.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.callDelim.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * visible decides whether the rating control and its divider appear. enabled disables the
         * control once the call is rated and switches the text and accessibility description
         * between rate and done.
         */
        private void updateRatingButton(Holder holder, boolean visible, boolean enabled) {
            holder.rating.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.ratingDelim.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                holder.rating.setEnabled(enabled);
                holder.ratingText.setEnabled(enabled);
                holder.ratingIcon.setEnabled(enabled);
                holder.ratingText.setText(getString(enabled ? R.string.call_info_rate : R.string.call_info_rate_done));
                holder.ratingText.setContentDescription(getString(enabled ? R.string.call_info_rate_acc : R.string.call_info_rate_done));
            }
        }
    }

    /**
     * Per-row view holder, stored as the row view's tag. The constructor binds every field from
     * the inflated row.
     */
    public class Holder {
        @InjectView(R.id.tv_date) TextView dateText;

        @InjectView(R.id.start_name) TextView startName;
        @InjectView(R.id.start_time) TextView startTime;

        @InjectView(R.id.end_name) TextView endName;
        @InjectView(R.id.end_time) TextView endTime;

        @InjectView(R.id.distance) TextView distance;
        @InjectView(R.id.distance_wrapper) LinearLayout distanceWrapper;

        @InjectView(R.id.tv_title_distance) TextView titleDistance;
        @InjectView(R.id.tv_title_payment) TextView titlePayment;

        @InjectView(R.id.name) TextView name;
        @InjectView(R.id.number) TextView number;
        @InjectView(R.id.model) TextView model;

        @InjectView(R.id.payment_info_btn) TextView paymentInfoBtn;
        @InjectView(R.id.payment_info_wrapper) View paymentInfoWrapper;

        @InjectView(R.id.call) LinearLayout call;
        @InjectView(R.id.call_delim) View callDelim;
        @InjectView(R.id.rating) LinearLayout rating;
        @InjectView(R.id.rating_delim) View ratingDelim;
        @InjectView(R.id.rating_icon) ImageView ratingIcon;
        @InjectView(R.id.rating_text) TextView ratingText;

        @InjectView(R.id.driver_info) View driverInfo;

        @InjectView(R.id.not_member) View notMemeber;

        /**
         * Container for the load-more link, shown in getView only on the last row while allLoaded
         * is false.
         */
        @InjectView(R.id.more_wrapper) View moreWrapper;
        @InjectView(R.id.more) TextView moreList;

        @InjectView(R.id.history_menu) View menuButton;

        public Holder(View v) {
            ButterKnife.inject(this, v);
        }

    }
}
