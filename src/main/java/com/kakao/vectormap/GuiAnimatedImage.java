/*
 * Describes an animated image element and writes it to the GUI JSON builder. The constructor
 * copies the caller's frame lists. toJson emits the base view fields, then timing, then optional
 * size, then an array of assets built from the frames.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuiAnimatedImage extends GuiView {

    private static final String type = "animatedImage";

    private double duration;
    private int repeatCount;
    private int width;
    private int height;
    private List<Integer> resourceIds;
    private List<Bitmap> bitmaps;
    private List<String> assetPaths;

    /**
     * Each list is copied into a new ArrayList, so the options object can be changed or reused
     * without affecting this view. A null list throws on addAll.
     */
    public GuiAnimatedImage(double duration, int repeatCount, List<Integer> resourceIds, List<Bitmap> bitmaps, List<String> assetPaths) {
        super(type);

        this.duration = duration;
        this.repeatCount = repeatCount;
        // Width and height start at 0, which toJson treats as unset.
        this.width = 0;
        this.height = 0;

        this.resourceIds = new ArrayList<Integer>();
        this.resourceIds.addAll(resourceIds);
        this.bitmaps = new ArrayList<Bitmap>();
        this.bitmaps.addAll(bitmaps);
        this.assetPaths = new ArrayList<String>();
        this.assetPaths.addAll(assetPaths);
    }

    public double getDuration() {
        return this.duration;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        super.toJson(builder);

        // 밀리초 단위로 변경 (mSec)
        builder.addValue("duration", this.duration * 1000);
        builder.addValue("repeat", this.repeatCount);

        if (this.width > 0)
            builder.addValue("width", this.width);

        if (this.height > 0)
            builder.addValue("height", this.height);

        String assentId;

        // The frames come from exactly one source: resource ids win over bitmaps, and bitmaps win
        // over asset paths. If all lists are empty, an empty imageArray is still written. Each
        // frame gets an id from AssetIdMaker, and the value returned by buildAsset is added as one
        // array element.
        builder.addName("imageArray");
        builder.beginArray();
        if (!resourceIds.isEmpty()) {
            for (int resourceId : resourceIds) {
                assentId = AssetIdMaker.make(resourceId);

                builder.addValue(builder.buildAsset(assentId, resourceId));
            }
        } else if (!bitmaps.isEmpty()) {
            for (Bitmap bitmap : bitmaps) {
                assentId = AssetIdMaker.make(bitmap);

                builder.addValue(builder.buildAsset(assentId, bitmap));
            }
        } else if (!assetPaths.isEmpty()) {
            for (String path : assetPaths) {
                assentId = AssetIdMaker.make(path);

                builder.addValue(builder.buildAsset(assentId, path));
            }
        }
        builder.endArray();
    }
}
