/*
 * Returns a new BorderedCircleTransformation with a fixed first argument and a 2-pixel border
 * width.
 */
package app.avatar

import app.map.marker.BorderedCircleTransformation

fun avatarTransformation()=
    BorderedCircleTransformation(
        0x14262D39,
        borderWidthInPx = 2f)
