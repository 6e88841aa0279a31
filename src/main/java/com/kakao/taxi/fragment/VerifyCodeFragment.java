/*
 * Shows a phone field and a code field with two buttons. One button sends the trimmed phone
 * number, with the stored passenger's openapi_user_id, in a VerifyCodeRequest. The other hands
 * phone and code to the hosting activity. The fragment does not judge the code itself: once the
 * activity has handled it, the activity can call clearVerifyCode so another code can be typed.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kakao.taxi.R;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.VerifyCodeRequest;
import com.kakao.taxi.preference.AppPreferences;

/**
 * Phone verification: the passenger enters the phone number, asks for an SMS code and enters it.
 * The hosting activity, a VerifyListener, checks the code.
 */
public class VerifyCodeFragment extends Fragment {

    /**
     * Only the activity is asked, so a host that does not implement this makes the verify button
     * do nothing.
     */
    public interface VerifyListener {
        void onVerify(String phone, String verifyCode);
    }

    /**
     * Set in onCreateView, so both are null until the view exists; clearVerifyCode checks for
     * that.
     */
    private EditText phoneEdit;
    private EditText codeEdit;

    public static Fragment newInstance() {
        return new VerifyCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment's container attaches the view itself, so it is inflated with attachToRoot
        // false.
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        codeEdit = (EditText) view.findViewById(R.id.et_verify_code);
        view.findViewById(R.id.btn_request_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        view.findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        return view;
    }

    private void requestCode() {
        // Trimming makes a field of only spaces count as empty.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(getString(R.string.verify_input_phone));
            return;
        }
        new VerifyCodeRequest(AppPreferences.getInstance().getPassenger().openapi_user_id, phone).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                // The answer can come after the fragment has left its activity, and getString
                // needs an attached fragment, so nothing is shown then.
                if (isAdded()) {
                    ToastUtil.toast(getString(R.string.verify_code_sent));
                    codeEdit.requestFocus();
                }
            }
        });
    }

    private void verify() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Unlike requestCode, a missing phone or code returns silently with no toast.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        // instanceof is false for a null activity, so a detached fragment calls nothing.
        if (getActivity() instanceof VerifyListener) {
            ((VerifyListener) getActivity()).onVerify(phone, code);
        }
    }

    /**
     * Empties the code field so a new code can be entered.
     */
    public void clearVerifyCode() {
        if (codeEdit != null) {
            codeEdit.setText("");
        }
    }
}
