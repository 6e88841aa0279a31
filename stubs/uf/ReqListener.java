// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import naviengine.internal.core.api.model.SdkError;

/** Told how a route request of the guidance goes. */
public interface ReqListener {
    void reqStarted();

    void reqSuccessed();

    void reqFailedWithError(SdkError error);
}
