/*
 * Read-only set of display strings and a key exposed by one item.
 */
package app.common;

public interface LabelProvider {

    String getTitle();
    String getSubtitle();
    String getDescription();
    String getUrl();
    String getKey();
}
