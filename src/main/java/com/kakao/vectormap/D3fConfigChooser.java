/*
 * Selects an EGL configuration for the custom surface view with exact red, green, blue and alpha
 * sizes and at least the requested depth and stencil sizes, restricted by the renderable-type pair
 * that filterConfigSpec adds. The constructor builds the attribute list once. chooseConfig first
 * counts matches, lowering the depth request step by step while none exist, then fetches the
 * matches and returns the first acceptable one. Because the fallback rewrites mDepthSize,
 * getDepthSize reports the depth actually used once chooseConfig has run.
 */
package com.kakao.vectormap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class D3fConfigChooser implements D3fSurfaceView.EGLConfigChooser {
    private static final String TAG = "D3fConfigChooser";

    private int mRedSize;
    private int mGreenSize;
    private int mBlueSize;
    private int mAlphaSize;
    private int mDepthSize;
    private int mStencilSize;
    /**
     * One-element out buffer reused by every attribute query.
     */
    private int[] mValue;
    /**
     * Attribute/value pairs handed to eglChooseConfig; the depth value sits at index 9, which
     * _decreaseDepthSize edits in place.
     */
    private int[] mConfigSpec;

    public D3fConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        // Thirteen slots: six attribute/value pairs plus the terminator, extended by two entries
        // in filterConfigSpec.
        int[] configSpec = new int[13];
        configSpec[0] = EGL10.EGL_RED_SIZE;
        configSpec[1] = redSize;
        configSpec[2] = EGL10.EGL_GREEN_SIZE;
        configSpec[3] = greenSize;
        configSpec[4] = EGL10.EGL_BLUE_SIZE;
        configSpec[5] = blueSize;
        configSpec[6] = EGL10.EGL_ALPHA_SIZE;
        configSpec[7] = alphaSize;
        configSpec[8] = EGL10.EGL_DEPTH_SIZE;
        configSpec[9] = depthSize;
        configSpec[10] = EGL10.EGL_STENCIL_SIZE;
        configSpec[11] = stencilSize;
        configSpec[12] = EGL10.EGL_NONE;
        this.mValue = new int[1];
        this.mRedSize = redSize;
        this.mGreenSize = greenSize;
        this.mBlueSize = blueSize;
        this.mAlphaSize = alphaSize;
        this.mDepthSize = depthSize;
        this.mStencilSize = stencilSize;
        this.mConfigSpec = this.filterConfigSpec(configSpec);
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[]{0};

        int numConfigs;
        do {
            // The first pass gives a null config array of size 0, so EGL only writes the match
            // count into num_config.
            if (!egl.eglChooseConfig(display, this.mConfigSpec, null, 0, num_config)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }

            numConfigs = num_config[0];
        } while(numConfigs <= 0 && this._decreaseDepthSize());

        if(numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[numConfigs];
            // The second pass fills an array sized by the first pass's count, using the possibly
            // lowered spec.
            if(!egl.eglChooseConfig(display, this.mConfigSpec, configs, numConfigs, num_config)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            } else {
                EGLConfig config = this.chooseConfig(egl, display, configs);
                if(config == null) {
                    throw new IllegalArgumentException("No config chosen");
                } else {
                    return config;
                }
            }
        }
    }

    private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for(EGLConfig config : configs) {
            int d = this.findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = this.findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            // Depth and stencil only need to reach the minimum, but colour and alpha must match
            // exactly: for a request of 8,8,8,8,16,0, a config with 24 depth and 8 stencil passes,
            // while one with 5/6/5 colour fails.
            if(d >= this.mDepthSize && s >= this.mStencilSize) {
                int r = this.findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = this.findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = this.findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = this.findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if(r == this.mRedSize && g == this.mGreenSize && b == this.mBlueSize && a == this.mAlphaSize) {
                    return config;
                }
            }
        }

        return null;
    }

    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        // A failed query yields the default 0, which fails the depth check whenever a nonzero
        // depth was requested.
        return egl.eglGetConfigAttrib(display, config, attribute, this.mValue)?this.mValue[0]:defaultValue;
    }

    private boolean _decreaseDepthSize() {
        boolean result = true;
        // Only 32 and 24 have fallbacks; any other depth, including 16, ends the retry loop. Index
        // 9 still holds the depth because filterConfigSpec keeps the first twelve entries in
        // place.
        switch(this.mDepthSize) {
            case 24:
                this.mConfigSpec[9] = 16;
                this.mDepthSize = 16;
                break;
            case 32:
                this.mConfigSpec[9] = 24;
                this.mDepthSize = 24;
                break;
            default:
                result = false;
        }

        return result;
    }

    public int getDepthSize() {
        return this.mDepthSize;
    }

    // Inserts EGL_RENDERABLE_TYPE (12352) = EGL_OPENGL_ES2_BIT (4) before the EGL_NONE terminator
    private int[] filterConfigSpec(int[] configSpec) {
        int len = configSpec.length;
        int[] newConfigSpec = new int[len + 2];
        // Copies all entries but the last, so the inserted pair takes the old terminator's slot
        // and a closing entry is written after it; with len 13 the result has 15 entries.
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
        newConfigSpec[len - 1] = 12352;
        newConfigSpec[len] = 4;
        newConfigSpec[len + 1] = 12344;
        return newConfigSpec;
    }
}
