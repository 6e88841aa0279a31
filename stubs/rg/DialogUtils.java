// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The SDK's alert dialogs: plain platform alerts, shown at once. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A message with one button. */
    public static AlertDialog showAlertDialog(Context context, String message, String title, String button,
                                              DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, listener);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /** A message with one button and the SDK's icon (0: none; no icon is drawn here). */
    public static AlertDialog showAlertDialog(Context context, String message, String title, String button,
                                              DialogInterface.OnClickListener listener, int iconRes) {
        return showAlertDialog(context, message, title, button, listener);
    }

    /** A message with a positive and a negative button. */
    public static AlertDialog showAlertTwoButtonDialog(Context context, String title, String message, String positive,
                                                       String negative, DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * A message with a positive and a negative button, in the SDK's styled form. This plain alert
     * takes the style arguments (title, message and button styles, styled flag) and draws none.
     */
    public static AlertDialog showStyledAlertTwoButtonDialog(Context context, String title, int titleStyle, String message,
                                                             int messageStyle, String positive, String negative,
                                                             DialogInterface.OnClickListener positiveListener,
                                                             DialogInterface.OnClickListener negativeListener,
                                                             int buttonStyle, boolean styled) {
        return showAlertTwoButtonDialog(context, title, message, positive, negative, positiveListener, negativeListener);
    }

    /**
     * The SDK's error dialog: a message (HTML), the error code line, an optional image url and
     * detail title/text, one or two buttons and an icon. This plain alert shows the message, the
     * code line and the detail as text, and the buttons; no image or icon is drawn. A null
     * negative text leaves that button out.
     */
    public static AlertDialog showBaseErrorDialog(Context context, String message, String code, String imageUrl,
                                                  String detailTitle, String detailText, String positive, String negative,
                                                  int iconRes, DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener) {
        StringBuilder text = new StringBuilder();
        if (message != null) text.append(android.text.Html.fromHtml(message, android.text.Html.FROM_HTML_MODE_LEGACY));
        if (code != null) text.append("\n").append(code);
        if (detailTitle != null) text.append("\n\n").append(detailTitle);
        if (detailText != null) text.append("\n").append(detailText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(text.toString())
                .setPositiveButton(positive, positiveListener);
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.show();
    }
}
