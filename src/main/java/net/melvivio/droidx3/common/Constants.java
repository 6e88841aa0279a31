/*
 * Holds the string keys and resource names the security SDK's parts share. They are Bundle keys
 * for messages between the service, its handler and scan observers, names of resources looked up
 * in the host app, and notification action, channel and group identifiers. Two parts agree only
 * when both use the same constant, so a value must not change on one side alone.
 */
package net.melvivio.droidx3.common;

import net.melvivio.droidx3.ModuleConstants;

/** Keys and resource names shared by the security SDK's service, handler and observers. */
public final class Constants {
    /**
     * The private constructor prevents instantiation, since the class only carries static
     * constants.
     */
    private Constants() {
    }

    /**
     * These copy ModuleConstants so that code in this package can read the versions from the same
     * place as the other constants.
     */
    public static final String DroidXReleaseVersion = ModuleConstants.DroidXReleaseVersion;
    public static final String DroidXBuildVersion = ModuleConstants.DroidXBuildVersion;

    // Bundle keys of the messages between the service, its handler and the scan observers.
    public static final String DX_ACTION = "dx_action";
    /**
     * A sender and a receiver must put and get with the same key, or the receiver finds nothing
     * under it.
     */
    public static final String DX_MALWARE_REMOVE_TYPE = "dx_malware_remove_type";
    public static final String DX_SCAN_TYPE = "dx_scan_type";
    public static final String DX_SCAN_RESULT = "dx_scan_result";
    public static final String DX_ENGINE_UPDATE = "dx_engine_update";
    public static final String DX_INIT_COMPLETE_RESULT_CODE = "dx_init_complete_result_code";
    public static final String DX_PACKAGE_NAME = "dx_package_name";
    public static final String DX_FILE_PATH = "dx_file_path";
    /**
     * The queue keys carry the queued work, with its type and the package or file it concerns.
     */
    public static final String DX_QUEUE_TYPE = "dx_queue_type";
    public static final String DX_QUEUE_PACKAGE = "dx_queue_package";
    public static final String DX_QUEUE_FILE = "dx_queue_file";

    // Resource names the service looks up in the host app.
    public static final String DX_INTRO_LAYOUT_ID = "dx_intro_layout";
    /**
     * These are resource names rather than IDs; the service resolves them by name in the host
     * app's resources.
     */
    public static final String DX_NOTIFICATION_ICON_W_RES_ID = "dx_notification_icon_w";
    public static final String REALTIME_NOTIFICATION_DELETE_ACTION_NAME = "dx_realtime_notification_delete_action";
    public static final String REALTIME_NOTIFICATION_CONFIRM_ACTION_NAME = "dx_realtime_notification_confirm_action";
    public static final String REALTIME_NOTIFICATION_APP_TICKER_NAME = "dx_realtime_notification_app_ticker";
    public static final String REALTIME_NOTIFICATION_CONTENT_APP_TEXT_NAME = "dx_realtime_notification_content_app_text";
    public static final String REALTIME_NOTIFICATION_FILE_TICKER_NAME = "dx_realtime_notification_file_ticker";
    public static final String REALTIME_NOTIFICATION_CONTENT_FILE_TEXT_NAME = "dx_realtime_notification_content_file_text";

    // Real-time notification: actions (prefix of the intent action), channel and group.
    public static final String DX_REALTIME_NOTIFICATION_DELETE_ACTION = "dx_realtime_notification_delete";
    public static final String DX_REALTIME_NOTIFICATION_CONFIRM_ACTION = "dx_realtime_notification_confirm";
    /**
     * Android 8 and later require every notification to belong to a channel. Changing this ID
     * makes a new channel, and the old channel's user settings do not carry over.
     */
    public static final String DX_REALTIME_NOTIFICATION_CHANNEL_ID = "dx_realtime_notification_channel";
    /**
     * Real-time notifications that share this key are shown grouped together.
     */
    public static final String DX_REALTIME_NOTIFICATION_GROUP_KEY = "dx_realtime_notification_group";
}
