/*
 * An immutable snapshot of the account details form's text fields and display flags.
 */
package com.ixnonia.android.rider.accountdetails

/**
 * With every default, an instance is an empty form with all flags false.
 */
data class AccountDetailsFormState(
  val firstName: String = "",
  val lastName: String = "",
  val phoneNumber: String = "",
  val emailAddress: String = "",
  val newPassword: String = "",
  val confirmPassword: String = "",
  val showSSOInfoDialog: Boolean = false,
  val showPersonalInfoErrors: Boolean = false,
  val showPasswordValidationErrors: Boolean = false
)
