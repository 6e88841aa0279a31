// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

/** Speed view events (the view container takes it; no member is called by the UI files). */
public interface SpeedListener {
}
