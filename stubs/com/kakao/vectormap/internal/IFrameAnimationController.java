// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import com.kakao.vectormap.FrameAnimation;

/** Engine side of a frame animation shown in a view's GUI. */
public interface IFrameAnimationController {
    void updateFrameAnimation(String viewName, String id, FrameAnimation animation);

    void showFrameAnimation(String viewName, String id, FrameAnimation animation, boolean animated);

    void start(String viewName, String id, String contentId);

    void pause(String viewName, String id, String contentId);

    void stop(String viewName, String id, String contentId);
}
