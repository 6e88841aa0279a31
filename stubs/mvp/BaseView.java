/*
 * Stand-in for the offerwall SDK's MVP view base (mvp.BaseView), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package mvp;

/**
 * The offerwall SDK's view side of its MVP pairs: a view holds the presenter that drives it.
 */
public interface BaseView {
    Object getPresenter();

    void setPresenter(Object presenter);
}
