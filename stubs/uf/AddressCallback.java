// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Told the address found for a position (empty or null when none). */
public interface AddressCallback {
    void completion(String address);
}
