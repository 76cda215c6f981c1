// Stand-in for stripe-android's CardMultilineWidget (the registry serves no stripe-android): the
// card number, expiry (MM/YY) and CVC fields, with the members the app calls. cardParams is the
// entered card, or null while it is incomplete or invalid (Luhn check, expiry not past, 3-4 digit CVC).
package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardParams
import java.util.Calendar

/**
 * Stacks three number fields (card number, MM/YY expiry, CVC); cardParams stays null until the
 * number has 13 to 19 digits and passes Luhn, the expiry is this month or later, and the CVC has 3
 * or 4 digits whatever the card's brand.
 */
class CardMultilineWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val cardNumberEditText = field("Card number")
    val expiryDateEditText = field("MM/YY")
    val cvcEditText = field("CVC")

    init {
        orientation = VERTICAL
        listOf(cardNumberEditText, expiryDateEditText, cvcEditText).forEach(::addView)
    }

    private fun field(hint: String) = EditText(context).apply {
        this.hint = hint
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        if (hint == "MM/YY") inputType = InputType.TYPE_CLASS_DATETIME
    }

    val cardParams: CardParams?
        get() {
            val number = cardNumberEditText.text.toString().filter(Char::isDigit)
            val expiry = Regex("""(\d{2})/(\d{2})""").matchEntire(expiryDateEditText.text.toString().trim()) ?: return null
            val month = expiry.groupValues[1].toInt()
            val year = 2000 + expiry.groupValues[2].toInt()
            val cvc = cvcEditText.text.toString()
            val now = Calendar.getInstance()
            val notPast = year > now.get(Calendar.YEAR) ||
                (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1)
            return if (number.length in 13..19 && luhn(number) && month in 1..12 && notPast && cvc.matches(Regex("""\d{3,4}"""))) {
                CardParams(number, month, year, cvc)
            } else null
        }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    fun setCardNumberTextWatcher(watcher: TextWatcher?) = cardNumberEditText.addTextChangedListener(watcher)

    fun setExpiryDateTextWatcher(watcher: TextWatcher?) = expiryDateEditText.addTextChangedListener(watcher)

    fun setCvcNumberTextWatcher(watcher: TextWatcher?) = cvcEditText.addTextChangedListener(watcher)
}
