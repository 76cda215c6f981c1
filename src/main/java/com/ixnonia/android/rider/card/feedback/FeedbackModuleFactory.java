/*
 * Creates FeedbackModel instances, which need no dependencies, through one shared stateless
 * factory held in SingletonHolder; each get() still returns a new model.
 */
package com.ixnonia.android.rider.card.feedback;

public final class FeedbackModuleFactory implements dagger.internal.Factory<FeedbackModel> {
  @Override
  public FeedbackModel get() {
    return newInstance();
  }

  public static FeedbackModuleFactory create() {
    return FeedbackModuleFactory.SingletonHolder.instance();
  }

  public static FeedbackModel newInstance() {
    return new FeedbackModel();
  }

  /**
   * Loaded on the first instance() call, so the factory object is created lazily.
   */
  public static final class SingletonHolder {
    private static final FeedbackModuleFactory INSTANCE = new FeedbackModuleFactory();

    private SingletonHolder() {}

    public static FeedbackModuleFactory instance() {
      return INSTANCE;
    }
  }
}
