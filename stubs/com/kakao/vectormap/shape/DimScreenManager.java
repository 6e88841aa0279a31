// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

public class DimScreenManager {
    private final DimScreenLayer dimScreenLayer = new DimScreenLayer();
    public DimScreenLayer getDimScreenLayer() { return dimScreenLayer; }
}
