/*
 * Stand-in for the vector map SDK's map type (com.kakao.vectormap.MapType): outside code that no
 * registry serves; the renderer stand-in draws nothing, so the type is only carried as an option.
 */
package com.kakao.vectormap;

/** The kind of map a map view opens with: the plain map or the sky (aerial) view. */
public enum MapType {
    NORMAL,
    SKYVIEW
}
