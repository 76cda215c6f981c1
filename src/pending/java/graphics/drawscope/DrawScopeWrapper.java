/*
 * Adapter over a_2$b that sends drawing, offset and rotation calls to the canvas returned by its
 * a(); clipRect also shrinks the scope's size through h. Transforms build up on that canvas, so
 * the order of calls matters.
 */
package graphics.drawscope;

import r0.l_2;
import r0.m_2;

import s0.F0_2;
import s0.n0_2;

import u0.a_2$b;

public final class DrawScopeWrapper {
    public final a_2$b drawScope;

    public DrawScopeWrapper(a_2$b scope) {
        super();
        this.drawScope = scope;
    }

    public final void drawPath(n0_2 path, int color) {
        this.drawScope.a().e(path, color);
    }

    public final void drawRect(float left, float top, float right, float bottom, int color) {
        this.drawScope.a().o(left, top, right, bottom, color);
    }

    public final void clipRect(float left, float top, float right, float bottom) {
        a_2$b scope = this.drawScope;
        F0_2 canvas = scope.a();
        float width = l_2.d(scope.d());
        float height = l_2.b(scope.d());
        // The new size is the current size minus the insets on each axis: 100 by 80 with left 10,
        // right 20, top 5 and bottom 15 gives 70 by 60, and the canvas then moves by (10, 5). Both
        // dimensions are checked before h is called, so a failing call changes nothing.
        long newSize = m_2.a(width - (right + left), height - (bottom + top));
        if(l_2.d(newSize) >= 0.0F) {
            if(l_2.b(newSize) >= 0.0F) {
                scope.h(newSize);
                canvas.p(left, top);
                return;
            }
        }

        throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
    }

    public final void rotateAround(float angle, float pivotX, long pivot) {
        // Moves the canvas to the pivot, calls b with angle and pivotX, then moves back by the
        // negated pivot so later drawing keeps the previous origin.
        F0_2 canvas = this.drawScope.a();
        canvas.p(r0.f_2.d(pivot), r0.f_2.e(pivot));
        canvas.b(angle, pivotX);
        canvas.p(-r0.f_2.d(pivot), -r0.f_2.e(pivot));
    }

    public final void translate(float x, float y) {
        this.drawScope.a().p(x, y);
    }
}
