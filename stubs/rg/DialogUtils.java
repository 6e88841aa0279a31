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
}
