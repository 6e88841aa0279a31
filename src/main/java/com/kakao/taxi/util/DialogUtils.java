/*
 * Builds and shows the app's alert dialogs through static methods that mostly return early, or
 * return null when they return a Dialog, if the activity is null or finishing, or if the fragment
 * manager is null or has saved its state. Dialogs built on an activity are shown at once, and
 * several pass through keep, which records a weak reference so closeAllDialog can later dismiss
 * the ones still showing. The peak-fare, GPS and sale-fare dialogs are shown through a
 * FragmentManager so they come back with the screen. Some buttons start server requests whose
 * ApiCallback runs the caller's follow-up only on an OK response.
 */
package com.kakao.taxi.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.CallHistoryDeleteRequest;
import com.kakao.taxi.dispatch.CouponGiftRequest;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.dispatch.CouponRequestTask;
import com.kakao.taxi.model.Coupon;

import org.json.JSONArray;

import java.util.List;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.kakao.taxi.R;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;

/**
 * The app's alert dialogs.
 */
public final class DialogUtils {

    /**
     * The private constructor keeps the class from being instantiated, since it is only a holder
     * of static methods.
     */
    private DialogUtils() {
    }

    /**
     * This dialog does not go through keep, so closeAllDialog will not dismiss it.
     */
    public static void showMaintenanceDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The confirm button passes a null listener, so pressing it just dismisses the dialog.
        new AlertDialogBuilder(activity).setMessage(R.string.common_maintenance_msg)
                .setPositiveButton(R.string.common_confirm, null).show();
    }

    /** Dialogs shown by the methods below that closeAllDialog closes. */
    private static final java.util.List<java.lang.ref.WeakReference<Dialog>> openDialogs = new java.util.ArrayList<java.lang.ref.WeakReference<Dialog>>();

    /**
     * The dialog is stored as a weak reference so the list does not keep a dismissed dialog or its
     * activity alive. Entries are only removed when closeAllDialog clears the list. A null dialog
     * is passed through unchanged and is not recorded. The same dialog is returned so callers can
     * write keep(builder.show()).
     */
    private static Dialog keep(Dialog dialog) {
        if (dialog != null) {
            synchronized (openDialogs) {
                openDialogs.add(new java.lang.ref.WeakReference<Dialog>(dialog));
            }
        }
        return dialog;
    }

    /** Closes every dialog still open that these methods showed. */
    public static void closeAllDialog() {
        // The lock on the list is the same one keep takes, so adding and closing cannot interleave
        // on the list.
        synchronized (openDialogs) {
            for (java.lang.ref.WeakReference<Dialog> ref : openDialogs) {
                // A reference whose dialog has already been collected returns null here and is
                // skipped.
                Dialog dialog = ref.get();
                if (dialog != null && dialog.isShowing()) {
                    // Dismissing a dialog whose window has already been detached can throw
                    // IllegalArgumentException. Catching it lets the loop go on to the remaining
                    // dialogs.
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // its window is already gone
                    }
                }
            }
            // All references are dropped after the pass, including the ones skipped because their
            // dialog was no longer showing. The list therefore starts empty for the next batch of
            // keep calls.
            openDialogs.clear();
        }
    }

    /** Closes every dialog fragment of the manager. */
    public static void closeAllDialogFragment(FragmentManager fragmentManager) {
        // Dismissing is skipped once the state is saved. Only the fragments this manager holds
        // directly are visited, so dialogs inside child fragment managers stay open.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
            // dismissAllowingStateLoss is used so the dismissal does not throw if the state gets
            // saved while the loop is still running.
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** The pickup and the destination are the same place; the button runs listener. */
    public static Dialog showSameLocationDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Cancelable is off, so back or an outside touch cannot close the dialog. It closes only
        // through the button, which also runs the caller's listener.
        return keep(new AlertDialogBuilder(activity).setMessage(R.string.call_home_same_location_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.common_confirm, listener).show());
    }

    /** Asks to confirm the pickup found at the current location (its title shown). */
    public static Dialog showCurrentLocationConfirmDialog(Activity activity, com.kakao.taxi.db.LocationItem location,
                                                          DialogInterface.OnClickListener confirmListener,
                                                          DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // A null location or a null title both become an empty string, so the formatted message
        // never shows the word "null".
        String title = location == null ? "" : location.getTitle();
        return keep(new AlertDialogBuilder(activity)
                .setMessage(activity.getString(R.string.call_home_current_location_confirm_msg, title == null ? "" : title))
                .setNegativeButton(R.string.common_cancel, cancelListener)
                .setPositiveButton(R.string.common_confirm, confirmListener).show());
    }

    /** Explains the discounted fare (the event's description). */
    public static void showSaleFareInfoDialog(FragmentManager fragmentManager, String description) {
        // Showing a dialog fragment after the manager has saved its state would throw. Returning
        // early means the dialog is simply not shown in that case.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        ((androidx.fragment.app.DialogFragment) com.kakao.taxi.fragment.dialog.SaleFareInfoDialogFragment.newInstance(description))
                .show(fragmentManager, "sale_fare_info");
    }

    /** Explains the peak-time fare, as a dialog fragment. */
    public static void showPeakFareInfoDialog(FragmentManager fragmentManager) {
        // The same state-saved guard applies here. Nothing checks whether this tag is already
        // present, so two quick calls can stack two copies of the dialog.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        new PeakFareInfoDialogFragment().show(fragmentManager, "peak_fare_info");
    }

    /** The dialog of showPeakFareInfoDialog. */
    public static class PeakFareInfoDialogFragment extends androidx.fragment.app.DialogFragment {
        /**
         * The dialog is rebuilt from the string resource each time the fragment creates its
         * dialog, so a recreated fragment needs no arguments. The public static nested class with
         * a default constructor is what lets the system recreate it.
         */
        @Override
        public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            return new AlertDialogBuilder(requireActivity()).setMessage(R.string.call_home_peak_fare_info_msg)
                    .setPositiveButton(R.string.common_confirm, null).create();
        }
    }

    /** Explains the return-taxi-only option (taxis of the destination's region). */
    public static Dialog showDestTaxiOnlyDialog(Activity activity) {
        // Returns null when there is no usable activity. Otherwise it returns the kept dialog,
        // which closeAllDialog can dismiss.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return keep(new AlertDialogBuilder(activity).setMessage(R.string.call_home_dest_taxi_only_info_msg)
                .setPositiveButton(R.string.common_confirm, null).show());
    }

    /** Offers to recommend the app to a friend (a message the user sends). */
    public static void showRecommendDialogIfNeed(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The return value of keep is not passed on, but the dialog is still recorded for
        // closeAllDialog. Only the suggest button sends the recommendation message.
        keep(new AlertDialogBuilder(activity).setMessage(R.string.setting_recommend_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_suggest, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageSender.sendRecommendSaleFareMsg(activity, activity.getString(R.string.setting_recommend_text));
                    }
                }).show());
    }

    /**
     * Tells that location is off and offers the device's location settings. Shown as a dialog
     * fragment, so it survives rotation.
     */
    public static void showGPSAlertDialog(FragmentManager fragmentManager) {
        // Besides the state-saved guard, the dialog is not shown when a fragment with the GPS tag
        // already exists in this manager. This prevents repeated location checks from stacking
        // several copies.
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(GpsAlertDialogFragment.TAG) != null) {
            return;
        }
        new GpsAlertDialogFragment().show(fragmentManager, GpsAlertDialogFragment.TAG);
    }

    /** The dialog of showGPSAlertDialog. */
    public static class GpsAlertDialogFragment extends androidx.fragment.app.DialogFragment {
        /**
         * The same tag is used when showing the fragment and when looking it up, so the duplicate
         * check depends on this value.
         */
        static final String TAG = "gps_alert";

        @Override
        public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            return new AlertDialogBuilder(requireActivity()).setMessage(R.string.gps_alert_msg)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment's own startActivity is used, so it needs the fragment
                            // to still be attached when the button is pressed. A device with no
                            // location settings screen just leaves the dialog closed.
                            try {
                                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } catch (ActivityNotFoundException e) {
                                // no settings screen for location on this device
                            }
                        }
                    }).create();
        }
    }

    /**
     * The point chosen on the map differs from the place first shown (start: pickup, else
     * destination); the confirm button runs confirmListener.
     */
    public static Dialog showDifferentLocationDialog(Activity activity, boolean isStart, DialogInterface.OnClickListener confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // This dialog is not passed to keep, so closeAllDialog leaves it open. isStart picks the
        // pickup message when true and the destination message when false.
        return new AlertDialogBuilder(activity)
                .setMessage(isStart ? R.string.search_different_start_msg : R.string.search_different_end_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, confirmListener).show();
    }

    /** The pickup is more than 5 km from the current location; the confirm button runs confirmListener. */
    public static Dialog show5kmDialog(Activity activity, DialogInterface.OnClickListener confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // This dialog is also returned without keep. Cancel only dismisses it, while confirm runs
        // confirmListener.
        return new AlertDialogBuilder(activity).setMessage(R.string.search_far_from_current_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, confirmListener).show();
    }

    public static void showAppUpdateDialog(FragmentManager fragmentManager) {
        // An activity is needed to build the dialog, and it is taken from a fragment. With no
        // fragments in the manager there is nothing to take it from, so the method returns.
        if (fragmentManager == null || fragmentManager.getFragments().isEmpty()) {
            return;
        }
        // Only the first fragment in the list is used. If that fragment has no activity, or the
        // activity is finishing, no dialog is shown.
        Activity activity = fragmentManager.getFragments().get(0).getActivity();
        if (activity != null && !activity.isFinishing()) {
            new AlertDialogBuilder(activity).setMessage(R.string.common_update_required_msg)
                    .setPositiveButton(R.string.common_confirm, null).show();
        }
    }

    public static void showKakaoAccessCodeAlertDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        // showQuotaExceedDialog and showSmsVerifyAlertDialog below follow the same pattern as this
        // one, sending only their message through showAlert.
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
        // This method has no activity guard of its own, unlike most methods here.
        new AlertDialogBuilder(activity).setMessage(R.string.luxury_term_msg)
                .setNeutralButton(R.string.luxury_term_view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button runs termsListener with a null view, so that listener
                        // must not rely on its argument.
                        termsListener.onClick(null);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_agree, agreeListener).show();
    }

    /**
     * This is shared by the single-message alerts. The dismiss listener runs however the dialog
     * closes, whether by the confirm button, back or an outside touch, so callers use it as their
     * single continuation. A null listener is passed straight to the builder.
     */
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
        // On a null or finishing activity nothing is shown. The positive button, labelled with the
        // payment setting, runs cardListListener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setMessage(R.string.deactivate_fail_unpaid_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.setting_payment, cardListListener).show();
    }

    /**
     * Asks whether to cancel the call being dispatched; the confirm button runs cancelListener.
     * Null when the screen is gone.
     */
    public static Dialog showCallCancelAlertDialog(Activity activity, DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The dialog is returned without keep, so the caller decides when to dismiss it.
        return new AlertDialogBuilder(activity).setMessage(R.string.dispatch_cancel_question_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_call_cancel, cancelListener).show();
    }

    /**
     * Asks whether to report the driver (the taxi did not come, or the ride went wrong); the
     * confirm button runs reportListener. Null when the screen is gone.
     */
    public static Dialog showReportDriverDialog(Activity activity, DialogInterface.OnClickListener reportListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The cancel button has no listener, so only the report button reaches reportListener.
        return new AlertDialogBuilder(activity).setMessage(R.string.report_driver_question_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_report, reportListener).show();
    }

    /** Told of the coupon the user registered in the coupon register dialog. */
    public interface CouponRegisteredListener {
        void onCouponRegistered(Coupon coupon);
    }

    /**
     * The ways to pay to choose from, the current one checked; isError adds a line that the list
     * could not be loaded. A choice runs selectListener.
     */
    public static Dialog showCardListDialog(Activity activity, CharSequence[] items, int selectedIndex, boolean isError,
                                            final DialogInterface.OnClickListener selectListener,
                                            DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.riding_payment_select_title);
        // When isError is set, this second setTitle replaces the first one. The title becomes the
        // payment title, a line break, and the network error text.
        if (isError) {
            builder.setTitle(activity.getString(R.string.riding_payment_select_title) + "\n"
                    + activity.getString(R.string.common_error_network));
        }
        // selectedIndex marks which item starts checked. which is the position in items, so
        // callers map it back to their own list of payment methods.
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before selectListener runs, so the dismissListener fires
                // as part of every choice as well as on cancel.
                dialog.dismiss();
                if (selectListener != null) {
                    selectListener.onClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.setOnDismissListener(dismissListener);
        return builder.show();
    }

    /**
     * The user's coupons to choose from, the one in use checked; the buttons register a new coupon
     * or take the coupon off.
     */
    public static Dialog showCouponListDialog(Activity activity, List<Coupon> coupons, long selectedCouponId,
                                              final DialogInterface.OnClickListener selectListener,
                                              final Runnable registerAction, final Runnable noCouponAction,
                                              DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The labels come from getDisplayText in list order, so an index given to selectListener
        // is also an index into coupons.
        CharSequence[] items = new CharSequence[coupons.size()];
        // The index stays -1 when no coupon's id equals selectedCouponId, so no item starts
        // checked. For ids [7, 12, 30] and a selectedCouponId of 12, the index becomes 1.
        int selectedIndex = -1;
        for (int i = 0; i < coupons.size(); i++) {
            items[i] = coupons.get(i).getDisplayText();
            // The loop does not stop at the first match. If two coupons share the id, the later
            // index is the one checked.
            if (coupons.get(i).getId() == selectedCouponId) {
                selectedIndex = i;
            }
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.riding_coupon_select_title);
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first mirrors the card list dialog, so dismissListener runs before
                // selectListener handles the choice.
                dialog.dismiss();
                if (selectListener != null) {
                    selectListener.onClick(dialog, which);
                }
            }
        });
        // The neutral and positive buttons close the dialog themselves and then run their optional
        // Runnable. A null Runnable just closes it.
        builder.setNeutralButton(R.string.riding_coupon_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (registerAction != null) {
                    registerAction.run();
                }
            }
        });
        builder.setPositiveButton(R.string.riding_coupon_none, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (noCouponAction != null) {
                    noCouponAction.run();
                }
            }
        });
        builder.setOnDismissListener(dismissListener);
        return builder.show();
    }

    /**
     * Asks for a coupon code and registers it (CouponRequestTask); the coupon the server answers
     * ("coupon") goes to the listener.
     */
    public static Dialog showCouponRegisterDialog(final Activity activity, final CouponRegisteredListener listener,
                                                  DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The EditText is made in code and kept final so the confirm handler can read the typed
        // code when the button is pressed.
        final EditText codeEdit = new EditText(activity);
        codeEdit.setHint(R.string.riding_coupon_code_hint);
        return new AlertDialogBuilder(activity).setTitle(R.string.riding_coupon_register)
                .setView(codeEdit)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent exactly as typed, without trimming or an empty check.
                        // Only onResponseOK is overridden here.
                        new CouponRequestTask(codeEdit.getText().toString()).execute(new ApiCallback() {
                            @Override
                            public void onResponseOK(ApiResponse response) {
                                // The single "coupon" object from the response is wrapped in a
                                // one-element JSONArray so the existing array parser can build the
                                // Coupon.
                                List<Coupon> coupons = Coupon.createFromJsonArray(
                                        new JSONArray().put(response.json.optJSONObject("coupon")));
                                // The listener is only told when parsing produced at least one
                                // coupon, and it gets the first one.
                                if (!coupons.isEmpty() && listener != null) {
                                    listener.onCouponRegistered(coupons.get(0));
                                }
                            }
                        });
                    }
                })
                .setOnDismissListener(dismissListener).show();
    }

    /** The ride has no destination point, so no shortcut can be made for it. */
    public static void showUnableShortcutAlertDialog(Activity activity) {
        // No dismiss listener is passed, so nothing runs after the alert closes.
        showAlert(activity, R.string.history_shortcut_unable_msg, null);
    }

    /**
     * Offers a home-screen shortcut (named title) that calls a taxi again from origin to dest of
     * the ride; the shortcut opens the main screen with the ride's places.
     */
    public static void showAddShortcutDialog(final Activity activity, final String origin, final String dest, final String title, final Call call) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setTitle(title)
                .setMessage(origin + " \u2192 " + dest)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ride's origin and destination coordinates are appended as query
                        // parameters to the main screen's URI. For example, an origin at 37.5,
                        // 127.0 adds origin_lat=37.5 and origin_lng=127.0.
                        Uri uri = MainActivity.URI.buildUpon()
                                .appendQueryParameter("origin_lat", String.valueOf(call.origin.getLatitude()))
                                .appendQueryParameter("origin_lng", String.valueOf(call.origin.getLongitude()))
                                .appendQueryParameter("dest_lat", String.valueOf(call.dest.getLatitude()))
                                .appendQueryParameter("dest_lng", String.valueOf(call.dest.getLongitude()))
                                .build();
                        // ACTION_VIEW is set on the intent because a shortcut intent must carry an
                        // action.
                        Intent intent = MainActivity.newIntent(uri).setAction(Intent.ACTION_VIEW);
                        // The shortcut id comes from the call id. For call 42 it is "route_42", so
                        // asking again for the same ride reuses that id.
                        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "route_" + call.id)
                                .setShortLabel(dest)
                                .setLongLabel(origin + " \u2192 " + dest)
                                .setIntent(intent)
                                .build();
                        // The pin request is made with a null callback, so the app is not told
                        // whether the launcher accepted the shortcut.
                        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
                    }
                }).show();
    }

    /**
     * Asks whether to take the ride out of the history; once the server has done it, onDeleted
     * runs.
     */
    public static void showDeleteCallHistoryAlertDialog(Activity activity, final long callId, final long drivingId, final Runnable onDeleted) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).setMessage(R.string.history_delete_question_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the call id and the driving id go into the request, and onDeleted
                        // runs only on an OK response.
                        new CallHistoryDeleteRequest(callId, drivingId).execute(new ApiCallback() {
                            @Override
                            public void onResponseOK(ApiResponse response) {
                                if (onDeleted != null) {
                                    onDeleted.run();
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Asks the user to review the app in the store (once: the preference remembers it was shown).
     */
    public static void showMarketDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is set before the dialog appears, so cancelling or backing out also counts as
        // having been shown.
        AppPreferences.getInstance().setMarketDialog(true);
        new AlertDialogBuilder(activity).setMessage(R.string.market_review_msg)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store page opened is for this app's own package name.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no store on the device
                        }
                    }
                }).show();
    }

    /**
     * Asks whether to give the coupon to the friend; on yes onSending runs and the gift is sent
     * (CouponGiftRequest), and onSent runs once the server has it.
     */
    public static void showSendCouponDialog(Activity activity, final Coupon coupon, final FriendInfo friend,
                                            final Runnable onSending, final Runnable onSent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // friend and coupon are read to build the message, so both must be non-null when the
        // method is called.
        new AlertDialogBuilder(activity)
                .setMessage(activity.getString(R.string.friends_send_gift_question, friend.getProfileNickname(), coupon.getDisplayText()))
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onSending runs before the request is sent, for example to show progress.
                        // onSent runs only when the server answers OK, so on failure nothing here
                        // follows onSending.
                        if (onSending != null) {
                            onSending.run();
                        }
                        // The gift is addressed by the coupon's id and the friend's UUID.
                        new CouponGiftRequest(coupon.getId(), friend.getUUID()).execute(new ApiCallback() {
                            @Override
                            public void onResponseOK(ApiResponse response) {
                                if (onSent != null) {
                                    onSent.run();
                                }
                            }
                        });
                    }
                }).show();
    }
}
