package textfield

import Q.w0_2
import Y.D_2
import Y.O0_2
import kotlin.jvm.internal.Lambda
import s0.N0_2

// Provides the given alpha, or else the alpha of the color, to the content
class PlaceholderContentLambda(
	private val color: Long,
	private val content: g0.a_2,
	private val alpha: Float?,
) : Lambda<Unit>(2), Function2<Y.l_2, Int, Unit> {

	override operator fun invoke(composer: Y.l_2, changed: Int) {
		// Skips only when the flags mark the content unchanged and the composer allows skipping.
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.v()
		} else if (alpha != null) {
			// The two branches use different group keys, so switching alpha between null and a
			// value opens a new group.
			composer.e(-1784258223)
			D_2.b(arrayOf<O0_2>(w0_2.a_5.b(alpha)), content, composer, 8)
			composer.I()
		} else {
			composer.e(-1784258043)
			D_2.b(arrayOf<O0_2>(w0_2.a_5.b(N0_2.d(color))), content, composer, 8)
			composer.I()
		}
	}
}
