package com.kakao.vectormap;

import android.graphics.Bitmap;

final class AssetIdMaker {

    private static final String API_RESOURCE_PREFIX = "api://";

    static String make(int resId) {
        return API_RESOURCE_PREFIX + "resid_" + resId;
    }

    static String make(int symbolResourceId, String symbolAssetId, Bitmap symbolBitmap) {
        if (symbolResourceId > 0) {
            return make(symbolResourceId);
        }
        if (symbolAssetId != null && !symbolAssetId.isEmpty()) {
            return make(symbolAssetId);
        }
        if (symbolBitmap != null) {
            return make(symbolBitmap);
        }
        return "";
    }

    static String make(Bitmap bmp) {
        // bmp must be non-null. The id depends only on hashCode.
        return API_RESOURCE_PREFIX + "bitmaphash" + bmp.hashCode();
    }

    static String make(String assetId) {
        return API_RESOURCE_PREFIX + assetId;
    }
}
