/*
 * Hooks through which SDK components hand their events and questions to the running service; each
 * method name begins with the component and event that call it, such as the policy loader, the
 * package-install and SD-card receivers, the notification-info activity and the removal dialogs.
 * Some return what the component needs, such as URLs or whether an expired policy matches.
 */
package net.melvivio.droidx3.moduleinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/** What the security SDK's parts ask of the running service (implemented by droidx.service.WeakServiceCallback). */
public interface ServiceCallback {
    String[] onBEngineHelperInitializeSetUrl();

    String onPolicyLoadGetUrlPrefixValue();

    void onPolicyUpdatePolicyComplete(String packageName);

    boolean onPolicySPGetPolicyExpiredPackageMachedValue(Context context, boolean didCheckPackage);

    void onPackageInstallReceiverOnReceive(Context context, Bundle bundle);

    void onActivityNotificationInfoGetInfo(Context context, String str, String phone, TextView callCenterView);

    void onActivityNotificationInfoOnCreate(Activity activity, TextView contentView, ImageView iconView, ImageButton closeButton);

    void onDialogRemoveFileRemoveNextFile(boolean isMalwareRemove);

    void onDialogUninstallRemoveNextAppFinished(boolean finished, String packageName);

    void onSDCardMountedReceiverOnReceive(Context context, Bundle bundle, String sdRootPath);
}
