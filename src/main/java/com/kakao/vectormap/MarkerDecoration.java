/*
 * Represents an extra image or text drawn with a marker at a pixel offset. The four-argument
 * constructor makes an image decoration from a resource id, asset path or bitmap. The
 * three-argument constructor makes a text decoration with its TextOptions. An image's asset id is
 * either computed on first request from its sources, or set to the id the mediator returns when
 * the image is registered.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.kakao.vectormap.internal.IMarkerDecoration;
import com.kakao.vectormap.internal.VectorUtils;

class MarkerDecoration implements IMarkerDecoration {
    /**
     * Caches the value for getAssetId; null means it has not been computed yet.
     */
    private String assetId;
    private String assetPath;
    private Bitmap bitmap;
    private Point offset;
    private int resourceId;
    private String text;
    private TextOptions textOptions;

    MarkerDecoration(Point offset, int resourceId, String assetPath, Bitmap bitmap) {
        this.offset = offset;
        this.resourceId = resourceId;
        this.assetPath = assetPath;
        this.bitmap = bitmap;
        this.assetId = null;
    }

    MarkerDecoration(Point offset, String text, TextOptions textOptions) {
        this.offset = offset;
        this.text = text;
        this.textOptions = textOptions;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public String getAssetId() {
        // Computed once from the sources and then reused. setAssetId overwrites it with the
        // mediator's id.
        if (this.assetId == null) {
            this.assetId = AssetIdMaker.make(this.resourceId, this.assetPath, this.bitmap);
        }
        return this.assetId;
    }

    /**
     * Registers an image decoration's source in the engine's asset store through the mediator and
     * keeps the id it is stored under, for the engine to find the image by.
     */
    void setAssetId(IMediator mediator) {
        this.assetId = mediator.addToAsset(new AssetOptions()
                .setSource(this.resourceId)
                .setSource(this.assetPath)
                .setSource(this.bitmap));
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public String getAssetPath() {
        return this.assetPath;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getOffsetX() {
        return this.offset.x;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getOffsetY() {
        return this.offset.y;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getResourceId() {
        return this.resourceId;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getStrokeColor() {
        // textOptions is set only by the text constructor, so these four style getters belong to
        // text decorations.
        return this.textOptions.strokeColor;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getStrokeWidth() {
        return this.textOptions.strokeWidth;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public String getText() {
        return this.text;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getTextColor() {
        return this.textOptions.textColor;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public int getTextSize() {
        return this.textOptions.textSize;
    }

    @Override // com.kakao.vectormap.internal.IMarkerDecoration
    public boolean isText() {
        // Image decorations leave text null, so they report false. An empty text string also
        // reports false.
        return VectorUtils.isNotEmpty(this.text);
    }
}
