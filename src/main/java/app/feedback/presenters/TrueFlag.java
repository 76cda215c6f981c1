/*
 * Flag whose isEnabled returns true on every call.
 */
package app.feedback.presenters;

public final class TrueFlag implements Flag {
   @Override
   public final boolean isEnabled() {
      return true;
   }
}
