/*
 * Lists the terms returned by Agreement.getAgreementsToShow() as one checkbox row each, and
 * enables the next button only while every required term is checked. Pressing next sends an
 * AgreementAgreeRequest; on success the screen opens MainActivity and finishes its activity. If
 * only optional terms were shown, a failed request also moves on, while a failure with required
 * terms re-enables the button. onResume moves straight to MainActivity when there is nothing to
 * show.
 */
package com.kakao.taxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.activity.WebViewActivity;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.dispatch.AgreementAgreeRequest;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.model.Agreement;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.widget.CheckBoxForMultiLine;

import java.util.ArrayList;
import java.util.List;

public class NewTermFragment extends BaseFragment {
    @InjectView(R.id.tv_description_property)
    TextView descriptionPropertyTv;
    @InjectView(R.id.tv_description)
    TextView descriptionTv;
    @InjectView(R.id.root) LinearLayout root;
    @InjectView(R.id.next_btn) Button nextBtn;

    /**
     * Holds only the checkboxes of required agreements; an empty list means every shown term is
     * optional.
     */
    List<CheckBoxForMultiLine> checkBoxes = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new NewTermFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so the screen leaves as soon as no agreements remain to
        // show.
        if (Agreement.getAgreementsToShow().size() <= 0) {
            startActivity(MainActivity.newIntent(null));
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_term, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (final Agreement agreement : Agreement.getAgreementsToShow()) {
            // Rows are inflated without a parent, so the root layout params of the row layout are
            // dropped and addView supplies the container's default params.
            View termView = LayoutInflater.from(getActivity()).inflate(R.layout.item_term_agreement, null);
            final CheckBoxForMultiLine checkbox = (CheckBoxForMultiLine) termView.findViewById(R.id.cb_agree_term);
            final View showTermBtn = termView.findViewById(R.id.iv_show_term);

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every check change updates the agreement's status and re-evaluates whether
                    // next may be pressed.
                    agreement.setNewAgreeStatus(isChecked);
                    nextBtn.setEnabled(allRequiredChecked());
                }
            });

            // Only agreements that are neither required nor luxury get the optional prefix.
            checkbox.setText((Agreement.isLuxuryAgreement(agreement) || agreement.isRequired()? "" : getString(R.string.agreement_optional_prefix)) + agreement.getTitle());

            //접근성 설명
            checkbox.setContentDescription(agreement.getTitle());
            showTermBtn.setContentDescription(agreement.getTitle()+" 상세보기 버튼");

            showTermBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = WebViewActivity.newIntent(agreement.getTitle(), agreement.getUrl());
                    startActivity(intent);
                }
            });

            root.addView(termView);
            // Every row is displayed, but only required ones are tracked for enabling the button.
            if (agreement.isRequired()) {
                checkBoxes.add(checkbox);
            }
        }

        // With exactly one term, the text comes from BannerManager, and the string resource is
        // used when that text is null or empty. With several terms and none required, the general
        // description is hidden and an optional-only notice is shown; in other cases the layout's
        // defaults stay.
        if (Agreement.getAgreementsToShow().size() == 1) {
            String description = BannerManager.INSTANCE.getNewTermDescription();
            if (TextUtils.isEmpty(description)) {
                description = getString(R.string.agreement_term_change);
            }
            descriptionPropertyTv.setText(description);
            descriptionPropertyTv.setVisibility(View.VISIBLE);
        }else if (Agreement.getAgreementsToShow().size() > 1
            && checkBoxes.size() == 0) {
            descriptionTv.setVisibility(View.GONE);
            descriptionPropertyTv.setVisibility(View.VISIBLE);
            descriptionPropertyTv.setText(getString(R.string.agreement_optional_descrtiption));
        }

        // With no required terms, allRequiredChecked is true, so the button starts enabled.
        nextBtn.setEnabled(allRequiredChecked());

    }

    /**
     * An empty list returns true; otherwise the method stops at the first unchecked box.
     */
    private boolean allRequiredChecked() {
        for (CheckBoxForMultiLine checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.next_btn)
    public void onNextBtnClick(final View view) {

        // When offline, only a toast is shown and the button stays enabled.
        if(!NetworkUtil.isOnline()) {
            ToastUtil.toast(getResString(R.string.common_error_no_network));
            return;
        }

        // The button stays disabled until a failure path re-enables it, which blocks duplicate
        // submissions.
        view.setEnabled(false);
        AgreementAgreeRequest request = new AgreementAgreeRequest();
        request.execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                // A response can arrive after the fragment is detached; starting an activity then
                // would fail.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                startActivity(MainActivity.newIntent(null));
                getActivity().finish();
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                // The flag is true when only optional terms were shown and the screen moved on,
                // and false when required terms were shown and the button was re-enabled.
                boolean handledAsCustom = true;
                if (checkBoxes.size() == 0) {
                    /************************************
                     * 선택 약관만 표시한 경우는 동의 API 실패해도 패스 처리 
                     ************************************/
                    if (getActivity() == null || !isAdded()) {
                        return true;
                    }

                    startActivity(MainActivity.newIntent(null));
                    getActivity().finish();
                }else{
                    view.setEnabled(true);
                    handledAsCustom = false;
                }
                return handledAsCustom;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // The button is re-enabled after the base error handling so the user can try
                // again.
                view.setEnabled(true);
            }
        });

    }
}
