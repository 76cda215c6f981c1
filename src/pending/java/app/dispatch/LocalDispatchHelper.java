/*
 * Makes the same two calls as DispatchHelper but for an l_2 composer: first invoke content with
 * scope, composer and boxed changed, then call e(value).
 */
package app.dispatch;

import Y.k1_2;
import Y.l_2;

import g0.a_2;

public final class LocalDispatchHelper {
    public static void invokeAndNotifyLocal(int changed, a_2 content, k1_2 scope, l_2 composer, int value) {
        content.invoke(scope, composer, Integer.valueOf(changed));
        composer.e(value);
    }
}
