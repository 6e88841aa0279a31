// Stand-in for the navigation SDK engine's completion callback (naviengine.internal.core.api.listener), outside code no registry serves.
package naviengine.internal.core.api.listener;

/** Told once when a request of the engine is done. */
public interface CompletionCallback {
    void Completion();
}
