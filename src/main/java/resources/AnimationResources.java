/*
 * Holds one animation resource id as a fixed literal rather than an R reference.
 */
package resources;

public final class AnimationResources {

    public static int anim_splyt_car = 2131951631;

}
