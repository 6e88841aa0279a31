/*
 * Shows the screen after a call has been reported, with an optional luxury message and commission
 * caution, and lets the user go home or open the call list. newInstance stores the luxury flag and
 * commission in the arguments bundle, and onCreateView reads them back. The view fields are null
 * until ButterKnife.inject runs in onCreateView, so nothing may touch them before then. In
 * multicall mode the home button is hidden and the list button is shown.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.session.CallManager;

public class ReportedFragment extends BaseFragment {

    @InjectView(R.id.tv_repored_message)
    TextView messageTv;

    @InjectView(R.id.tv_repored_caution)
    TextView cautionTv;

    @InjectView(R.id.btn_home)
    TextView goHomeTv;

    @InjectView(R.id.btn_list)
    TextView callListTv;

    /**
     * The keys "is_luxury" and "commission" must match the keys that onCreateView reads.
     */
    public static Fragment newInstance(boolean isLuxury, int commission) {
        Fragment fragment = new ReportedFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_luxury", isLuxury);
        args.putInt("commission", commission);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reported, container, false);
        ButterKnife.inject(this, view);

        // When the flag is false the layout's own default texts stay in place. The 8000 default
        // applies only if the bundle has no "commission" key. newInstance always writes that key,
        // so the default is never used for fragments built through it. The formatted amount fills
        // the format string's placeholder, and Html.fromHtml then renders any markup in the
        // resulting text.
        if (getArguments().getBoolean("is_luxury", false)) {
            messageTv.setText(getResString(R.string.reported_by_driver_luxury_msg));
            String caution = String.format(getResString(R.string.reported_by_driver_luxury_caution),
                    MoneyUtils.formatMoney(getArguments().getInt("commission", 8000)));
            cautionTv.setText(Html.fromHtml(caution));
        }

        // With several calls open, returning home is replaced by going to the call list.
        if (CallManager.isMulticall()) {
            goHomeTv.setVisibility(View.GONE);
            callListTv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_canceled));
    }

    @OnClick(R.id.btn_home)
    public void onHomeBtnClick() {
        AppPreferences.getInstance().setReportedCallId(-1L);

        // Outside multicall the target call is deleted before resetTargetCall runs, so the delete
        // still acts on the current target id. In multicall the call is kept and only the target
        // is reset.
        if(!CallManager.isMulticall()) {
            CallManager.deleteCall(CallManager.getTargetCallId());
        }

        CallManager.resetTargetCall();
        // The instanceof test is false when getActivity() is null or the host is another activity,
        // so the click then does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).gotoPageWithCalls();
        }

    }

    @OnClick(R.id.btn_list)
    public void onCallListBtnClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showCallListFragment();
        }
    }

}
