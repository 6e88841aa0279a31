/*
 * Mutable static int animation identifiers; slide_stop takes its value from another R class's
 * field.
 */
package app.consign.res;

public final class AnimRes {

    public static int consign_anim_shake = 2130772006;
    public static int consign_pop_down = 2130772007;
    public static int consign_pop_up = 2130772008;
    public static int slide_stop = com.kakao.taxi.R.anim.slide_stop;

}
