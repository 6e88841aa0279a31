// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package lib.navi.sdk.engine.model.traffic;

/** One traffic incident on the route (accident, construction, event). */
public class YugoData {
    public int code;
    public String info_ID;
    public String title;
    public String desc;
    public String disp;
    public String startTime;
    public String endTime;
    public String icon;
    public byte show;
}
