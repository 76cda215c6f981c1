/*
 * Runs the content callback with the scope, the composer and the boxed changed value, then passes
 * value to the composer's e, in that order.
 */
package app.dispatch;

import Y.k1_2;
import Y.p_2;

import g0.a_2;

public final class DispatchHelper {
    public static void invokeAndNotify(int changed, a_2 content, k1_2 scope, p_2 composer, int value) {
        content.invoke(scope, composer, Integer.valueOf(changed));
        composer.e(value);
    }
}
