package com.kakao.taxi.dispatch;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.common.base.BaseApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.ToastUtil;

/**
 * Answer of a request, on the main thread. A maintenance or update-required answer is posted on
 * the EventBus instead. onResponseFail returning false leaves the default handling (the server's
 * message as a toast) to run.
 */
public abstract class ApiCallback implements ResponseListener<ApiResponse> {

    public static class MaintenanceEvent {
    }

    public static class UpdateRequiredEvent {
    }

    /**
     * The server wants the passenger's phone verified again before it answers.
     */
    public static class VerifyNeededEvent {
    }

    public abstract void onResponseOK(ApiResponse response);

    public boolean onResponseFail(ApiResponse response) {
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.toast(BaseApplication.context.getString(R.string.common_error_network));
    }

    /**
     * Routes an answer to the matching method.
     */
    @Override
    public void onResponse(ApiResponse response) {
        switch (response.status.code) {
            case OK:
                onResponseOK(response);
                break;
            case MAINTENANCE:
                EventBus.INSTANCE.post(new MaintenanceEvent());
                break;
            case UPDATE_REQUIRED:
                EventBus.INSTANCE.post(new UpdateRequiredEvent());
                break;
            case VERIFY_NEEDED:
                EventBus.INSTANCE.post(new VerifyNeededEvent());
                break;
            default:
                if (!onResponseFail(response) && !TextUtils.isEmpty(response.status.message)) {
                    ToastUtil.toast(response.status.message);
                }
                break;
        }
    }
}
