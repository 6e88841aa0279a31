package binding;

/**
 * The Action listener the data-binding compiler makes for a layout's lambda expressions passed as an
 * app.ui.binding.Action: it hands each action back to its binding with the expression's number.
 */
public final class ClickAction implements app.ui.binding.Action {
    final Listener mListener;
    final int mSourceId;

    public ClickAction(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onAction() {
        mListener._internalCallbackOnAction(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnAction(int sourceId);
    }
}
