// Stand-in for the navigation SDK engine's completion listener (naviengine.internal.core.api.listener), outside code no registry serves.
package naviengine.internal.core.api.listener;

import naviengine.internal.core.api.model.SdkError;

/** Told once when a route request is done: error is null on success. */
public interface CompletionListener {
    void Completion(SdkError error);
}
