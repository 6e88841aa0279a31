/*
 * Holds ten public static int fields that are not final and whose values rise in declaration
 * order. parking_sound_positive and parking_sound_warning are adjacent values, and so are the
 * three t_brand_sound entries.
 */
package app.resources8;

public final class SoundResources {
    public static int parking_sound_positive = 2131951661;
    public static int parking_sound_warning = 2131951662;
    public static int snd_alert = 2131951665;
    public static int snd_normal = 2131951667;
    public static int sound_dispatch_failed = 2131951668;
    public static int sound_driver_dispatched = 2131951669;
    public static int t_brand_sound = 2131951671;
    public static int t_brand_sound_off = 2131951672;
    public static int t_brand_sound_warn = 2131951673;
    public static int t_loading = 2131951674;
}
