/*
 * Answers module callbacks on behalf of a DroidXLibraryService held only weakly, so this object
 * never keeps the service alive. Policy-update and removal events become a Bundle tagged with a
 * Constants.DX_ACTION code and go to the service's sendMessage, and are dropped if the service has
 * been collected. Install events go both to the service and to the callback kept in
 * CallbackHolder. The other methods return null, answer a package check, fill a text view or do
 * nothing.
 */
package droidx.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.melvivio.droidx3.ModuleConstants;
import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;
import net.melvivio.droidx3.manager.library.DroidXLibraryManager;
import net.melvivio.droidx3.moduleinterface.ServiceCallback;

public class WeakServiceCallback implements ServiceCallback {
    private final WeakReference<DroidXLibraryService> serviceRef;

    public WeakServiceCallback(DroidXLibraryService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public String[] onBEngineHelperInitializeSetUrl() {
        return null;
    }

    @Override
    public String onPolicyLoadGetUrlPrefixValue() {
        return null;
    }

    @Override
    public void onPolicyUpdatePolicyComplete(String s) {
        // Read the reference once so the null check and the send act on the same object; a second
        // get() could return null.
        DroidXLibraryService service = serviceRef.get();
        if (service != null) {
            Bundle msg = new Bundle();
            msg.putInt(Constants.DX_ACTION, 3);
            service.sendMessage(msg);
        }
    }

    @Override
    public boolean onPolicySPGetPolicyExpiredPackageMachedValue(Context context, boolean didCheckPackage) {
        if (!didCheckPackage) {
            // With the flag false, a package equal to the fixed name passes at once; any other
            // package passes only if the class named around its package name can be loaded.
            if (!context.getPackageName().equals(DroidXLibraryManager.iIiiIiIIiI(""))) {
                    try {
                        // Only whether the class exists matters; the loaded Class is discarded.
                        Class.forName(DroidXLibraryManager.iIiiIiIIiI("") + context.getPackageName() + DroidXLibraryManager.iIiiIiIIiI(""));
                    } catch (ClassNotFoundException e) {
                        DXLog.LOGW(DroidXLibraryManager.iIiiIiIIiI(""), e.getMessage());
                        // Returns false, since didCheckPackage is still unset here.
                        return didCheckPackage;
                    }
            }
            didCheckPackage = true;
        }
        return didCheckPackage;
    }

    @Override
    public void onPackageInstallReceiverOnReceive(Context context, Bundle bundle) {
        DroidXLibraryService service = serviceRef.get();
        if (service != null) service.sendMessage(bundle);

        // Runs even when the service is gone, so the holder's callback still gets the bundle.
        if (CallbackHolder.getCallback() != null) {
            CallbackHolder.getCallback().sendBundle(context, bundle);
        }
    }

    @Override
    public void onActivityNotificationInfoGetInfo(Context context, String str, String phone, TextView callCenterView) {
        // Joins release version, build version, str and engine version, with pieces from
        // DroidXLibraryManager.iIiiIiIIiI between them.
        String title = DroidXLibraryManager.iIiiIiIIiI("") + ModuleConstants.DroidXReleaseVersion
                + DroidXLibraryManager.iIiiIiIIiI("") + ModuleConstants.DroidXBuildVersion
                + DroidXLibraryManager.iIiiIiIIiI("") + DroidXLibraryManager.iIiiIiIIiI("") + str
                + DroidXLibraryManager.iIiiIiIIiI("") + GlobalValues.getEngineVersion();
        callCenterView.setText(title);
    }

    @Override
    public void onActivityNotificationInfoOnCreate(Activity activity, TextView contentView, ImageView iconView, ImageButton closeButton) {
    }

    @Override
    public void onDialogRemoveFileRemoveNextFile(boolean isMalwareRemove) {
        DroidXLibraryService service = serviceRef.get();
        if (service != null) {
            Bundle msg = new Bundle();
            // Action 49 marks the next file, 48 a finished app uninstall; both put their flag
            // under DX_MALWARE_REMOVE_TYPE.
            msg.putInt(Constants.DX_ACTION, 49);
            msg.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, isMalwareRemove);
            service.sendMessage(msg);
        }
    }

    @Override
    public void onDialogUninstallRemoveNextAppFinished(boolean bl, String str) {
        DroidXLibraryService service = serviceRef.get();
        if (service != null) {
            Bundle msg = new Bundle();
            // str is not included; only bl reaches the service.
            msg.putInt(Constants.DX_ACTION, 48);
            msg.putBoolean(Constants.DX_MALWARE_REMOVE_TYPE, bl);
            service.sendMessage(msg);
        }
    }

    /**
     * Mount events are not passed on.
     */
    @Override
    public void onSDCardMountedReceiverOnReceive(Context context, Bundle bundle, String str) {
    }
}
