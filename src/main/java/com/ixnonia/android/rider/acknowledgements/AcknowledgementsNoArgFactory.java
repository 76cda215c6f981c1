/*
 * Supplies AcknowledgementsHelper objects that need no dependencies; the factory itself is shared
 * through a holder class, but every get() builds a new helper.
 */
package com.ixnonia.android.rider.acknowledgements;

import dagger.internal.Factory;

public final class AcknowledgementsNoArgFactory implements Factory<AcknowledgementsHelper> {
  @Override
  public AcknowledgementsHelper get() {
    return newInstance();
  }

  public static AcknowledgementsNoArgFactory getInstance() {
    return AcknowledgementsSingletonHolder.getInstance();
  }

  public static AcknowledgementsHelper newInstance() {
    return new AcknowledgementsHelper();
  }

  public static final class AcknowledgementsSingletonHolder {
    /**
     * Created once, when the JVM first initializes the holder class on the first getInstance call.
     */
    private static final AcknowledgementsNoArgFactory INSTANCE = new AcknowledgementsNoArgFactory();

    private AcknowledgementsSingletonHolder() {}

    public static AcknowledgementsNoArgFactory getInstance() {
      return INSTANCE;
    }
  }
}
