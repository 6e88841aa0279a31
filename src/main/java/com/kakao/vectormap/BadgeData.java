/*
 * Holds a map badge's name, x/y offset and symbol, with setters that return this so calls can be
 * chained. Setting the symbol by resource id or by bitmap also fills symbolAssetId through
 * AssetIdMaker and clears the other source, so at most one source is set. clone is Object.clone, a
 * shallow copy that shares the same Bitmap and strings.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;

public class BadgeData implements Cloneable
{
    private String name;
    private double offsetX = 0;
    private double offsetY = 0;
    private String symbolAssetId;
    private Bitmap symbolBitmap;
    /**
     * 0 means no resource; AssetIdMaker treats only values above 0 as a resource id.
     */
    private int symbolResourceId = 0;

    public BadgeData clone() {
        try {
            return (BadgeData) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    public String getName() {
        return this.name;
    }

    public double getOffsetX() {
        return this.offsetX;
    }

    public double getOffsetY() {
        return this.offsetY;
    }

    public String getSymbolAssetId() {
        return this.symbolAssetId;
    }

    public Bitmap getSymbolBitmap() {
        return this.symbolBitmap;
    }

    public int getSymbolResourceId() {
        return this.symbolResourceId;
    }

    public BadgeData setName(String name) {
        this.name = name;
        return this;
    }

    public BadgeData setOffset(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public BadgeData setSymbol(int resId) {
        this.symbolAssetId = AssetIdMaker.make(resId);
        // Clearing the bitmap leaves the resource id as the only symbol source.
        this.symbolResourceId = resId;
        this.symbolBitmap = null;
        return this;
    }

    public BadgeData setSymbol(Bitmap symbol) {
        // A null bitmap makes AssetIdMaker.make throw before any field changes.
        this.symbolAssetId = AssetIdMaker.make(symbol);
        this.symbolResourceId = 0;
        this.symbolBitmap = symbol;
        return this;
    }
}
