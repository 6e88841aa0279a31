// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.model.delegate;

import i.f.a.a.c.KNLayoutRes;

/** Completion of a state change of a guidance view. */
public interface KNNaviDelegateState extends KNLayoutRes {

}
