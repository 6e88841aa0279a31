/*
 * Image element for the map GUI whose picture comes from one of three sources: an Android resource
 * id, an image path or a Bitmap. The constructors and setters keep a single source by resetting
 * the other two. equals compares the source and layout fields. toJson registers the image as an
 * asset through the builder, then writes its id, size and fixed area.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;

public class GuiImage extends GuiView {

    private static final String type = "image";

    private int height;
    private int width;
    /**
     * A value of -1 marks that no resource is used; the path and bitmap are null when not in use.
     */
    private int resourceId;
    private String imgPath;
    private int staticLeft; // 9patch 이미지의 픽셀 영역 설정 (fix 영역 지정)
    private int staticTop;
    private int staticRight;
    private int staticBottom;
    private Bitmap mBitmap;

    /**
     * Each constructor sets one source and clears the other two, matching what the setters do
     * later.
     */
    public GuiImage(int resourceId) {
        super(type);
        this.resourceId = resourceId;
        imgPath = null;
        mBitmap = null;
    }

    public GuiImage(Bitmap bitmap) {
        super(type);
        mBitmap = bitmap;
        imgPath = null;
        resourceId = -1;
    }

    public GuiImage(String imagePath) {
        super(type);
        imgPath = imagePath;
        resourceId = -1;
        mBitmap = null;
    }

    @Override
    protected boolean equals(GuiView dst) {
        if (!super.equals(dst)) {
            return false;
        }

        if (dst == null) {
            return false;
        }

        // Requires an exact class match, so subclasses never compare equal to a GuiImage.
        if (GuiImage.class != dst.getClass()) {
            return false;
        }

        GuiImage dstView = (GuiImage) dst;
        // The resource id is compared first, then size, then the fixed area, and finally the path
        // with a null-safe check.
        if (resourceId != dstView.resourceId) {
            return false;
        }

        if (width != dstView.width || height != dstView.height) {
            return false;
        }

        if (staticLeft != dstView.staticLeft || staticTop != dstView.staticTop ||
                staticRight != dstView.staticRight || staticBottom != dstView.staticBottom) {
            return false;
        }

        if (imgPath == null ? dstView.imgPath != null : !imgPath.equals(dstView.imgPath)) {
            return false;
        }

        return true;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getHeight() {
        return height;
    }

    public String getImagePath() {
        return this.imgPath;
    }

    public int getImageResource() {
        return this.resourceId;
    }

    public int getStaticBottom() {
        return staticBottom;
    }

    public int getStaticLeft() {
        return staticLeft;
    }

    public int getStaticRight() {
        return staticRight;
    }

    public int getStaticTop() {
        return staticTop;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmap(Bitmap bitmap) {
        imgPath = null;
        resourceId = -1;
        mBitmap = bitmap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImagePath(String imagePath) {
        resourceId = -1;
        mBitmap = null;
        imgPath = imagePath;
    }

    public void setImageResource(int resourceId) {
        imgPath = null;
        mBitmap = null;
        this.resourceId = resourceId;
    }

    /**
     * The values are only stored here. toJson writes each side only when it is positive, e.g.
     * setStaticArea(4, 0, 4, 0) emits staticLeft and staticRight only.
     */
    public void setStaticArea(int left, int top, int right, int bottom) {
        this.staticLeft = left;
        this.staticTop = top;
        this.staticRight = right;
        this.staticBottom = bottom;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        super.toJson(builder);

        // AssetIdMaker derives one id from whichever source is set, and buildAsset registers the
        // image under that id before the id is written.
        String assentId = AssetIdMaker.make(resourceId, imgPath, mBitmap);

        builder.buildAsset(assentId, resourceId, imgPath, mBitmap);

        if (assentId != null) {
            builder.addValue("assetId", assentId);
        }

        // Any nonzero width or height is written, so 0 means unset.
        if (this.width != 0)
            builder.addValue("width", this.width);

        if (this.height != 0)
            builder.addValue("height", this.height);

        // 이미지의 특정 픽셀 영역을 fix시키기 위해 사용
        if (this.staticLeft > 0)
            builder.addValue("staticLeft", this.staticLeft);

        if (this.staticTop > 0)
            builder.addValue("staticTop", this.staticTop);

        if (this.staticRight > 0)
            builder.addValue("staticRight", this.staticRight);

        if (this.staticBottom > 0)
            builder.addValue("staticBottom", this.staticBottom);
    }

}
