// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package lib.navi.sdk.engine.model;

/** How the current position matches the road. */
public class MapMatchingStatus {
    public enum Status {
        KNMapMatchingSt_None(0),
        KNMapMatchingSt_Matched(1),
        KNMapMatchingSt_OffRoute(2),
        KNMapMatchingSt_Simulated(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
