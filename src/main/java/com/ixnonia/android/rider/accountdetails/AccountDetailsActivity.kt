/*
 * Hosts the account-details Compose screens: the injected view model's uiState stream drives
 * AccountDetailsNavHost, and every user action in the UI is forwarded to a matching view model
 * method.
 */
package com.ixnonia.android.rider.accountdetails

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import com.ixnonia.android.rider.accountdetails.ui.AccountDetailsNavHost
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import dagger.android.AndroidInjection
import javax.inject.Inject

class AccountDetailsActivity : AppCompatActivity() {

    @Inject
    lateinit var model: AccountDetailsViewModel

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        // Must run before setContent, because the composition reads model, which stays
        // uninitialized until injection.
        AndroidInjection.inject(this)

        setContent {
            FeedbackSurface {
                // Shows a default AccountDetailsUiState until the stream first emits; the
                // subscription lasts while this composition is active.
                val uiState by model.uiState.subscribeAsState(AccountDetailsUiState())

                AccountDetailsNavHost(
                    viewState = uiState,
                    onTextInputChanged = { input, value -> model.onFieldChanged(input, value) },
                    onSubmitPersonalInfo = { model.submitPersonalInfo() },
                    onSubmitPasswordChange = { model.submitPasswordChange() },
                    onClose = { model.closeScreen() },
                    onOpen = { model.showProgress() },
                    onDismiss = { model.hideProgress() },
                    onDeleteAccount = { model.requestDeleteAccount() },
                    onSelect = { model.onDialogDismissed(it) },
                    onApply = { dialogType, button ->
                        model.onDialogButtonClick(dialogType, button)
                    },
                )
            }
        }
    }
}
