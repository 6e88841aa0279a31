// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import i.f.a.b.b.RgImageUtils;
import naviengine.internal.core.api.model.SdkError;

/** Told once when a route search is done: error is null on success. */
public interface RgrpCompletion {
    void Completion(SdkError error, RgImageUtils.RgrpResult result);
}
