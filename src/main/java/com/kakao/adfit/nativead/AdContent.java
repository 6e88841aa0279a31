/*
 * Describes one native ad's content and lifecycle: click, show, dismiss and remove callbacks,
 * validity and disposal, plus its marker, controller and display fields.
 */
package com.kakao.adfit.nativead;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface AdContent {
    void onClick();

    void show();

    void onDismiss();

    void onRemove();

    void refresh();

    boolean isValid();

    void dispose();

    AdMarker getMarker();

    AdController getController();

    /**
     * Raw List, so the compiler does not check the element type.
     */
    List getItems();

    Drawable getIcon();

    String getLabel();

    String getName();

    String getDescription();

    String getLinkUrl();

    Long getTimestamp();

    Rect getBounds();

    String getFeedbackUrl();

    Float getRating();

    String getSubtitle();
    CharSequence getBody();
    int getWidth();
    int getHeight();
}
