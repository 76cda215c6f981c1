/*
 * Static helpers that fill in default arguments and forward each drawing call to one method of a
 * drawing scope. Most take a mask and, for each bit they check, swap in a fixed default such as
 * alpha 1f, the fill style i_2.a, blend f_2.a_2.b, the center from W0() or a size from r().
 * offsetSubtract supplies those sizes, and no state is kept between calls.
 */
package graphics.drawscope;

import h1.p_2;

import r0.l_2;
import r0.m_2;

import s0.C0_2;
import s0.O0_2;
import s0.T1_2;
import s0.c2_2;
import s0.m2_2;
import s0.n0_2;
import s0.v0_2;

import graphics.drawscope.f_2;
import graphics.drawscope.g_2;
import graphics.drawscope.i_2;
import graphics.drawscope.j_2;

// Each int mask parameter marks the arguments that are replaced by their defaults.
public final class DrawScopeDefaults {
    /**
     * Set to 0 once, at class load.
     */
    public static final int DEFAULT_FILTER_QUALITY;

    static {
        DEFAULT_FILTER_QUALITY = 0;
        f_2.a_2 companion = f_2.o;
    }

    /**
     * Subtracts the offset's components (r0.f_2.d, r0.f_2.e) from the size's components (l_2.d,
     * l_2.b) and packs the results with m_2.a. For example, size components 100 and 50 with offset
     * 10 and 20 give 90 and 30; negative results are not rejected here.
     */
    public static long offsetSubtract(long size, long offset) {
        return m_2.a(l_2.d(size) - r0.f_2.d(offset), l_2.b(size) - r0.f_2.e(offset));
    }

    public static void drawCircle(float radius, int mask, long color, long center, f_2 scope) {
        // Bit 4 replaces center with scope.W0(); radius and color always pass through unchanged,
        // and style and blend are fixed to i_2.a and f_2.a_2.b.
        long resolvedCenter = (mask & 4) != 0 ? scope.W0() : center;
        i_2 fill = i_2.a;
        f_2.o.getClass();
        scope.g1(color, radius, resolvedCenter, fill, f_2.a_2.b);
    }

    public static void drawImage(f_2 scope, T1_2 image, long srcSize, long dstSize, float alpha, O0_2 colorFilter, int filterQuality, int mask) {
        if((mask & 2) != 0) {
            p_2.b.getClass();
        }

        if((mask & 8) != 0) {
            p_2.b.getClass();
        }

        // Bit 0x10 copies srcSize into dstSize, bit 0x20 sets alpha to 1f, and bit 0x40 picks the
        // fill style, otherwise null is passed; mask 0x30 therefore draws at the source size with
        // full alpha.
        long resolvedDstSize = (mask & 0x10) != 0 ? srcSize : dstSize;
        float resolvedAlpha = (mask & 0x20) != 0 ? 1f : alpha;
        i_2 style = (mask & 0x40) != 0 ? i_2.a : null;
        // Without bit 0x100 the blend is 0, since there is no blend parameter to pass through; bit
        // 0x200 overrides the given filter quality with f_2.a_2.c.
        int blendMode;
        if((mask & 0x100) != 0) {
            f_2.o.getClass();
            blendMode = f_2.a_2.b;
        }
        else {
            blendMode = 0;
        }

        if((mask & 0x200) != 0) {
            f_2.o.getClass();
            filterQuality = f_2.a_2.c;
        }

        // Both long offset arguments are fixed at 0L.
        scope.w(image, 0L, srcSize, 0L, resolvedDstSize, resolvedAlpha, style, colorFilter, blendMode, filterQuality);
    }

    /**
     * Always draws with the fill style and blend f_2.a_2.b; this helper takes no mask.
     */
    public static void drawImageWithFilter(DrawContentScope scope, T1_2 image, v0_2 filter) {
        r0.f_2.b.getClass();
        i_2 fill = i_2.a;
        f_2.o.getClass();
        scope.Q(image, fill, filter, f_2.a_2.b);
    }

    public static void drawLine(DrawContentScope scope, m2_2 brush, long start, long end, float strokeWidth, float alpha, int mask) {
        j_2.e.getClass();
        // Only bit 0x40 is checked, and it restores alpha 1f; strokeWidth and both points are
        // passed as given.
        float resolvedAlpha = (mask & 0x40) != 0 ? 1f : alpha;
        f_2.o.getClass();
        scope.z(brush, start, end, strokeWidth, resolvedAlpha, f_2.a_2.b);
    }

    public static void drawPath(f_2 scope, c2_2 path, C0_2 brush, float alpha, j_2 style, int mask) {
        // Bit 4 gives alpha 1f, bit 8 the fill style, and bit 0x20 blend f_2.a_2.b, otherwise the
        // blend is 0.
        float resolvedAlpha = (mask & 4) != 0 ? 1f : alpha;
        g_2 resolvedStyle = (mask & 8) != 0 ? i_2.a : style;
        int blendMode;
        if((mask & 0x20) != 0) {
            f_2.o.getClass();
            blendMode = f_2.a_2.b;
        }
        else {
            blendMode = 0;
        }

        scope.B0(path, brush, resolvedAlpha, resolvedStyle, blendMode);
    }

    public static void drawPathWithColor(f_2 scope, n0_2 path, long color, j_2 style, int mask) {
        // Bit 8 selects the fill style; the blend is always f_2.a_2.b.
        g_2 resolvedStyle = (mask & 8) != 0 ? i_2.a : style;
        f_2.o.getClass();
        scope.I0(path, color, resolvedStyle, f_2.a_2.b);
    }

    public static void drawRect(DrawContentScope scope, m2_2 brush, long topLeft, long size, float alpha, g_2 style, int mask) {
        // topLeft is resolved first because the default size in the next step is measured from it:
        // mask 6 gives origin 0L and a size equal to the full r() extent.
        if((mask & 2) != 0) {
            r0.f_2.b.getClass();
            topLeft = 0L;
        }

        long resolvedSize = (mask & 4) != 0 ? offsetSubtract(scope.r(), topLeft) : size;
        // Bit 8 gives alpha 1f and bit 0x10 the fill style.
        float resolvedAlpha = (mask & 8) != 0 ? 1f : alpha;
        g_2 resolvedStyle = (mask & 0x10) != 0 ? i_2.a : style;
        f_2.o.getClass();
        scope.R0(brush, topLeft, resolvedSize, resolvedAlpha, resolvedStyle, f_2.a_2.b);
    }

    public static void drawColorRect(float alpha, int mask, long color, long size, f_2 scope) {
        if((mask & 2) != 0) {
            r0.f_2.b.getClass();
        }

        // The offset passed to D0 is always 0L, so bit 4 makes the size the full r() extent; the
        // style is always fill, and bit 0x40 picks blend f_2.a_2.b, otherwise 0.
        long resolvedSize = (mask & 4) != 0 ? offsetSubtract(scope.r(), 0L) : size;
        float resolvedAlpha = (mask & 8) != 0 ? 1f : alpha;
        i_2 fill = i_2.a;
        int blendMode;
        if((mask & 0x40) != 0) {
            f_2.o.getClass();
            blendMode = f_2.a_2.b;
        }
        else {
            blendMode = 0;
        }

        scope.D0(color, 0L, resolvedSize, resolvedAlpha, fill, blendMode);
    }

    public static void drawRoundRect(DrawContentScope scope, m2_2 brush, long topLeft, long size, long cornerRadius, g_2 style, int mask) {
        // Bit 2 zeroes topLeft before bit 4 measures the default size from it; bit 0x20 picks the
        // fill style, and alpha is fixed at 1f.
        if((mask & 2) != 0) {
            r0.f_2.b.getClass();
            topLeft = 0L;
        }

        long resolvedSize = (mask & 4) != 0 ? offsetSubtract(scope.r(), topLeft) : size;
        g_2 resolvedStyle = (mask & 0x20) != 0 ? i_2.a : style;
        f_2.o.getClass();
        scope.x0(brush, topLeft, resolvedSize, cornerRadius, 1f, resolvedStyle, f_2.a_2.b);
    }

    public static void drawColorRoundRect(f_2 scope, long color, long topLeft, long size, long cornerRadius, g_2 style, int mask) {
        // Only topLeft has a default here; size, corner radius and style pass through unchanged,
        // and the blend is f_2.a_2.b.
        if((mask & 2) != 0) {
            r0.f_2.b.getClass();
            topLeft = 0L;
        }

        f_2.o.getClass();
        scope.d1(color, topLeft, size, cornerRadius, style, f_2.a_2.b);
    }
}
