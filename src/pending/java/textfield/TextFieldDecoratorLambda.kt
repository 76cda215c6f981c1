/*
 * Stores the arguments of one TextFieldLayout call together with its change flags, and calls
 * TextFieldLayout again with them when invoked. Bit 0 is set on the stored flags before they pass
 * through S0_2.a.
 */
package textfield

import E.S_2
import Y.S0_2
import kotlin.jvm.internal.Lambda

// Restarts TextFieldLayout with the arguments of its last composition
class TextFieldDecoratorLambda(
	private val modifier: androidx.compose.ui.d_2.a_2,
	private val innerTextField: (Y.l_2, Int) -> Unit,
	private val leadingIcon: g0.a_2?,
	private val trailingIcon: g0.a_2?,
	private val prefix: g0.a_2?,
	private val suffix: g0.a_2?,
	private val enabled: Boolean,
	private val animatedPadding: Float,
	private val paddingValues: S_2,
	private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Y.l_2, Int, Unit> {

	override operator fun invoke(composer: Y.l_2, changed: Int) {
		TextFieldLayout(
			modifier,
			innerTextField,
			leadingIcon,
			trailingIcon,
			prefix,
			suffix,
			enabled,
			animatedPadding,
			paddingValues,
			composer,
			S0_2.a(changedFlags or 1),
		)
	}
}
