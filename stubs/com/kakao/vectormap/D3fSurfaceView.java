// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/** The map's drawing surface. No GL thread runs here: the surface shows its background only. */
class D3fSurfaceView extends SurfaceView {
    interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    interface Renderer {
        boolean onSurfaceCreated(GL10 gl, EGLConfig eglConfig);

        boolean onSurfaceChanged(GL10 gl, int width, int height);

        boolean onDrawFrame(GL10 gl);

        void onBeforeSwapBuffer();

        void onAfterSwapBuffer();

        void onFailSwapBuffer();

        void onExitGLThread();
    }

    private Renderer renderer;
    private EGLConfigChooser configChooser;

    D3fSurfaceView(Context context) {
        super(context);
    }

    D3fSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    void setEGLConfigChooser(EGLConfigChooser chooser) {
        this.configChooser = chooser;
    }

    void onResume() {
    }

    void onPause() {
    }
}
