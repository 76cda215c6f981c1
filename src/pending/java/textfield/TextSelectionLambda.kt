/*
 * Replays one SelectionColorProvider call, setting bit 0 on the stored flags and passing
 * defaultMask back unchanged, so a defaulted style is nulled again.
 */
package textfield

import T0.K_2
import Y.S0_2
import kotlin.jvm.internal.Lambda

// Restarts SelectionColorProvider with the arguments of its last composition
class TextSelectionLambda(
	private val color: Long,
	private val textStyle: K_2?,
	private val content: g0.a_2,
	private val changedFlags: Int,
	private val defaultMask: Int,
) : Lambda<Unit>(2), Function2<Y.l_2, Int, Unit> {

	override operator fun invoke(composer: Y.l_2, changed: Int) {
		SelectionColorProvider(color, textStyle, content, composer, S0_2.a(changedFlags or 1), defaultMask)
	}
}
