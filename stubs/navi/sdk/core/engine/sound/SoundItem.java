// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.sound;

import java.util.ArrayList;
import java.util.List;

/** A guidance announcement: the sound ids it plays, in order. */
public class SoundItem {
    private final List<Integer> sounds = new ArrayList<>();

    public void addSound(int soundId) {
        sounds.add(soundId);
    }

    public List<Integer> getSounds() {
        return sounds;
    }
}
