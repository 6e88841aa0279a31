// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.p;

import android.graphics.Point;

/**
 * The nearest point of a segment to a position: the point, its distance, and where it falls
 * (0 before the segment, 1 inside it, 2 past it).
 */
public class MatchPoint {
    public Point pos = new Point();
    public double dist;
    public int section;

    public void getDistPtToLine1(Point target, Point from, Point to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : ((target.x - from.x) * dx + (target.y - from.y) * dy) / len2;
        section = t < 0 ? 0 : (t > 1 ? 2 : 1);
        double c = Math.max(0, Math.min(1, t));
        pos.set((int) Math.round(from.x + c * dx), (int) Math.round(from.y + c * dy));
        dist = Math.hypot(target.x - pos.x, target.y - pos.y);
    }
}
