/*
 * Stand-in for the messenger's message-share SDK (custom template messages sent to a chat
 * friend). No such SDK is served by a public registry: this one hands the message to the
 * platform's share sheet instead, with the template arguments appended as plain lines.
 */
package share;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public final class MessageShare {

    private MessageShare() {
    }

    /** Shares {@code message} titled {@code title}; the args' values follow it, one a line. */
    public static void sendCustomMessage(Context context, String appKey, String message, String title,
            Map<String, String> args) {
        StringBuilder text = new StringBuilder(message);
        for (String value : args.values()) {
            if (value != null && !value.isEmpty()) {
                text.append('\n').append(value);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
