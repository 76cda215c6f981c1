package app.feedback.presenters;

import runtime.Releasable;

/**
 * Holds the handler only so that release throws if it is null.
 */
public final class ReleasableHandle3 implements Releasable {
   public final FeedbackHandler handler;

   public ReleasableHandle3(FeedbackHandler handler) {
      this.handler = handler;
   }

   // Only null-checks the handler; nothing else is released.
   @Override
   public final void release() {
      this.handler.getClass();
   }
}
