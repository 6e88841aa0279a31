package com.kakao.taxi.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kakao.taxi.R;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;

/**
 * The app's alert dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showMaintenanceDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setMessage(R.string.common_maintenance_msg)
                .setPositiveButton(R.string.common_confirm, null).show();
    }

    public static void showAppUpdateDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.getFragments().isEmpty()) {
            return;
        }
        Activity activity = fragmentManager.getFragments().get(0).getActivity();
        if (activity != null && !activity.isFinishing()) {
            new AlertDialogBuilder(activity).setMessage(R.string.common_update_required_msg)
                    .setPositiveButton(R.string.common_confirm, null).show();
        }
    }

    public static void showKakaoAccessCodeAlertDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        showAlert(activity, R.string.common_access_token_invalid_msg, listener);
    }

    public static void showQuotaExceedDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        showAlert(activity, R.string.verify_quota_exceeded_msg, listener);
    }

    public static void showSmsVerifyAlertDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        showAlert(activity, R.string.verify_code_wrong_msg, listener);
    }

    /**
     * The terms link opens the luxury terms; the agree button runs agreeListener.
     */
    public static void showLuxuryTermDialog(Activity activity, final View.OnClickListener termsListener, DialogInterface.OnClickListener agreeListener) {
        new AlertDialogBuilder(activity).setMessage(R.string.luxury_term_msg)
                .setNeutralButton(R.string.luxury_term_view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        termsListener.onClick(null);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_agree, agreeListener).show();
    }

    private static void showAlert(Activity activity, int messageRes, DialogInterface.OnDismissListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setMessage(messageRes)
                .setPositiveButton(R.string.common_confirm, null)
                .setOnDismissListener(listener).show();
    }

    /**
     * The PIN was missed too often and has been cleared.
     */
    public static void showLockFailCountOverDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        showAlert(activity, R.string.lock_fail_count_over_msg, listener);
    }

    /**
     * The account cannot be deleted while a payment is unpaid; the button opens the card list.
     */
    public static void showDeleteUserFailDialog(Activity activity, DialogInterface.OnClickListener cardListListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setMessage(R.string.deactivate_fail_unpaid_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.setting_payment, cardListListener).show();
    }
}
