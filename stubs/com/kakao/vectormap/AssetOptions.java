// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Source of one image handed to the engine's asset store: a resource id, an asset path or a
 * bitmap. The last non-empty source set wins; the id names it in the store.
 */
public class AssetOptions {
    public String assetId;
    public Bitmap bitmap;
    int resourceId;
    String assetPath;

    public AssetOptions setSource(int resourceId) {
        if (resourceId != 0) {
            this.resourceId = resourceId;
            this.assetId = "res_" + resourceId;
        }
        return this;
    }

    public AssetOptions setSource(String assetPath) {
        if (assetPath != null && !assetPath.isEmpty()) {
            this.assetPath = assetPath;
            this.assetId = "asset_" + assetPath;
        }
        return this;
    }

    public AssetOptions setSource(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.assetId = "bitmap_" + System.identityHashCode(bitmap);
        }
        return this;
    }

    public byte[] getBytes(Context context) {
        try {
            InputStream in;
            if (assetPath != null) {
                in = context.getAssets().open(assetPath);
            } else if (resourceId != 0) {
                in = context.getResources().openRawResource(resourceId);
            } else {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
