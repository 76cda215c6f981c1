/*
 * Holds one static Provider, built at class load from a FlagFactory.
 */
package app.feedback.presenters;

import runtime.Provider;

public final class DefaultFactoryHolder {
   public static final Provider localFlag;

   static {
      FlagFactory factory = new FlagFactory();
      localFlag = new Provider<>(factory);
   }
}
