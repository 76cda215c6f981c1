/*
 * Contract for a single yes-or-no switch read through isEnabled.
 */
package app.feedback.presenters;

public interface Flag {
   boolean isEnabled();
}
