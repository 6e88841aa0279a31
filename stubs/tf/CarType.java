// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package tf;

/** One recommended fuel or charging station of the guidance. */
public class CarType {
    /** Why the station is recommended (cost, distance, both). */
    public enum ReasonScreen {
        KNDetailDataCodeCost,
        KNDetailDataCodeDist,
        KNDetailDataCodeCostDist,
        KNDetailDataCode20Cost,
        KNDetailDataCode20CostDist
    }

    public String brand;
    public ReasonScreen code;
    public int distance;
    public int elect_type;
    public int price;
}
