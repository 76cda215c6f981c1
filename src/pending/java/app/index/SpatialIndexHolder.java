/*
 * Classifies a position against a geometry by counting crossings along the horizontal line through
 * the position's y. On first use it builds a SpatialIndex of segments from the geometry's closed
 * lines, each keyed by its y range in an interval tree. Each query collects the segments whose
 * range contains y into a CrossingCounter, which accept reduces to a location code. The holder,
 * the index and the tree can all be shared by concurrent callers.
 */
package app.index;

import algorithm.CrossingCounter;

import extract.LineCollector;

import geom.GeoGeometry;
import geom.GeoLinearRing;
import geom.GeoPosition;
import geom.LineSegment;

import interval.IntervalLeaf;
import interval.IntervalTree;

import java.util.ArrayList;

public final class SpatialIndexHolder implements NodeVisitor {
    /**
     * Volatile so that other threads see a fully built index once the double-checked lock in
     * accept publishes it.
     */
    public volatile SpatialIndex index = null;

    public GeoGeometry geometry;

    public SpatialIndexHolder(GeoGeometry geometry) {
        this.geometry = geometry;
    }

    @Override
    public final int accept(GeoPosition position) {
        // The index is built lazily on the first lookup
        if (index == null) {
            synchronized (this) {
                // The second check keeps two threads that both saw null from each building an
                // index.
                if (index == null) {
                    index = new SpatialIndex(geometry);
                    // The holder no longer needs the source geometry once the index exists, so the
                    // reference is dropped; geometry reads as null from this point.
                    geometry = null;
                }
            }
        }

        CrossingCounter counter = new CrossingCounter(position);
        QueryState state = new QueryState(counter);
        double y;
        // The query range is the single value [y, y], so it selects only segments whose y extent
        // includes the position's y.
        index.query(y = position.y, y, state);

        // On a segment: 1; odd number of crossings: 0; otherwise 2
        return !counter.onSegment ? counter.crossingCount % 2 == 1 ? 0 : 2 : 1;
    }

    /**
     * Segments of every closed line in the geometry, stored as interval leaves keyed by min and
     * max y.
     */
    public static final class SpatialIndex {
        public final IntervalTree intervals = new IntervalTree();
        public final boolean empty;

        public SpatialIndex(GeoGeometry geometry) {
            // An empty geometry leaves the tree without leaves, so every query adds nothing and
            // accept returns 2.
            if (geometry.isEmpty()) {
                empty = true;
                return;
            }
            int i = 0;
            empty = false;
            ArrayList lines = new ArrayList<>();
            LineCollector collector = new LineCollector();
            collector.lines = lines;
            geometry.apply(collector);
            int size = lines.size();
            while (i < size) {
                Object item = lines.get(i);
                i++;
                GeoLinearRing line = (GeoLinearRing) item;
                // Lines that are not closed add no segments.
                if (!line.isClosed()) {
                    continue;
                }
                GeoPosition[] coordinates = line.points.toArray();
                // Each consecutive pair of points becomes one segment; a closed ring of 5 points,
                // with the first repeated last, gives 4 segments.
                for (int j = 1; j < coordinates.length; j++) {
                    GeoPosition previous;
                    GeoPosition current;
                    LineSegment segment = new LineSegment(previous = coordinates[j - 1], current = coordinates[j]);
                    double min = Math.min(previous.y, current.y);
                    double max = Math.max(segment.p0.y, segment.p1.y);
                    IntervalTree tree = intervals;
                    // Leaves may be added only while the tree has no root; once build creates the
                    // root, further additions throw.
                    if (tree.root != null) {
                        throw new IllegalStateException("Index cannot be added to once it has been queried");
                    }
                    ArrayList leaves = tree.leaves;
                    IntervalLeaf leaf = new IntervalLeaf();
                    leaf.min = min;
                    leaf.max = max;
                    leaf.item = segment;
                    leaves.add(leaf);
                }
            }
        }

        /**
         * The first query builds the tree under the tree's own lock. If no segments were added,
         * root stays null and the query does nothing.
         */
        public final void query(double min, double max, QueryState state) {
            if (!empty) {
                IntervalTree tree = intervals;
                synchronized (tree) {
                    if (tree.root == null && tree.leaves.size() != 0) {
                        tree.build();
                    }
                }
                if (tree.root != null) {
                    tree.root.query(min, max, state);
                    return;
                }
            }
        }
    }

    /**
     * Carries a query's CrossingCounter into the tree query.
     */
    public static final class QueryState {
        public final CrossingCounter counter;

        public QueryState(CrossingCounter counter) {
            this.counter = counter;
        }
    }
}
