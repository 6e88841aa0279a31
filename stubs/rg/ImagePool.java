// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rg;

/** Bitmaps of the guidance views, by key (none are bundled here: an unknown key gives null). */
public class ImagePool extends i.f.a.p.ImageCache {
}
