/*
 * Copies Defaults.content into a static field once, when this class loads.
 */
package app.feedback.presenters;

import composable.ComposableLambda;

public final class DefaultThemeHolder {
   public static final ComposableLambda content;

   static {
      Defaults.Companion.getClass();
      content = Defaults.content;
   }
}
