/*
 * Pairs a symbol's resource id with the asset id AssetIdMaker derives from it; setSymbol sets both
 * together.
 */
package com.kakao.vectormap;

public class VehicleSymbol {
    private int symbolResourceId;
    private String symbolAssetId;

    public String getSymbolAssetId() {
        return symbolAssetId;
    }

    public int getSymbolResourceId() {
        return symbolResourceId;
    }

    public VehicleSymbol setSymbol(int resourceId) {
        this.symbolAssetId = AssetIdMaker.make(resourceId);
        this.symbolResourceId = resourceId;
        return this;
    }
}
