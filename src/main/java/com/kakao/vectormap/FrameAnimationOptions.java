/*
 * Builder-style holder of the settings for a FrameAnimation: position, frame duration, repeat
 * count, size, screen offset and frame images. Each setter returns this so calls can be chained,
 * and the FrameAnimation constructor reads the fields directly.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;
import android.graphics.Point;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FrameAnimationOptions implements IGuiJsonableOptions {
    MapPoint mapPoint;
    double duration;
    int repeatCount;
    int width;
    int height;
    Point offset;
    List<Integer> resourceIds;
    List<String> assetPaths;
    List<Bitmap> bitmaps;

    public FrameAnimationOptions(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
        // Duration is multiplied by 1000 when the animation is serialized, e.g. 1.5 becomes 1500.
        this.duration = 0.0;
        this.repeatCount = 4;
        // A size of 0 is not written when the animation is serialized, since only a positive width
        // or height is output.
        this.width = 0;
        this.height = 0;
        this.offset = new Point(0,0);
        this.resourceIds = new ArrayList<Integer>();
        this.assetPaths = new ArrayList<String>();
        this.bitmaps = new ArrayList<Bitmap>();
    }

    public FrameAnimationOptions setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Every setFrameImage overload clears all three lists first, so only one kind of frame source
     * is held at a time. A null list makes addAll throw after the lists have already been emptied.
     */
    public FrameAnimationOptions setFrameImage(List<Integer> list) {
        resourceIds.clear();
        assetPaths.clear();
        bitmaps.clear();
        resourceIds.addAll(list);
        return this;
    }

    public FrameAnimationOptions setFrameImage(Bitmap... frames) {
        resourceIds.clear();
        assetPaths.clear();
        bitmaps.clear();
        Collections.addAll(bitmaps, frames);
        return this;
    }

    public FrameAnimationOptions setFrameImage(Integer... frames) {
        resourceIds.clear();
        assetPaths.clear();
        bitmaps.clear();
        Collections.addAll(resourceIds, frames);
        return this;
    }

    public FrameAnimationOptions setFrameImage(String... frames) {
        resourceIds.clear();
        assetPaths.clear();
        bitmaps.clear();
        Collections.addAll(assetPaths, frames);
        return this;
    }

    /**
     * The container copies x and y of this Point when it is created, so changing the Point
     * afterwards has no effect. A null offset makes that copy fail.
     */
    public FrameAnimationOptions setOffset(Point offset) {
        this.offset = offset;
        return this;
    }

    public FrameAnimationOptions setPosition(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
        return this;
    }

    public FrameAnimationOptions setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public FrameAnimationOptions setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
