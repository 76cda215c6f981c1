/*
 * Callback that classifies one position and returns an int location code.
 */
package app.index;

import geom.GeoPosition;

public interface NodeVisitor {
    int accept(GeoPosition p);
}
