/*
 * Tests whether a geometry lies along the lines of the box held in bounds, where q and r are
 * compared with x values and s and t with y values. isOnEdge handles one point, isEdgeOnly
 * dispatches on the geometry type and recurses into collections, and bounds must be set before
 * either is called.
 */
package geo.polygon;

import Yb.A_2;
import Yb.a_2;
import Yb.e_2;
import Yb.j_2;
import Yb.k_2;
import Yb.t_2;
import Yb.z_2;

public final class PolygonEdgeChecker {
    public j_2 bounds;

    // True when the point lies on one of the vertical or horizontal lines of the bounds.
    public final boolean isOnEdge(a_2 position) {
        // Comparisons use exact double equality, and y is read only when x misses both lines. With
        // bounds q=0, r=10, s=0, t=5, the point (3, 5) passes on its y, while (3, 4.999) fails.
        double x = position.q;
        j_2 bounds = this.bounds;
        if(x != bounds.q && x != bounds.r) {
            double y = position.r;
            if(y != bounds.s && y != bounds.t) {
                return false;
            }
        }

        return true;
    }

    // True when the geometry runs only along the lines of the bounds.
    public final boolean isEdgeOnly(k_2 g) {
        boolean result = true;
        if(g instanceof A_2) {
            return false;
        }

        if(g instanceof z_2) {
            return this.isOnEdge(((z_2)g).D());
        }

        // For a line string, each consecutive pair of points is copied into the reused start and
        // end objects; a list with fewer than two points ends the loop at once and returns true.
        if(g instanceof t_2) {
            e_2 points = ((t_2)g).v;
            a_2 start = new a_2();
            a_2 end = new a_2();
            int index = 0;
            while(true) {
                int size = points.size();
                if(index >= size - 1) {
                    return result;
                }

                points.J(index, start);
                ++index;
                points.J(index, end);
                // A zero-length segment passes only if its point is on an edge; the break leads to
                // the final return false.
                if(start.equals(end)) {
                    if(!this.isOnEdge(start)) {
                        break;
                    }

                    continue;
                }

                double startX = start.q;
                double endX = end.q;
                // A vertical or horizontal segment passes when its shared coordinate equals a
                // bounds line, and the extent along the other axis is not compared; a diagonal
                // segment fails. With the bounds above, (0,0)-(0,5) passes at x=0 and (0,5)-(10,5)
                // passes at y=5.
                if(startX == endX) {
                    if(startX == this.bounds.q || startX == this.bounds.r) {
                        continue;
                    }

                    return false;
                }

                double startY = start.r;
                if(startY == end.r) {
                    if(startY == this.bounds.s || startY == this.bounds.t) {
                        continue;
                    }

                    return false;
                }

                return false;
            }

            return false;
        }

        // Any other geometry passes only if every child from I(0) to I(M()-1) passes; a geometry
        // with no children returns true.
        int index;
        for(index = 0; index < g.M(); ++index) {
            if(!this.isEdgeOnly(g.I(index))) {
                return false;
            }
        }

        return result;
    }
}
