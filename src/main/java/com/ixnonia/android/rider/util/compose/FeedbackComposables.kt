/*
 * Holds two fixed composable lambdas, each rendering the same literal "Feedback" text.
 */
package com.ixnonia.android.rider.util.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object FeedbackComposables {
  val feedbackTitle: @Composable () -> Unit = { Text("Feedback") }

  val feedbackLabel: @Composable () -> Unit = { Text("Feedback") }
}
