/*
 * Renders the account details form as a stateless Compose screen. Every value shown comes from the
 * AccountDetails view state, and every edit or tap is passed back up through callbacks. Text edits
 * are tagged with an AccountDetailsField, so one handler serves all four inputs. Flags in the
 * state decide whether the dialog appears, whether the email can be edited, and whether the
 * primary button or a masked password row is shown. Because each field displays only the view
 * state value, the caller must supply an updated state after each onTextInputChanged call, or
 * typed text will not appear.
 */
package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.accountdetails.AccountDetails
import com.ixnonia.android.rider.accountdetails.AccountDetailsField
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import com.ixnonia.android.rider.util.compose.TextField
import com.ixnonia.android.rider.util.compose.ScaffoldScreen

/**
 * Every callback except onTextInputChanged defaults to a no-op, so a caller such as the preview
 * needs to pass only the view state and the text handler.
 */
@Composable
fun AccountDetailsContent(
  modifier: Modifier = Modifier,
  viewState: AccountDetails,
  onTextInputChanged: (AccountDetailsField, String) -> Unit,
  onPrimaryButtonClick: () -> Unit = {},
  onAppBarActionClick: () -> Unit = {},
  onBack: () -> Unit = {},
  onEditClick: () -> Unit = {},
  onDialogDismiss: () -> Unit = {},
  onSecondaryButtonClick: () -> Unit = {},
) {
  // The top bar slot holds a single Check action that forwards its clicks to onAppBarActionClick,
  // while back navigation goes to onBack.
  ScaffoldScreen(
    modifier = modifier,
    title = stringResource(id = R.string.account_details),
    onBackTapped = onBack,
    topBar = {
      IconButton(onClick = onAppBarActionClick) {
        Icon(imageVector = Icons.Default.Check, contentDescription = null)
      }
    }
  ) { padding: PaddingValues ->
    if (viewState.showDialog) {
      // The dialog is drawn on every recomposition while showDialog is true. Both of its dismiss
      // paths only call onDialogDismiss, so it stays on screen until the caller clears the flag.
      DismissDialog(onDismiss = onDialogDismiss)
    }
    // Padding is applied in order: first the scaffold's inner padding, then 16dp. The content is
    // then made scrollable so the form stays reachable on short screens.
    Column(
      modifier = modifier
        .padding(padding)
        .padding(16.dp)
        .verticalScroll(rememberScrollState())
    ) {
      Text(
        text = stringResource(id = 2132083288),
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.subtitle1
      )
      // Each supportingText takes the matching error string from the view state, so validation
      // messages are shown only as the caller sets them. Word capitalization plus ImeAction.Next
      // moves focus through the name fields.
      TextField(
        value = viewState.firstName,
        onValueChange = { onTextInputChanged(AccountDetailsField.FIRST_NAME, it) },
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        label = { Text(stringResource(id = R.string.first_name)) },
        supportingText = viewState.firstNameError,
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Words,
          imeAction = ImeAction.Next
        )
      )
      TextField(
        value = viewState.lastName,
        onValueChange = { onTextInputChanged(AccountDetailsField.LAST_NAME, it) },
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        label = { Text(stringResource(id = R.string.last_name)) },
        supportingText = viewState.lastNameError,
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Words,
          imeAction = ImeAction.Next
        )
      )
      Text(
        text = stringResource(id = 2132082850),
        modifier = Modifier.padding(top = 24.dp)
      )
      TextField(
        value = viewState.phoneNumber,
        onValueChange = { onTextInputChanged(AccountDetailsField.PHONE_NUMBER, it) },
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        label = { Text(stringResource(id = R.string.phone_number)) },
        supportingText = viewState.phoneNumberError,
        // The email field is the next input only while it can be edited
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Phone,
          imeAction = if (viewState.isEmailEditable) ImeAction.Next else ImeAction.Done
        )
      )
      // When isEmailEditable is false, the field is disabled and an Edit icon is shown instead.
      // That icon calls the same onEditClick as the password row's icon, so the callback alone
      // does not say which one was tapped.
      TextField(
        value = viewState.email,
        onValueChange = { onTextInputChanged(AccountDetailsField.EMAIL, it) },
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
        enabled = viewState.isEmailEditable,
        label = { Text(stringResource(id = R.string.email)) },
        supportingText = viewState.emailError,
        trailingIcon = {
          if (!viewState.isEmailEditable) {
            IconButton(onClick = onEditClick) {
              Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
          }
        },
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Email,
          imeAction = ImeAction.Done
        )
      )
      // Exactly one of the two branches is composed: the primary button when showPrimaryButton is
      // true, otherwise the read-only password row.
      if (viewState.showPrimaryButton) {
        OutlinedButton(
          onClick = onPrimaryButtonClick,
          modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
        ) {
          Text(stringResource(id = R.string.account_details_primary_button))
        }
      } else {
        // Placeholder for the stored password, which is never shown
        OutlinedTextField(
          value = "********",
          onValueChange = {},
          modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
          enabled = false,
          label = { Text(stringResource(id = R.string.password)) },
          trailingIcon = {
            IconButton(onClick = onEditClick) {
              // The password field itself is disabled, so this Edit icon is its only interactive
              // part. The fixed value is further masked into dots by PasswordVisualTransformation.
              Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
          },
          visualTransformation = PasswordVisualTransformation()
        )
      }
      // The secondary button is composed unconditionally, whatever the state flags are.
      OutlinedButton(
        onClick = onSecondaryButtonClick,
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
      ) {
        Text(stringResource(id = R.string.account_details_secondary_button))
      }
    }
  }
}

/**
 * The preview passes a default-constructed AccountDetails, so which branches it shows depends
 * entirely on that class's default flag values.
 */
@Preview
@Composable
fun AccountDetailsPreview() {
  FeedbackSurface {
    AccountDetailsContent(
      viewState = AccountDetails(),
      onTextInputChanged = { _, _ -> }
    )
  }
}

/**
 * Both tapping outside the dialog or pressing back (onDismissRequest) and tapping OK call the same
 * onDismiss, so the caller handles a single close path.
 */
@Composable
fun DismissDialog(onDismiss: () -> Unit) {
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      TextButton(
        onClick = onDismiss
      ) {
        Text(stringResource(id = R.string.ok))
      }
    },
    title = { Text(stringResource(id = R.string.account_details_dialog_title)) },
    text = { Text(stringResource(id = R.string.account_details_dialog_message)) }
  )
}
