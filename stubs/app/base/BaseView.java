/*
 * Stand-in for the offerwall SDK's MVP view base of its list screens (app.base.BaseView), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package app.base;

/**
 * The offerwall SDK's view side of its MVP pairs (list screens): a view holds the presenter of
 * type T that drives it.
 */
public interface BaseView<T> {
    T getPresenter();

    void setPresenter(T presenter);
}
