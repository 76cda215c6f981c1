/*
 * Serializable callback that receives a Throwable reported by a failing operation.
 */
package app.common;

import java.io.Serializable;

public interface ErrorListener extends Serializable {
    void onError(Throwable error);
}
