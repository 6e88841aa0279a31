package com.kakao.t.k.res;

import com.kakao.taxi.R;

/** Colour ids of the map's marker images. */
public final class Palette {
    public static final int b1 = R.color.b1;
}
