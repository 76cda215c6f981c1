/*
 * Three functions here. BasicTextField settles its style, lines, interaction source and shape,
 * then builds the modifier, text color and cursor brush, and hands K.q_2.a a DecorationBoxLambda
 * as its decoration box. BasicTextFieldDecorator transforms value, picks an InputPhase and two
 * label colors, and passes them with a DecorationContentLambda to
 * TextFieldTransitionScope.Transition. SelectionColorProvider wraps content in ContentColorLambda
 * and applies a text style when one is kept. Each function packs per-parameter change codes into
 * Int words, skips its body when every code reads unchanged and r() is true, and ends by storing a
 * restart lambda through Y()?.d.
 */
package textfield

import E.S_2
import K.P0_2
import K.Q0_2
import Q.B1_2
import Q.K0_2
import Q.K3_2
import Q.m4_2
import T0.K_2
import Z0.T_2
import Z0.e0_2
import Z0.g0_2
import s0.N0_2
import s0.m2_2

// Resolves the input phase and the label colors, then runs the label transition
fun BasicTextFieldDecorator(
	value: String,
	innerTextField: (Y.l_2, Int) -> Unit,
	visualTransformation: g0_2,
	label: g0.a_2?,
	placeholder: g0.a_2?,
	trailingIcon: g0.a_2?,
	singleLine: Boolean,
	enabled: Boolean,
	isError: Boolean,
	interactionSource: D.k_2,
	contentPadding: S_2,
	colors: K0_2,
	composer: Y.l_2,
	changed: Int,
) {
	val restartComposer = composer.o(-1341778867)
	// Change flags, three bits per parameter
	var dirty = if ((changed and 0xe) == 0) (if (restartComposer.K(value)) 4 else 2) or changed else changed
	// A slot is filled only when the caller left it zero: 4 when the check call returns true, 2
	// otherwise, shifted three bits per parameter. For example, innerTextField gives 32 or 16, and
	// isError gives 536870912 or 268435456.
	if ((changed and 0x70) == 0) {
		dirty = dirty or (if (restartComposer.k(innerTextField)) 32 else 16)
	}
	if ((changed and 0x380) == 0) {
		dirty = dirty or (if (restartComposer.K(visualTransformation)) 256 else 128)
	}
	if ((changed and 0x1c00) == 0) {
		dirty = dirty or (if (restartComposer.k(label)) 2048 else 1024)
	}
	if ((changed and 0xe000) == 0) {
		dirty = dirty or (if (restartComposer.k(placeholder)) 16384 else 8192)
	}
	// Slot of a parameter that is always null
	if ((changed and 0x70000) == 0) {
		dirty = dirty or (if (restartComposer.k(null)) 131072 else 65536)
	}
	if ((changed and 0x380000) == 0) {
		dirty = dirty or (if (restartComposer.k(trailingIcon)) 1048576 else 524288)
	}
	if ((changed and 0x1c00000) == 0) {
		dirty = dirty or (if (restartComposer.c(singleLine)) 8388608 else 4194304)
	}
	if ((changed and 0xe000000) == 0) {
		dirty = dirty or (if (restartComposer.c(enabled)) 67108864 else 33554432)
	}
	if ((changed and 0x70000000) == 0) {
		dirty = dirty or (if (restartComposer.c(isError)) 536870912 else 268435456)
	}
	val dirtyTail = (if (restartComposer.K(interactionSource)) 4 else 2) or
		(if (restartComposer.K(contentPadding)) 32 else 16) or
		(if (restartComposer.K(colors)) 256 else 128)
	// The mask 0x5b6db6db keeps the low two bits of each three-bit slot, and 306783378 requires
	// the pattern 2 in every slot, so any slot holding 4 fails. dirtyTail is tested against 146 in
	// the same way. Only when both pass and r() is true is the body skipped.
	if ((dirty and 0x5b6db6db) == 306783378 && (dirtyTail and 0x2db) == 146 && restartComposer.r()) {
		restartComposer.v()
	} else {
		restartComposer.e(-924955592)
		// The transformed text is recomputed when value's slot holds 4 or visualTransformation's
		// slot holds 256 (4 shifted by six), or when f() returns Y.l_2.a_2.b. Otherwise the object
		// from f() is reused.
		val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
		var cached = restartComposer.f()
		if (invalid || cached === Y.l_2.a_2.b) {
			cached = visualTransformation.a(T0.b_2(6, value, null))
			restartComposer.C(cached)
		}
		val transformedText = cached as e0_2
		restartComposer.W(false)
		val text = transformedText.a.q
		// Emptiness is judged on the transformed text, not on value, so a transformation that
		// shows characters for an empty value gives UnfocusedNotEmpty. The Boolean read with the
		// interactionSource slot takes priority over both.
		val inputPhase = if (D.g_2.a(interactionSource, restartComposer, dirtyTail and 0xe).value as Boolean) {
			InputPhase.Focused
		} else if (text.length == 0) {
			InputPhase.UnfocusedEmpty
		} else {
			InputPhase.UnfocusedNotEmpty
		}
		val labelColor = PhaseColorLambda(colors, enabled, isError, interactionSource)
		val typography = B1_2.c(restartComposer)
		val unfocusedLabelStyle = typography.g
		val unfocusedStyleColor = unfocusedLabelStyle.c()
		val unspecified = N0_2.k
		val unfocusedUnspecified = N0_2.c(unfocusedStyleColor, unspecified)
		val focusedLabelStyle = typography.l
		// Only one of the two styles has a color of its own
		val overrideTextColor = unfocusedUnspecified && !N0_2.c(focusedLabelStyle.c(), unspecified) ||
			!N0_2.c(unfocusedLabelStyle.c(), unspecified) && N0_2.c(focusedLabelStyle.c(), unspecified)
		restartComposer.e(-924954415)
		val focusedStyleColor = B1_2.c(restartComposer).l.c()
		restartComposer.e(-924954356)
		// overrideTextColor holds only when exactly one style lacks a color, so at most one of the
		// two label colors comes from labelColor. For example, a focused style with its own color
		// and an unfocused one without gives that focused color here and the labelColor result for
		// the current phase below.
		val focusedLabelColor = if (overrideTextColor && focusedStyleColor == unspecified) {
			(labelColor.invoke(inputPhase, restartComposer, 0) as N0_2).a
		} else {
			focusedStyleColor
		}
		restartComposer.W(false)
		restartComposer.W(false)
		restartComposer.e(-924954224)
		val unfocusedColor = B1_2.c(restartComposer).g.c()
		restartComposer.e(-924954163)
		val unfocusedLabelColor = if (overrideTextColor && unfocusedColor == unspecified) {
			(labelColor.invoke(inputPhase, restartComposer, 0) as N0_2).a
		} else {
			unfocusedColor
		}
		restartComposer.W(false)
		restartComposer.W(false)
		val showLabel = label != null
		val content = g0.b_2.b(
			restartComposer,
			1648140010,
			DecorationContentLambda(
				label,
				placeholder,
				text,
				colors,
				enabled,
				isError,
				trailingIcon,
				innerTextField,
				singleLine,
				contentPadding,
				overrideTextColor,
			),
		)
		TextFieldTransitionScope.Transition(
			inputPhase,
			focusedLabelColor,
			unfocusedLabelColor,
			labelColor,
			showLabel,
			content,
			restartComposer,
			1769472,
		)
	}
	// This runs after both the skip path and the full path. The lambda keeps the caller's changed
	// rather than dirty, and nothing is stored when Y() returns null.
	restartComposer.Y()?.d = BasicTextFieldDecoratorLambda(
		value,
		innerTextField,
		visualTransformation,
		label,
		placeholder,
		trailingIcon,
		singleLine,
		enabled,
		isError,
		interactionSource,
		contentPadding,
		colors,
		changed,
	)
}

// Provides the content color and, when one is given, the text style to the content
fun SelectionColorProvider(
	color: Long,
	textStyle: K_2?,
	content: g0.a_2,
	composer: Y.l_2,
	changed: Int,
	defaultMask: Int,
) {
	val restartComposer = composer.o(-493151569)
	val dirtyColor = (if (restartComposer.i(color)) 4 else 2) or changed
	// Bit 2 of defaultMask marks textStyle as defaulted. Its slot is then set to 6 (0x30 shifted
	// back by three) without a check, and the given textStyle is replaced by null before use.
	val styleDefaulted = defaultMask and 2
	var dirty = if (styleDefaulted != 0) {
		dirtyColor or 0x30
	} else {
		dirtyColor or (if (restartComposer.K(textStyle)) 32 else 16)
	}
	// Slot of a parameter that is always null
	if ((defaultMask and 4) != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x380) == 0) {
		dirty = dirty or (if (restartComposer.K(null)) 256 else 128)
	}
	val dirtyAll = dirty or (if (restartComposer.k(content)) 2048 else 1024)
	var style = textStyle
	// 0x16db keeps the low two bits of four slots, and 1170 asks for 2 in each. The preset values
	// of 6 pass too, because their low bits are also 2.
	if ((dirtyAll and 0x16db) == 1170 && restartComposer.r()) {
		restartComposer.v()
	} else {
		if (styleDefaulted != 0) {
			style = null
		}
		val coloredContent = g0.b_2.b(restartComposer, -1247846727, ContentColorLambda(color, content, null))
		if (style != null) {
			restartComposer.e(1810370852)
			// The style slot is moved down to slot 0 of the callee's flags. A changed style
			// holding 32 becomes (32 shr 3) and 0xe = 4, and then 0x30 is ORed in.
			m4_2.a(style, coloredContent, restartComposer, ((dirtyAll shr 3) and 0xe) or 0x30)
		} else {
			restartComposer.e(1810370904)
			coloredContent.invoke(restartComposer, 6)
		}
		restartComposer.W(false)
	}
	// The stored style is already null when defaulted, and the same defaultMask is passed along,
	// so a restart nulls it again.
	restartComposer.Y()?.d = TextSelectionLambda(color, style, content, changed, defaultMask)
}

fun BasicTextField(
	value: T_2,
	onValueChange: (T_2) -> Unit,
	modifier: androidx.compose.ui.d_2,
	enabled: Boolean,
	textStyle: K_2,
	label: g0.a_2?,
	placeholder: g0.a_2?,
	trailingIcon: g0.a_2?,
	isError: Boolean,
	visualTransformation: g0_2,
	keyboardOptions: Q0_2,
	keyboardActions: P0_2,
	singleLine: Boolean,
	maxLines: Int,
	minLines: Int,
	interactionSource: D.k_2,
	shape: J.a_2,
	colors: K0_2,
	composer: Y.l_2,
	changed: Int,
	changed1: Int,
) {
	val restartComposer = composer.o(1995527724)
	// Change flags, three bits per parameter
	var dirty = if ((changed and 0xe) == 0) (if (restartComposer.K(value)) 4 else 2) or changed else changed
	if ((changed and 0x70) == 0) {
		dirty = dirty or (if (restartComposer.k(onValueChange)) 32 else 16)
	}
	if ((changed and 0x380) == 0) {
		dirty = dirty or (if (restartComposer.K(modifier)) 256 else 128)
	}
	if ((changed and 0x1c00) == 0) {
		dirty = dirty or (if (restartComposer.c(enabled)) 2048 else 1024)
	}
	// textStyle's slot is set to 6 with no check. The slot at 0x70000 gets 2 only when the caller
	// left it zero: 0x16000 is 0x6000 plus 2 shifted by fifteen.
	var dirtyStyle = dirty or 0x6000
	if ((changed and 0x70000) == 0) {
		dirtyStyle = 0x16000 or dirty
	}
	if ((changed and 0x380000) == 0) {
		dirtyStyle = dirtyStyle or (if (restartComposer.k(label)) 1048576 else 524288)
	}
	var dirtySlots = (
		if ((changed and 0x1c00000) == 0) {
			dirtyStyle or (if (restartComposer.k(placeholder)) 8388608 else 4194304)
		} else {
			dirtyStyle
		}
		) or 0x6000000
	if ((changed and 0x70000000) == 0) {
		dirtySlots = dirtySlots or (if (restartComposer.k(trailingIcon)) 536870912 else 268435456)
	}
	var dirtyTail = if ((changed1 and 0xe) == 0) (if (restartComposer.c(isError)) 4 else 2) or changed1 else changed1
	if ((changed1 and 0x70) == 0) {
		dirtyTail = dirtyTail or (if (restartComposer.K(visualTransformation)) 32 else 16)
	}
	if ((changed1 and 0x380) == 0) {
		dirtyTail = dirtyTail or (if (restartComposer.K(keyboardOptions)) 256 else 128)
	}
	if ((changed1 and 0x1c00) == 0) {
		dirtyTail = dirtyTail or (if (restartComposer.K(keyboardActions)) 2048 else 1024)
	}
	if ((changed1 and 0xe000) == 0) {
		dirtyTail = dirtyTail or (if (restartComposer.c(singleLine)) 16384 else 8192)
	}
	if ((changed1 and 0x70000) == 0) {
		dirtyTail = dirtyTail or 0x10000
	}
	// Slots 6 and 7 of the second word are preset to 6 by 0xd80000. Slot 8 gets 2 from 0x2000000
	// only when the caller left it zero.
	var dirtyDefaults = dirtyTail or 0xd80000
	if ((changed1 and 0xe000000) == 0) {
		dirtyDefaults = dirtyTail or 0x2d80000
	}
	if ((changed1 and 0x70000000) == 0) {
		dirtyDefaults = dirtyDefaults or (if (restartComposer.K(colors)) 536870912 else 268435456)
	}
	val style: K_2
	val source: D.k_2
	val fieldShape: J.a_2
	var lines = maxLines
	var minimumLines = minLines
	// Both words must show 2 in every slot before r() is asked. The skip path then keeps the
	// caller's textStyle, interactionSource and shape as they are.
	if ((dirtySlots and 0x5b6db6db) == 306783378 && (dirtyDefaults and 0x5b6db6db) == 306783378 &&
		restartComposer.r()
	) {
		restartComposer.v()
		style = textStyle
		source = interactionSource
		fieldShape = shape
	} else {
		restartComposer.s0()
		val rememberedSource: D.k_2
		val dirtyOptions: Int
		val dirtyParams: Int
		// Bit 0 of changed is set by BasicTextFieldLambda. With d0() false, this branch keeps
		// every passed value, and on a restart those values are the defaults resolved earlier. It
		// clears slot 5 of the first word, and 0xf1f8ffff clears slots 5 and 8 of the second.
		if ((changed and 1) != 0 && !restartComposer.d0()) {
			restartComposer.v()
			dirtyParams = dirtySlots and 0x70000.inv()
			style = textStyle
			rememberedSource = interactionSource
			fieldShape = shape
			dirtyOptions = dirtyDefaults and 0xf1f8ffff.toInt()
		} else {
			// Default values
			style = restartComposer.w(m4_2.a_5) as K_2
			dirtyParams = dirtySlots and 0x70000.inv()
			// On this path the caller's textStyle, maxLines, minLines, interactionSource and shape
			// are all replaced. minimumLines becomes 1, and lines becomes 1 for singleLine or
			// Int.MAX_VALUE otherwise.
			minimumLines = 1
			lines = if (singleLine) 1 else Int.MAX_VALUE
			restartComposer.e(-1201809840)
			var cached = restartComposer.f()
			if (cached === Y.l_2.a_2.b) {
				cached = D.l_2()
				restartComposer.C(cached)
			}
			rememberedSource = cached as D.k_2
			restartComposer.W(false)
			val baseShape = B1_2.b(restartComposer).a
			val zeroCorner = J.c_2.a
			fieldShape = J.a_2.c(baseShape, zeroCorner, zeroCorner)
			dirtyOptions = dirtyDefaults and 0xf1f8ffff.toInt()
		}
		restartComposer.X()
		restartComposer.e(-1201809492)
		val styleColor = style.c()
		// A color set on the style wins. Only when it equals N0_2.k does the enabled-dependent
		// color from colors.f fill in, and mergedStyle then carries that color.
		val textColor = if (styleColor != N0_2.k) {
			styleColor
		} else {
			(colors.f(enabled, restartComposer).value as N0_2).a
		}
		restartComposer.W(false)
		val mergedStyle = style.e(K_2(textColor, 0L, null, null, null, null, 0L, null, null, 0L, 16777214))
		val indicatorModifier = K3_2.f(
			K3_2.a,
			androidx.compose.foundation.a_2.a(modifier, (colors.a(restartComposer).value as N0_2).a, fieldShape),
			enabled,
			isError,
			rememberedSource,
			colors,
		)
		val errorText = P0.h_2.b(restartComposer, 2132082868)
		val fieldModifier = androidx.compose.foundation.layout.f_2.a(
			if (isError) R0.o_2.a(indicatorModifier, false, EditableTextSemanticsLambda(errorText)) else indicatorModifier,
			K3_2.c,
			K3_2.b,
		)
		val cursorBrush = m2_2((colors.b(isError, restartComposer).value as N0_2).a)
		source = rememberedSource
		val decorationBox = g0.b_2.b(
			restartComposer,
			1540251746,
			DecorationBoxLambda(
				value,
				label,
				visualTransformation,
				placeholder,
				trailingIcon,
				singleLine,
				enabled,
				isError,
				source,
				colors,
			),
		)
		// The call flags are repacked from dirtyParams and dirtyOptions with fixed masks and
		// shifts, so they must be recomputed if parameters are reordered or added. dirtyParams and
		// 0xfc7e drops bit 0 and bits 7 to 9.
		val shifted = dirtyOptions shl 12
		K.q_2.a(
			value,
			onValueChange,
			fieldModifier,
			enabled,
			mergedStyle,
			keyboardOptions,
			keyboardActions,
			singleLine,
			lines,
			minimumLines,
			visualTransformation,
			null,
			source,
			cursorBrush,
			decorationBox,
			restartComposer,
			(dirtyParams and 0xfc7e) or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000),
			((dirtyOptions shr 18) and 0xe) or 0x30000 or (dirtyOptions and 0x70) or ((dirtyOptions shr 12) and 0x1c00),
			4096,
		)
	}
	// The restart lambda captures the resolved style, lines, minimumLines, source and fieldShape.
	// A restart therefore replays the values actually used instead of the caller's originals.
	restartComposer.Y()?.d = BasicTextFieldLambda(
		value,
		onValueChange,
		modifier,
		enabled,
		style,
		label,
		placeholder,
		trailingIcon,
		isError,
		visualTransformation,
		keyboardOptions,
		keyboardActions,
		singleLine,
		lines,
		minimumLines,
		source,
		fieldShape,
		colors,
		changed,
		changed1,
	)
}
