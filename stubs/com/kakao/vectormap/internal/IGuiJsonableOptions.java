// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the internal package's name for options the engine's GUI controllers build from (internal InfoWindowController); no members.
package com.kakao.vectormap.internal;

/** Options of a GUI container (info window) the internal controllers turn into the engine's JSON. */
public interface IGuiJsonableOptions {
}
