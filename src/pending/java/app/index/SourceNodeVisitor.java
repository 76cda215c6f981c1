/*
 * Classifies a position against a geometry by testing rings directly, without building an index.
 * It returns the codes the existing comment in SpatialIndexHolder gives for its crossing count: 1
 * on a segment, 0 for an odd count, 2 otherwise. A GeoFeature is tested against its shell ring and
 * then its hole rings, with an envelope check before each ring test. A GeoCollection is walked
 * member by member, recursing through locate until a member gives a code other than 2.
 */
package app.index;

import algorithm.PointLocation;

import geom.GeoCollection;
import geom.GeoCollectionIterator;
import geom.GeoFeature;
import geom.GeoGeometry;
import geom.GeoPosition;
import geom.GeoRing;

import java.util.NoSuchElementException;

public final class SourceNodeVisitor implements NodeVisitor {

    public GeoGeometry geometry;

    /**
     * The result for a feature is decided by its shell and holes. A feature with an empty shell,
     * or a geometry of any other type, falls through to 2.
     */
    public static int locate(GeoPosition position, GeoGeometry geometry) {
        if (geometry instanceof GeoFeature) {
            GeoFeature feature = (GeoFeature) geometry;
            if (!feature.shell.isEmpty()) {
                GeoRing shell = feature.shell;
                // An envelope that misses the position gives 2 without the ring test.
                int side = !shell.getEnvelope().intersects(position)
                        ? 2 : PointLocation.locateInRing(position, shell.points.toArray());

                // The shell's code is returned directly unless it is 0, and only then are the
                // holes consulted.
                if (side != 0) {
                    return side;
                }

                // A hole code of 1 returns 1, and a hole code of 0 turns the result into 2. Only
                // when every hole gives 2 does the feature return 0.
                for (int i = 0; i < feature.holes.length; ++i) {
                    GeoRing hole = feature.holes[i];
                    int inner = !hole.getEnvelope().intersects(position)
                            ? 2 : PointLocation.locateInRing(position, hole.points.toArray());

                    if (inner == 1) {
                        return 1;
                    }

                    if (inner == 0) {
                        return 2;
                    }
                }
                return 0;
            }
        } else if (geometry instanceof GeoCollection) {
            GeoCollection collection = (GeoCollection) geometry;
            int count = collection.geometries.length;
            int index = 0;
            // atStart makes the first element produced be the collection itself, and the sub !=
            // geometry check below skips it.
            boolean atStart = true;
            GeoCollectionIterator iterator = null;

            // Visits the collection itself first, then its members, descending into nested collections
            while (true) {
                boolean hasNext;
                // Computes whether another element exists; a live nested iterator is tried before
                // the next top-level slot.
                check: {
                    if (!atStart) {
                        if (iterator != null) {
                            if (iterator.hasNext()) {
                                hasNext = true;
                                break check;
                            }
                            iterator = null;
                        }
                        hasNext = index < count;
                    } else {
                        hasNext = true;
                    }
                }
                // All members gave 2, or there were none, so the collection as a whole gives 2.
                if (!hasNext) {
                    return 2;
                }

                Object next;
                advance: {
                    if (atStart) {
                        next = collection;
                        atStart = false;
                    } else {
                        if (iterator != null) {
                            if (iterator.hasNext()) {
                                next = iterator.next();
                                break advance;
                            }
                            iterator = null;
                        }
                        if (index >= count) {
                            throw new NoSuchElementException();
                        }
                        // A nested collection is not returned itself; an iterator over it yields
                        // its first element now and its remaining elements on later passes.
                        int following = index + 1;
                        next = collection.geometries[index];
                        if (next instanceof GeoCollection) {
                            iterator = new GeoCollectionIterator((GeoCollection) next);
                            next = iterator.next();
                        }
                        index = following;
                    }
                }

                GeoGeometry sub = (GeoGeometry) next;

                // Skipping the top-level collection stops locate from calling itself on the same
                // geometry without end.
                if (sub != geometry) {
                    int side = locate(position, sub);

                    // The first member with a code other than 2 decides the result, so later
                    // members are never examined.
                    if (side != 2) {
                        return side;
                    }
                }
            }
        }

        return 2;
    }

    @Override
    public final int accept(GeoPosition position) {
        GeoGeometry target = this.geometry;

        if (target.isEmpty() || !target.getEnvelope().intersects(position)) {
            return 2;
        }

        return locate(position, target);
    }
}
