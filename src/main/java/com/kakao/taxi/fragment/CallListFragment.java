/*
 * Shows the user's current calls in a list whose rows are read live from CallManager, with a count
 * label and a button that either adds another taxi or returns home. onResume starts a refresh
 * through CallManager.updateMulticalls, and its callback, push updates and message events then
 * redraw the count, the rows and the button. The adapter keeps no copy of the calls, so after
 * CallManager changes, notifyDataSetChanged is all it needs. Tapping a row makes that call
 * CallManager's target and opens the call pages in MainActivity.
 */
package com.kakao.taxi.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.listener.CallEventListener;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.model.Call;

public class CallListFragment extends BaseFragment implements CallEventListener {

    @InjectView(R.id.tv_call_count)
    TextView callCount;
    @InjectView(R.id.call_list)
    ListView listView;
    @InjectView(R.id.tv_call_btn)
    TextView callBtnTextView;
    /**
     * Created in onCreateView; it reads its rows straight from CallManager and holds no data of
     * its own.
     */
    CallListAdapter adapter;

    public static Fragment newInstance() {
        return new CallListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_list, container, false);
        getActivity().setTitle("\ud638\ucd9c \ubaa9\ub85d");
        // This must run before the adapter is attached, because it fills listView, on which
        // setAdapter is then called.
        ButterKnife.inject(this, view);

        adapter = new CallListAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCalls();
        kinsightSession.tagScreen(getStringResource(R.string.kinsight_screen_multi_list));
    }

    /**
     * Updates the button right away from the current state, then again once updateMulticalls runs
     * the callback, so the button reflects what CallManager already knows without waiting for the
     * fetch.
     */
    void refreshCalls() {
        updateCallBtn();
        CallManager.updateMulticalls(new Runnable() {
            @Override
            public void run() {
                // Clears any call left selected by a row tap before redrawing. The count is the
                // same figure getCount returns, so the label and the list agree.
                CallManager.resetTargetCall();
                callCount.setText(Integer.toString(CallManager.getMultiCallListSize()));
                adapter.notifyDataSetChanged();
                CallRecordStore.clearRecentChangedCallIds();
                updateCallBtn();
            }
        });
    }

    /**
     * Same redraw as the refreshCalls callback, but without fetching, resetting the target call or
     * clearing the recent-changed ids.
     */
    public void updateByPush() {
        callCount.setText(Integer.toString(CallManager.getMultiCallListSize()));
        adapter.notifyDataSetChanged();
        updateCallBtn();
    }
    /**
     * Enabled state and look are chosen separately. The button is disabled while CallManager
     * reports a dispatching call. It shows add-taxi with the submit background when a call is
     * active, and go-home with the white background otherwise; if both are reported it is a
     * disabled add-taxi button.
     */
    public void updateCallBtn() {
        if(CallManager.hasDispatchingCall()) {
            callBtnTextView.setEnabled(false);
        } else {
            callBtnTextView.setEnabled(true);
        }

        if(CallManager.hasActiveCall()) {
            callBtnTextView.setText(getStringResource(R.string.common_add_taxi));
            callBtnTextView.setBackgroundResource(R.drawable.btn_submit);
        } else {
            callBtnTextView.setText(getStringResource(R.string.common_go_home));
            callBtnTextView.setBackgroundResource(R.drawable.btn_white_submit);
        }
    }

    /**
     * Marks the entry point as after-dispatched when the host is a MainActivity, then asks the
     * activity to go home.
     */
    @OnClick(R.id.tv_call_btn)
    public void onCallBtnClick() {
        if(getActivity() != null
                && getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).setEntryPoint(MainActivity.EntryPoint.AFTER_DISPATCHED);
        }

        ((MainActivity)getActivity()).gotoHome();
    }

    /**
     * Only clears the recent-changed ids; the list is not redrawn here.
     */
    @Override
    public void onChangedStatus(long callId) {
        CallRecordStore.clearRecentChangedCallIds();
    }

    /**
     * Shows the new-message icon on the matching row in place, without rebinding the list. A
     * negative index from getIndexByCallId is ignored.
     */
    @Override
    public void onReceivedMessage(long callId) {
        int index = CallManager.getIndexByCallId(callId);

        if(index >= 0) {
            // list children only cover the visible rows
            View itemView = listView.getChildAt(index - listView.getFirstVisiblePosition());
            // For example, index 7 with first visible position 5 reads child 2. A row scrolled out
            // of view gives an out-of-range child index, so getChildAt returns null and bindCall
            // decides the icon when that row is next drawn.
            if(itemView != null) {
                View icNew = itemView.findViewById(R.id.iv_new_msg);
                icNew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches one row's views, filled by ButterKnife.inject in the constructor. getView stores it
     * as the row's tag so recycled rows skip the lookups.
     */
    public class Holder {

        @InjectView(R.id.ll_root)
        View rootView;
        @InjectView(R.id.iv_status)
        ImageView statusImage;
        @InjectView(R.id.tv_status)
        TextView statusText;
        @InjectView(R.id.tv_taxi_info)
        TextView taxiInfoText;
        @InjectView(R.id.tv_start)
        TextView startText;
        @InjectView(R.id.tv_end)
        TextView endText;
        @InjectView(R.id.iv_new_msg)
        ImageView icNewMsg;

        public Holder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    public class CallListAdapter extends BaseAdapter {

        Context context;

        CallListAdapter(Context context) {
            this.context = context;
        }

        /**
         * The count comes straight from CallManager, so the list shows whatever its multicall list
         * holds at the moment the ListView asks.
         */
        @Override
        public int getCount() {
            return CallManager.getMultiCallListSize();
        }

        @Override
        public Object getItem(int i) {
            return CallManager.getMulticallByIndex(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            Holder holder;
            // A null view means the ListView has no recycled row to offer, so a new row is
            // inflated with its own Holder. Otherwise the Holder saved as the row's tag is reused.
            if(view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_call_list, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder)view.getTag();
            }

            // A null item leaves the recycled row showing whatever it was last bound to.
            bindCall(holder, (Call)getItem(index));
            return view;
        }

        /**
         * Sets a row's colours, texts, enabled state and click action from the call's status.
         * Because rows are recycled, each listed status sets the background, status image and both
         * enabled flags afresh. An unlisted status leaves them as they were last bound.
         */
        private void bindCall(Holder holder, final Call call) {
            if(call == null) {
                return;
            }

            switch (call.status) {
                case DISPATCHING:
                    holder.rootView.setBackgroundResource(R.drawable.bg_yellow);
                    holder.taxiInfoText.setText(R.string.call_list_status_dispatching);
                    holder.taxiInfoText.setEnabled(true);
                    holder.statusImage.setImageResource(R.drawable.img_taxi_status_yellow);
                    holder.statusText.setText("");
                    holder.rootView.setEnabled(true);
                    break;
                case DISPATCHING_FAILED:
                    holder.rootView.setBackgroundResource(R.drawable.bg_red);
                    holder.taxiInfoText.setText(R.string.call_list_status_no_taxi);
                    holder.taxiInfoText.setEnabled(true);
                    holder.statusImage.setImageResource(R.drawable.img_taxi_status_red_2);
                    holder.statusText.setText(getStringResource(R.string.call_list_status_failed));
                    holder.statusText.setTextColor(getResources().getColor(R.color.d2_point_red));
                    holder.rootView.setEnabled(true);
                    break;
                // When CallRecordStore.isApproached reports the driver is close, the row switches
                // to the red image and the arrive-soon text.
                case DISPATCHED:
                case PASSENGER_WAITING:
                    holder.rootView.setBackgroundResource(R.drawable.bg_white);
                    if(CallRecordStore.isApproached(call.id)) {
                        holder.statusImage.setImageResource(R.drawable.img_taxi_status_red_1);
                        holder.statusText.setText(getStringResource(R.string.call_list_status_arrive_soon));
                        holder.statusText.setTextColor(getResources().getColor(R.color.d2_point_red));
                    } else {
                        holder.statusImage.setImageResource(R.drawable.img_taxi_status_black_1);
                        holder.statusText.setText(getStringResource(R.string.call_list_status_coming));
                        holder.statusText.setTextColor(getResources().getColor(R.color.d2_text_black));
                    }
                    holder.rootView.setEnabled(true);
                    holder.taxiInfoText.setEnabled(true);
                    break;
                case DRIVING:
                    holder.rootView.setBackgroundResource(R.drawable.bg_white);
                    holder.statusImage.setImageResource(R.drawable.img_taxi_status_black_2);
                    holder.statusText.setText(getStringResource(R.string.call_list_status_riding));
                    holder.statusText.setTextColor(getResources().getColor(R.color.d2_text_black));
                    holder.rootView.setEnabled(true);
                    holder.taxiInfoText.setEnabled(true);
                    // Dropping the message mark here, before the check below, hides the
                    // new-message icon for rides that are under way or finished.
                    CallRecordStore.removeRecentMessageCallId(call.id);
                    break;
                case REPORTED:
                    holder.rootView.setBackgroundResource(R.drawable.bg_white);
                    holder.statusImage.setImageResource(R.drawable.img_taxi_status_grey);
                    holder.statusText.setText(getStringResource(R.string.call_list_status_reported));
                    holder.statusText.setTextColor(getResources().getColor(R.color.d2_text_sub));
                    holder.rootView.setEnabled(false);
                    holder.taxiInfoText.setEnabled(false);
                    CallRecordStore.removeRecentMessageCallId(call.id);
                    break;
                case DRIVING_COMPLETED:
                    holder.rootView.setBackgroundResource(R.drawable.bg_white);
                    holder.statusImage.setImageResource(R.drawable.img_taxi_status_grey);
                    holder.statusText.setText(getStringResource(R.string.call_list_status_completed));
                    holder.statusText.setTextColor(getResources().getColor(R.color.d2_text_sub));
                    holder.rootView.setEnabled(false);
                    holder.taxiInfoText.setEnabled(false);
                    CallRecordStore.removeRecentMessageCallId(call.id);
                    break;
                default:
                    break;
            }

            if(CallRecordStore.isRecentMessageCallId(call.id)) {
                holder.icNewMsg.setVisibility(View.VISIBLE);
            } else {
                holder.icNewMsg.setVisibility(View.GONE);
            }

            // This overwrites taxiInfoText, so a dispatching row that already has a taxi shows the
            // plate number instead of the dispatching text.
            if(call.taxi != null) {
                CharSequence srcNum = call.taxi.number;
                // The enabled flag set by the status switch decides the highlight, so reported and
                // completed rows show the plain number. The number must have at least four
                // characters; for example, AB1234 becomes AB followed by 1234 in red.
                if(holder.taxiInfoText.isEnabled()) {
                    // highlight the last four digits of the plate number
                    srcNum = Html.fromHtml(call.taxi.number.substring(0, call.taxi.number.length() - 4)
                            + "<font color='#f52830'>" + call.taxi.number.substring(call.taxi.number.length() - 4) + "</font>");

                }
                holder.taxiInfoText.setText(srcNum);
            }

            holder.startText.setText(call.origin.getTitle());
            holder.endText.setText(call.dest.getTitle());
            // A fresh listener is set on every bind so a recycled row opens the call it now shows.
            // When checkDoubleTab returns false, the call becomes CallManager's target and
            // MainActivity opens the call pages.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!checkDoubleTab()) {
                        CallManager.setTargetCall(call);
                        ((MainActivity) getActivity()).gotoPageWithCalls();
                    }
                }
            });
        }
    }
}
