/*
 * Walks the user through uninstalling flagged apps one at a time. onCreate builds a list of
 * package names from a GlobalValues malware store and shows a non-cancelable dialog for the first
 * name. The positive button starts an activity with request code 1 and a package Uri. That
 * activity's result, or the negative button, calls checkRemovedPackages, which advances to the
 * next name. When the list runs out, packages no longer installed are pruned from the store and
 * the activity finishes. onDestroy then reports mType and mInvoke to the service callback.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.DroidXState;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

/**
 * Activity to show DroidX! Popup Dialog if malicious or malware applications are installed
 */
public class DialogUnInstall extends Activity {

    private final String TAG = DialogUnInstall.class.getSimpleName();

    /**
     * Names in the order their dialogs are shown; rebuilt from the store on every onCreate,
     * including after recreation.
     */
    private List<String> mPackageNames = null;

    /**
     * Index of the name whose dialog is current; -1 means none yet, so the first pre-increment
     * lands on 0. mMaxIndex is size minus one, so an empty list gives -1 and no dialog.
     */
    private int mCurrentRemoveIndex = -1;
    private int mMaxIndex = 0;

    private String mTitle = null;
    private String mMessage = null;
    private String mAlertYes = null;
    private String mAlertNo = null;

    /**
     * Picks the store everywhere it is read: store 1 when true, store 3 when false.
     */
    private boolean mType = true; // true : Malicious, false : Malware
    /**
     * Handed back through the service callback in onDestroy, and compared with this app's package
     * name in onStop.
     */
    private String mInvoke = null;

    private Dialog mPopupDlg;

    /**
     * Passing 0, 0 to overridePendingTransition suppresses the exit animation; onCreate uses this
     * when there is nothing to show.
     */
    private void finishWithoutAnimation() {
        DXLog.LOGD(TAG, RootingResult.decodeString(""));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Check if infected apps is removed
     */
    private void checkRemovedPackages() {

        // Example: with three names mMaxIndex is 2; from index 1 the test passes and the index
        // becomes 2, while from index 2 it fails and the cleanup branch runs. A null name also
        // ends the walk early.
        if (mCurrentRemoveIndex < mMaxIndex && mPackageNames.get(mCurrentRemoveIndex + 1) != null) {
            // move next element
            String packageName = mPackageNames.get(++mCurrentRemoveIndex);

            showUninstallDialog(packageName); //next app requires closing
        } else {
            // Keys and names are collected into two parallel lists first, and the store is changed
            // only in the second loop, so the map is never modified while its entry set is being
            // iterated.
            List<String> packageList = new ArrayList<String>();
            List<String> packageListHash = new ArrayList<String>();

            if (mType) {
                for (Map.Entry<String, ScanResult> entry : GlobalValues.getMalwareStore(1).entrySet()) {
                    String key = entry.getKey();
                    ScanResult value = entry.getValue();

                    packageList.add(value.getPackageName());
                    packageListHash.add(key);
                }

                for (int i = 0; packageListHash.size() > i; i++) {
                    String packageName = packageList.get(i);

                    try {

                        // The returned info is ignored; the only signal used is the
                        // NameNotFoundException thrown when the package is no longer installed.
                        getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // App already removed itself
                        GlobalValues.getMalwareStore(1).remove(packageListHash.get(i));
                    }
                }
            } else {
                // Same two-pass pruning as above, applied to store 3 for the malware case.
                for (Map.Entry<String, ScanResult> entry : GlobalValues.getMalwareStore(3).entrySet()) {
                    String key = entry.getKey();
                    ScanResult value = entry.getValue();

                    packageList.add(value.getPackageName());
                    packageListHash.add(key);
                }

                for (int i = 0; packageListHash.size() > i; i++) {
                    String packageName = packageList.get(i);

                    try {
                        getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // App already removed itself
                        GlobalValues.getMalwareStore(3).remove(packageListHash.get(i));
                    }
                }
            }
            // Plain finish, so unlike finishWithoutAnimation the default exit transition plays.
            finish(); // NOTE: done with all apps to close
        }

    }

    /**
     * Returns the currently shown dialog, or null before the first one is created and after
     * onDestroy.
     */
    public Dialog getDialog() {
        return mPopupDlg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of launched internal Activity
        switch (requestCode) {
            case 0: // Not used in this Activity
                break;
            // The result code is ignored, so whether the uninstall happened is learned only from
            // the package lookups inside checkRemovedPackages. This case falls through into
            // default, which only breaks.
            case 1: // Uninstall Dialog
                checkRemovedPackages();
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is added, which is why it precedes
        // addContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the dialog is visible over whatever lies
        // beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // On recreation the restored index and max replace the initial -1 and 0. The list itself
        // is rebuilt below from the current store, so it can differ from the list before
        // recreation.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getBoolean(RootingResult.decodeString(""));
            mInvoke = savedInstanceState.getString(ServiceCallbackController.decodeString(""));
            mCurrentRemoveIndex = savedInstanceState.getInt(RootingResult.decodeString(""));
            mMaxIndex = savedInstanceState.getInt(ServiceCallbackController.decodeString(""));
        } else {
            mType = getIntent().getBooleanExtra(RootingResult.decodeString(""), false);
            mInvoke = getIntent().getStringExtra(ServiceCallbackController.decodeString(""));
        }

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // An empty layout sized to the display's pixel width and height serves as the activity's
        // only content.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        addContentView(layout, params);

        mPackageNames = new ArrayList<String>();

        // Action 에 설정되면 해당 패키지에 대해서만 처리하도록 한다.
        if (getIntent().getAction() != null) {
            DXLog.LOGT(TAG, new StringBuilder().insert(0, RootingResult.decodeString("")).append(getIntent().getAction()).toString());
            DXLog.LOGT(TAG, new StringBuilder().insert(0, ServiceCallbackController.decodeString("")).append(mType).toString());
            DXLog.LOGT(TAG, new StringBuilder().insert(0, RootingResult.decodeString("")).append(mInvoke).toString());

            // For the malicious type the action is only logged and the whole of store 1 is listed
            // anyway; only the malware branch uses the action as the single package name.
            if (mType) {
                for (Map.Entry<String, ScanResult> entry : GlobalValues.getMalwareStore(1).entrySet()) {
                    ScanResult value = entry.getValue();
                    mPackageNames.add(value.getPackageName());
                }
            } else { // malware
                mPackageNames.add(getIntent().getAction());
            }
        } else if (mType) {
            for (Map.Entry<String, ScanResult> entry : GlobalValues.getMalwareStore(1).entrySet()) {
                ScanResult value = entry.getValue();
                mPackageNames.add(value.getPackageName());
            }
        } else {
            for (Map.Entry<String, ScanResult> entry : GlobalValues.getMalwareStore(3).entrySet()) {
                ScanResult value = entry.getValue();
                mPackageNames.add(value.getPackageName());
            }
        }


        // Recomputed from the new list, overriding any restored value.
        mMaxIndex = mPackageNames.size() - 1;
        // A fresh start at -1 shows index 0. A restored index already at or past mMaxIndex
        // finishes at once without a dialog.
        if (mCurrentRemoveIndex < mMaxIndex) {
            if (mPackageNames.get(mCurrentRemoveIndex + 1) != null) {
                String packageName = mPackageNames.get(++mCurrentRemoveIndex);
                if (mCurrentRemoveIndex >= 0) {
                    showUninstallDialog(packageName);
                } else {
                    finishWithoutAnimation();
                }
            } else {
                finishWithoutAnimation();
            }
        } else {
            finishWithoutAnimation();
        }
    }

    @Override
    public void onDestroy() {
        DXLog.LOGD(TAG, ServiceCallbackController.decodeString(""));

        // onDestroy runs on every exit path, so the dialog is dismissed and the callback fired
        // whether the activity ended after the last app, was finished in onStop, or is being
        // recreated.
        if (mPopupDlg != null) {
            if (mPopupDlg.isShowing()) {
                mPopupDlg.dismiss();
            }
            mPopupDlg = null;
        }
        if (ServiceCallbackController.getServiceCallback() != null) {
            ServiceCallbackController.getServiceCallback().onDialogUninstallRemoveNextAppFinished(mType, mInvoke);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        DXLog.LOGD(TAG, ServiceCallbackController.decodeString(""));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves one less than the current index; when read back into mCurrentRemoveIndex, the
        // pre-increment in onCreate returns to the same name. For example, current 2 is saved as 1
        // and reopens at 2.
        savedInstanceState.putInt(ServiceCallbackController.decodeString(""), mCurrentRemoveIndex - 1);
        savedInstanceState.putInt(RootingResult.decodeString(""), mMaxIndex);
        savedInstanceState.putBoolean(ServiceCallbackController.decodeString(""), mType);
        savedInstanceState.putString(RootingResult.decodeString(""), mInvoke);
    }

    @Override
    public void onStop() {
        super.onStop();
        DXLog.LOGD(TAG, RootingResult.decodeString(""));

        // With mInvoke set to another package, stopping finishes the activity if the dialog is
        // showing or was never created. A dialog that exists but is not showing keeps it alive.
        // With mInvoke null or equal to this package, stopping never finishes it.
        if (mInvoke != null && !mInvoke.equals(getPackageName())) {
            if (mPopupDlg != null) {
                if (mPopupDlg.isShowing())
                    this.finish();
            } else {
                this.finish();
            }
        }
    }

    private void showUninstallDialog(final String packageName) {
        PackageItemInfo packageItemInfo = null;
        try {
            // Looked up again because the package may have gone since the list was built. A
            // missing package moves straight on via checkRemovedPackages, which calls back into
            // this method for the next name.
            packageItemInfo = getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            checkRemovedPackages(); //next app
            return;
        }
        if (packageItemInfo != null) {
            final String sPackageName = packageName;

            loadDialogStrings((String) packageItemInfo.loadLabel(getPackageManager()));

            // Skips the dialog when the activity is already finishing, for example after onStop
            // called finish.
            if (!isFinishing()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(mTitle);
                builder.setMessage(mMessage);
                builder.setPositiveButton(mAlertYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PackageItemInfo packageItemInfo = null;
                        try {
                            // Checked once more at click time, since the app may have been removed
                            // while the dialog was on screen.
                            packageItemInfo = getPackageManager().getApplicationInfo(sPackageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            checkRemovedPackages(); //next app
                            return;
                        }
                        if (packageItemInfo != null) {
                            String sDeleteType = (String) packageItemInfo.loadLabel(getPackageManager());

                            Intent intent = new Intent(DroidXState.decodeString(""));
                            intent.setData(Uri.fromParts(ServiceCallbackController.decodeString(""), sPackageName, null));
                            // Request code 1 routes the result back to checkRemovedPackages
                            // through onActivityResult.
                            startActivityForResult(intent, 1);
                        } else {
                            checkRemovedPackages(); //next app
                        }
                    }
                });

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DXLog.LOGT(TAG, ScanResult.decodeString(""));
                    }
                });

                builder.setNegativeButton(mAlertNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkRemovedPackages(); //next app
                    }
                });

                // Being non-cancelable, back presses and outside touches cannot close the dialog,
                // so every path continues through a button: the negative one advances directly,
                // the positive one advances after the launched activity returns.
                builder.setCancelable(false);
                mPopupDlg = builder.create();
                mPopupDlg.show();

            }
        } else {
            checkRemovedPackages(); //next app
        }
    }

    /**
     * Load dialog strings from package resource
     *
     * @param label application label inserted into the message
     */
    private void loadDialogStrings(String label) {
        try {
            // getIdentifier returns 0 for an unknown resource and getString(0) then throws; the
            // catch turns that into an empty string, which the blank checks below replace.
            mTitle = getString(getResources().getIdentifier(ServiceCallbackController.decodeString(""), RootingResult.decodeString(""), getPackageName()));
        } catch (Exception e) {
            mTitle = "";
        }
        try {
            mMessage = getString(getResources().getIdentifier(ServiceCallbackController.decodeString(""), RootingResult.decodeString(""), getPackageName()));
        } catch (Exception e) {
            mMessage = "";
        }
        try {
            mAlertYes = getString(getResources().getIdentifier(ServiceCallbackController.decodeString(""), RootingResult.decodeString(""), getPackageName()));
        } catch (Exception e) {
            mAlertYes = "";
        }
        try {
            mAlertNo = getString(getResources().getIdentifier(ServiceCallbackController.decodeString(""), RootingResult.decodeString(""), getPackageName()));
        } catch (Exception e) {
            mAlertNo = "";
        }

        // A null or whitespace-only value falls back to a built-in default, so each dialog text is
        // non-null before use. The message replace below therefore cannot hit a null.
        if (mTitle == null || mTitle.trim().equals("")) {
            mTitle = ServiceCallbackController.decodeString("");
        }
        if (mMessage == null || mMessage.trim().equals("")) {
            mMessage = RootingResult.decodeString("");
        }
        if (mAlertYes == null || mAlertYes.trim().equals("")) {
            mAlertYes = ServiceCallbackController.decodeString("");
        }
        if (mAlertNo == null || mAlertNo.trim().equals("")) {
            mAlertNo = RootingResult.decodeString("");
        }

        //replace placeholder with package label if exists
        mMessage = mMessage.replace(ServiceCallbackController.decodeString(""), label);
    }
}
