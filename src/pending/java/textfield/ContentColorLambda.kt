/*
 * Wraps content so that the color, boxed in N0_2, goes to x0_2.a_5 through D_2.b. It then runs
 * PlaceholderContentLambda with the same color, content and alpha.
 */
package textfield

import Q.x0_2
import Y.D_2
import Y.O0_2
import kotlin.jvm.internal.Lambda
import s0.N0_2

// Provides the color to the content, which then gets its alpha
class ContentColorLambda(
	private val color: Long,
	private val content: g0.a_2,
	private val alpha: Float?,
) : Lambda<Unit>(2), Function2<Y.l_2, Int, Unit> {

	override operator fun invoke(composer: Y.l_2, changed: Int) {
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.v()
		} else {
			D_2.b(
				arrayOf<O0_2>(x0_2.a_5.b(N0_2(color))),
				g0.b_2.b(composer, -1070796295, PlaceholderContentLambda(color, content, alpha)),
				composer,
				56,
			)
		}
	}
}
