package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixnonia.android.rider.accountdetails.AccountDetails
import com.ixnonia.android.rider.accountdetails.AccountDetailsField

/**
 * Composable lambdas shared by the account details screen.
 *
 * Each value is a ready-made piece of content: plain text labels, icons,
 * button contents and a preview of the account details content.
 */
internal object AccountDetailsComposables {
    /**
     * Display footer text for the account details form.
     */
    val footerText: @Composable () -> Unit = { FooterText.Content() }

    /**
     * Display header text for the account details form.
     */
    val headerText: @Composable () -> Unit = { HeaderText.Content() }

    /**
     * Display an icon with a content description.
     */
    val iconWithTitle: @Composable () -> Unit = { IconWithTitle.Content() }

    /**
     * Text content for outlined buttons.
     */
    val outlinedButtonText: @Composable RowScope.() -> Unit = { OutlinedButtonText.Content() }

    /**
     * Text content for outlined buttons, drawn in a color from resources.
     */
    val outlinedButtonColoredText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2132082871), color = colorResource(2131099675))
    }

    /**
     * Label for text-style buttons.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = { TextButtonLabel.Content() }

    /**
     * Plain text labels, each showing a single string resource.
     */
    val text2132083290: @Composable () -> Unit = { Text(text = stringResource(2132083290)) }

    /**
     * Each label resolves its string through stringResource during composition, so the text
     * follows the current configuration, such as locale, whenever it recomposes.
     */
    val text2132082904: @Composable () -> Unit = { Text(text = stringResource(2132082904)) }

    val text2132083273: @Composable () -> Unit = { Text(text = stringResource(2132083273)) }

    val text2132082851: @Composable () -> Unit = { Text(text = stringResource(2132082851)) }

    val text2132083487: @Composable () -> Unit = { Text(text = stringResource(2132083487)) }

    /**
     * Filled-style vector icon with a fixed tint.
     */
    val filledIcon: @Composable () -> Unit = {
        Icon(
            imageVector = T.a_2.a(),
            contentDescription = stringResource(2132083488),
            tint = s0.N0_2.c,
        )
    }

    /**
     * Same filled-style icon, used in a second place.
     */
    val secondFilledIcon: @Composable () -> Unit = {
        Icon(
            imageVector = T.a_2.a(),
            contentDescription = stringResource(2132083488),
            tint = s0.N0_2.c,
        )
    }

    /**
     * Preview composable for the account details screen.
     */
    val accountDetailsPreview: @Composable () -> Unit = { AccountDetailsPreview.Content() }

    /**
     * Icon with a content description.
     */
    object IconWithTitle {
        /**
         * Composable content for the icon with title component.
         */
        @Composable
        fun Content() {
            // The tint comes from the current MaterialTheme color scheme, so it follows theme
            // changes, unlike the fixed tint used by filledIcon.
            Icon(
                painter = painterResource(2131231009),
                contentDescription = stringResource(2132083425),
                tint = MaterialTheme.colorScheme.e(),
            )
        }
    }

    /**
     * Footer text for the account details form.
     */
    object FooterText {
        /**
         * Composable content for the footer text component.
         */
        @Composable
        fun Content() {
            Text(text = stringResource(2132082993),)
        }
    }

    /**
     * Header text for the account details form.
     */
    object HeaderText {
        /**
         * Composable content for the header text component.
         */
        @Composable
        fun Content() {
            Text(text = stringResource(2132082963),)
        }
    }

    /**
     * Label for text-style buttons.
     */
    object TextButtonLabel {
        /**
         * Composable content for the text button label component.
         */
        @Composable
        fun Content() {
            Text(text = stringResource(2132083217),)
        }
    }

    /**
     * Text content for outlined buttons.
     */
    object OutlinedButtonText {
        /**
         * Composable content for the outlined button text component.
         */
        @Composable
        fun Content() {
            Text(text = stringResource(2132082809),)
        }
    }

    /**
     * Preview composable for the account details screen.
     *
     * Shows sample account details with callbacks that do nothing.
     */
    object AccountDetailsPreview {
        /**
         * Composable content for the account details preview component.
         */
        @Composable
        fun Content() {
            // The sample pairs a short phone number with an error message and sets
            // showPhoneNumberError, with loading off, so the preview renders the form in its phone
            // error state.
            val mockAccountDetails = AccountDetails(
                firstName = "John",
                lastName = "Doe",
                phoneNumber = "555",
                phoneNumberError = "Enter a valid phone number",
                showPhoneNumberError = true,
                isLoading = false,
            )
            // Each no-op callback is wrapped in remember, so the same lambda instance survives
            // recomposition and AccountDetailsContent is not handed new callback objects on every
            // pass.
            AccountDetailsContent(
                accountDetails = mockAccountDetails,
                onValidationRequest = remember { { _: AccountDetailsField, _: String -> } },
                onCloseRequest = remember { {} },
            )
        }
    }
}
