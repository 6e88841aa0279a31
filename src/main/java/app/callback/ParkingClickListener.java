package app.callback;

import android.view.View;

/**
 * The click listener the data-binding compiler makes for the parking layouts' lambda click
 * expressions: it hands each click back to its binding with the number of the expression it
 * stands for.
 */
public final class ParkingClickListener implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ParkingClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
