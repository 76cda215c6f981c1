/*
 * Holds every argument of one BasicTextField call, together with both flag words, and replays that
 * call when invoked. The first word is passed with bit 0 set. Whenever d0() is false, this makes
 * BasicTextField keep the passed style, lines, source and shape instead of computing defaults
 * again.
 */
package textfield

import K.P0_2
import K.Q0_2
import Q.K0_2
import T0.K_2
import Y.S0_2
import Z0.T_2
import Z0.g0_2
import kotlin.jvm.internal.Lambda

// Restarts BasicTextField with the arguments of its last composition
class BasicTextFieldLambda(
	private val value: T_2,
	private val onValueChange: (T_2) -> Unit,
	private val modifier: androidx.compose.ui.d_2,
	private val enabled: Boolean,
	private val textStyle: K_2,
	private val label: g0.a_2?,
	private val placeholder: g0.a_2?,
	private val trailingIcon: g0.a_2?,
	private val isError: Boolean,
	private val visualTransformation: g0_2,
	private val keyboardOptions: Q0_2,
	private val keyboardActions: P0_2,
	private val singleLine: Boolean,
	private val maxLines: Int,
	private val minLines: Int,
	private val interactionSource: D.k_2,
	private val shape: J.a_2,
	private val colors: K0_2,
	private val changedFlags: Int,
	private val changedFlags1: Int,
) : Lambda<Unit>(2), Function2<Y.l_2, Int, Unit> {

	/**
	 * Both flag words go through S0_2.a, and only the first gets bit 0.
	 */
	override operator fun invoke(composer: Y.l_2, changed: Int) {
		BasicTextField(
			value,
			onValueChange,
			modifier,
			enabled,
			textStyle,
			label,
			placeholder,
			trailingIcon,
			isError,
			visualTransformation,
			keyboardOptions,
			keyboardActions,
			singleLine,
			maxLines,
			minLines,
			interactionSource,
			shape,
			colors,
			composer,
			S0_2.a(changedFlags or 1),
			S0_2.a(changedFlags1),
		)
	}
}
