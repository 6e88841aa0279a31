/*
 * Places a frame-by-frame image animation on the map and passes its control calls to the map
 * engine. The constructor builds a GuiAnimatedImage from a FrameAnimationOptions. invalidate,
 * show, start, pause and stop each hand the view name, the id, and either this object or the
 * content's id to the delegate cast to IFrameAnimationController. Each call catches
 * RuntimeException and logs it, so failures never reach the caller.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IFrameAnimationController;
import com.kakao.vectormap.internal.StackTrace;

public final class FrameAnimation extends GuiContainer {
    GuiAnimatedImage content;
    FrameAnimation(IGuiController delegate, String viewName, String id, FrameAnimationOptions options) {
        super(delegate, viewName, id, options.offset, options.mapPoint);

        // GuiAnimatedImage copies the three frame lists into its own lists, so later edits to the
        // options don't change this animation. Width and height are set afterwards because its
        // constructor starts them at 0.
        this.content = new GuiAnimatedImage(options.duration,options.repeatCount,options.resourceIds,options.bitmaps,options.assetPaths);
        this.content.setWidth(options.width);
        this.content.setHeight(options.height);
    }

    public GuiAnimatedImage getContent() {
        return content;
    }

    public void invalidate() {
        try {
            ((IFrameAnimationController)delegate).updateFrameAnimation(viewName, id, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void pause() {
        try {
            ((IFrameAnimationController)delegate).pause(viewName, id, content.id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void show() {
        this.show(false);
    }

    public void show(boolean animated) {
        try {
            if(mapPoint == null) {
                // The exception is caught just below, so a missing position only logs an error and
                // nothing is shown.
                throw new RuntimeException("MapPoint is null. MapPoint required.");
            }
            ((IFrameAnimationController)delegate).showFrameAnimation(viewName, id, this, animated);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void start() {
        try {
            ((IFrameAnimationController)delegate).start(viewName, id, content.id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void stop() {
        try {
            ((IFrameAnimationController)delegate).stop(viewName, id, content.id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }
}
