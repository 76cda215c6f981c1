/*
 * Extends the f_2 drawing scope with drawContent; DrawScopeDefaults accepts this type in several
 * of its helpers.
 */
package graphics.drawscope;

import graphics.drawscope.f_2;

public interface DrawContentScope extends f_2 {
    void drawContent();
}
