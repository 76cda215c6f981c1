/*
 * Adapts a stored Kotlin callback into a Function1: each invoke casts its argument to String and
 * passes it, with the callback, to onNoteTextChanged.
 */
package com.ixnonia.android.rider.feedback.submission;

import kotlin.jvm.functions.Function1;

public final class FeedbackSubmitErrorMapper implements Function1 {
	public final Function1 callback;

	public FeedbackSubmitErrorMapper(Function1 lambda) {
		super();
		this.callback = lambda;
	}

	@Override
	public final Object invoke(Object p0) {
		final Function1 function1 = callback;
		return FeedbackScreenKt$$ExternalOthers.onNoteTextChanged((String) p0, function1);
	}
}
