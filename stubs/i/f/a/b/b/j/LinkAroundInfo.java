// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b.j;

import java.util.ArrayList;

/** The places beside one link of the route. */
public class LinkAroundInfo {
    /** One place beside the link: its id. */
    public static class Item {
        public String info_ID;
    }

    public int route_link_index;
    public ArrayList<Item> itemList = new ArrayList<>();

    /** The ids of the given places, in order. */
    public ArrayList<String> getIDList(ArrayList<Item> items) {
        ArrayList<String> ids = new ArrayList<>();
        if (items != null) {
            for (Item item : items) {
                ids.add(item.info_ID);
            }
        }
        return ids;
    }
}
