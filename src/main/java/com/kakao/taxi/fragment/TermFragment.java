/*
 * Shows the terms to accept: it builds one checkbox row per agreement from
 * Agreement.getAgreementsToShow, plus a fixed optional talk friend row. Each row goes into the
 * required or the optional container. Checkbox listeners enable the next button only while every
 * required box is checked. They also keep agree-all checked exactly when every box is checked.
 * Pressing next sends the agreement request, then the terms confirm task, then the talk friend
 * task if that box is ticked, and finally swaps in VerifyCodeFragment. onResume skips straight to
 * MainActivity when there are no agreements to show.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.AgreementAgreeRequest;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.TalkFriendAgreeTask;
import com.kakao.taxi.dispatch.TermsConfirmTask;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.activity.WebViewActivity;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.model.Agreement;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.widget.CheckBoxForMultiLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 약관 동의 프레그먼트
 */
public class TermFragment extends BaseFragment {
    @InjectView(R.id.agree_all)
    CheckBoxForMultiLine agreeAll;
    @InjectView(R.id.next_btn)
    Button nextBtn;
    @InjectView(R.id.root_required)
    LinearLayout requiredRoot;
    @InjectView(R.id.root_option)
    LinearLayout optionRoot;

    /**
     * Only requiredCheckBoxes decide whether next is enabled. optionalCheckBoxes also holds the
     * luxury agreement and the talk friend box, which matter only for agree-all.
     */
    List<CheckBoxForMultiLine> requiredCheckBoxes = new ArrayList<>();
    List<CheckBoxForMultiLine> optionalCheckBoxes = new ArrayList<>();

    /**
     * Not backed by an Agreement; its checked state is read only after the terms confirm call
     * succeeds.
     */
    CheckBoxForMultiLine talkFriendCheckBox;

    public static Fragment newInstance() {
        TermFragment fragment = new TermFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (final Agreement agreement : Agreement.getAgreementsToShow()) {

            View agreementItem = LayoutInflater.from(getContext()).inflate(R.layout.item_term_agreement, null);
            final CheckBoxForMultiLine agreeCheckbox = (CheckBoxForMultiLine) agreementItem.findViewById(R.id.cb_agree_term);
            View showTermImageView = agreementItem.findViewById(R.id.iv_show_term);
            // Records the choice on the agreement, then recomputes next (required boxes only) and
            // agree-all (all boxes).
            agreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    agreement.setNewAgreeStatus(isChecked);
                    nextBtn.setEnabled(areAllChecked(true));
                    agreeAll.setChecked(areAllChecked(false));
                }
            });

            String termTitle = agreement.getTitle();
            // Luxury agreements skip the optional prefix even though they are not required,
            // because they are placed in the required container.
            if (agreement.isRequired() == false && Agreement.isLuxuryAgreement(agreement) == false) {
                // 선택약관에 "선택" 글씨를 붙여 줌.
                termTitle = getString(R.string.agreement_optional_prefix) + agreement.getTitle();
            }
            agreeCheckbox.setText(termTitle);
            agreeCheckbox.setContentDescription(termTitle);
            showTermImageView.setContentDescription(agreement.getTitle() + " 상세보기 버튼");
            showTermImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.newIntent(agreement.getTitle(), agreement.getUrl()));
                }
            });

            // The luxury test comes first, so a luxury agreement always lands in requiredRoot but
            // counts as optional. Leaving it unchecked still lets next be enabled once the
            // required boxes are checked.
            if (Agreement.isLuxuryAgreement(agreement)) {
                requiredRoot.addView(agreementItem);
                optionalCheckBoxes.add(agreeCheckbox);
            } else if (agreement.isRequired()) {
                requiredRoot.addView(agreementItem);
                requiredCheckBoxes.add(agreeCheckbox);
            } else {
                optionRoot.addView(agreementItem);
                optionalCheckBoxes.add(agreeCheckbox);
            }
        }

        // The talk friend row has no terms page, so its detail icon is hidden and no Agreement
        // status is updated.
        View agreementItem = LayoutInflater.from(getContext()).inflate(R.layout.item_term_agreement, null);
        View showTermImageView = agreementItem.findViewById(R.id.iv_show_term);
        showTermImageView.setVisibility(View.GONE);
        talkFriendCheckBox = (CheckBoxForMultiLine) agreementItem.findViewById(R.id.cb_agree_term);
        talkFriendCheckBox.setText(getString(R.string.agreement_optional_prefix) + getString(R.string.agreement_talk_friend_title));
        talkFriendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only agree-all is refreshed here, because next depends on required boxes alone.
                agreeAll.setChecked(areAllChecked(false));
            }
        });
        optionalCheckBoxes.add(talkFriendCheckBox);
        optionRoot.addView(agreementItem);

        // With zero required agreements no listener would ever enable next, so it is enabled up
        // front.
        if (requiredCheckBoxes.size() == 0) {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a list that is empty here sends the user on to MainActivity
        // and closes this screen.
        if (Agreement.getAgreementsToShow().size() <= 0) {
            // 표시할 약관이 0 개 라면 mainActivity 로 이동
            startActivity(MainActivity.newIntent(null));
            getActivity().finish();
        }
    }

    /**
     * 모든 약관이 체크되는지 여부 파악 메소드.
     *
     * @param isRequiredOnly 필수 약관만 체크되었는지를 파악해야함 여부.
     */
    private boolean areAllChecked(boolean isRequiredOnly) {
        for (CheckBoxForMultiLine checkBox : requiredCheckBoxes) {
            if (checkBox.isChecked() == false) {
                return false;
            }
        }

        if (isRequiredOnly) {
            return true;
        }

        for (CheckBoxForMultiLine checkBox : optionalCheckBoxes) {
            if (checkBox.isChecked() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each box whose state changes fires its own listener, so agreement statuses, next and
     * agree-all are all recomputed along the way.
     */
    private void setAllChecked(boolean checked) {
        for (CheckBoxForMultiLine checkbox : requiredCheckBoxes) {
            checkbox.setChecked(checked);
        }
        for (CheckBoxForMultiLine checkbox : optionalCheckBoxes) {
            checkbox.setChecked(checked);
        }
    }

    @OnClick(R.id.agree_all)
    public void onAgreeAllClick() {
        // Copies agree-all's current checked state to every box, checking or clearing them all
        // together.
        setAllChecked(agreeAll.isChecked());
    }

    @OnClick(R.id.next_btn)
    public void onNextBtnClick(final View v) {
        // Stops before disabling the button, so an offline tap leaves next usable.
        if (NetworkUtil.isOnline() == false) {
            ToastUtil.toast(getResourceString(R.string.common_error_no_network));
            return;
        }
        // Disabled until a failure or error callback re-enables it, which blocks duplicate
        // submissions while requests are in flight.
        v.setEnabled(false);

        // Logs whether the user also accepted every optional item, not just the required ones.
        trackEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr2,
                areAllChecked(false) ? R.string.kinsight_event_s_evt_atr2_val1 : R.string.kinsight_event_s_evt_atr2_val2);
        AgreementAgreeRequest task = new AgreementAgreeRequest();
        task.execute(new ApiCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                v.setEnabled(true);
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                v.setEnabled(true);
                return super.onResponseFail(response);
            }

            @Override
            public void onResponseOK(ApiResponse response) {
                // The response can arrive after the fragment is detached; the chain stops there,
                // and the button stays disabled.
                if (getActivity() == null || isAdded() == false) {
                    return;
                }

                TermsConfirmTask termsConfirmTask = new TermsConfirmTask();
                termsConfirmTask.execute(new ApiCallback() {
                    @Override
                    public void onResponseOK(ApiResponse response) {
                        // Sent without waiting: its result is ignored, and navigation below goes
                        // ahead regardless.
                        if (talkFriendCheckBox.isChecked()) {
                            TalkFriendAgreeTask talkFriendAgreeTask = new TalkFriendAgreeTask();
                            talkFriendAgreeTask.execute(new ApiCallback() {
                                @Override
                                public void onResponseOK(ApiResponse response) {
                                }
                            });
                        }

                        // Checked again because this second response can also come back after
                        // detachment.
                        if (getActivity() == null || isAdded() == false) {
                            return;
                        }

                        // commitAllowingStateLoss lets the swap happen even if the activity has
                        // already saved its state, instead of throwing.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, VerifyCodeFragment.newInstance())
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public boolean onResponseFail(ApiResponse response) {
                        // A failed terms confirm gives the user back the button so they can retry
                        // the whole chain.
                        v.setEnabled(true);
                        return super.onResponseFail(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        v.setEnabled(true);
                    }
                });
            }
        });
    }
}
