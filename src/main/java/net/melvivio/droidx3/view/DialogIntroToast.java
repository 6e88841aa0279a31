package net.melvivio.droidx3.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/** Shows the security service's intro view (the host app's layout) for a moment, as a toast. */
public class DialogIntroToast extends Toast {

    public DialogIntroToast(Context context, View view) {
        super(context);
        setView(view);
        setDuration(Toast.LENGTH_LONG);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
