package textfield

import kotlin.jvm.internal.Lambda

// Sets the text as a semantics property of the field
class EditableTextSemanticsLambda(
	private val text: String,
) : Lambda<Unit>(1), Function1<R0.D_2, Unit> {

	override operator fun invoke(receiver: R0.D_2) {
		// The text is stored unchanged under R0.v_2.E.
		receiver.a(R0.v_2.E, text)
	}
}
