// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** The host's listener of a guidance (handed from the drive to the safety guidance and back). */
public interface NavigationListener {
}
