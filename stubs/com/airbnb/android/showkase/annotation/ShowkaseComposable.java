/*
 * Stand-in for Showkase's annotation (the preview catalog tool, not served by the registry): it
 * marks a preview for the catalog; nothing reads it in this build.
 */
package com.airbnb.android.showkase.annotation;

public @interface ShowkaseComposable {
    String name() default "";

    String group() default "";
}
