/*
 * Drives the feedback flow under Robolectric against a class-wide replacement back end. The
 * dashboard's Me tab opens FeedbackActivity, whose spinners and Next button open
 * FeedbackSubmissionActivity, a Compose screen. The helpers reach Compose through its semantics
 * tree, found by walking the views for a ViewRootForTest, act through the SetText and OnClick
 * actions, and idle the main looper so posted work and frames run. The first test signs in, sends
 * feedback and reads what the server received; the second checks validation, a failed send with
 * its retry dialog, and closing with Back.
 */
package com.ixnonia.android.rider.feedback

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.NetworkModule
import com.instabug.library.Instabug
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import okhttp3.logging.HttpLoggingInterceptor
import org.robolectric.RuntimeEnvironment
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.util.FeedbackParams
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The form, as the Me tab's feedback card opens it from the dashboard the launcher starts. */
    private fun openForm(): FeedbackActivity {
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_me)
        val cards = dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view)
        // Lays the list out again on each call and returns the first child holding the feedback
        // action view, or null while none is laid out, which is what awaitOnMain polls for.
        fun card() = cards.layOut().let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.feedback_card_action) != null }
        }
        awaitOnMain { card() != null }
        card()!!.performClick()
        // Runs what the click posted before startedNext looks for the activity it started.
        shadowOf(Looper.getMainLooper()).idle()
        return dashboard.startedNext(FeedbackActivity::class.java)
    }

    /** Picks the spinner's row whose text is [label], as a rider's choice does. */
    private fun Spinner.choose(label: String) {
        // Builds each adapter row's view and compares its text; first throws when no row has the
        // label, and a row that is not a TextView fails the cast.
        val position = (0 until adapter.count).first {
            adapter.getView(it, null, this).let { row -> (row as TextView).text.toString() } == label
        }
        setSelection(position, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The form with a type (and an agency, where the type asks for one) chosen, then Next: the submission it opens. */
    private fun FeedbackActivity.next(type: String, agency: String? = null): FeedbackSubmissionActivity {
        requireViewById<Spinner>(R.id.feedback_type_spinner).choose(type)
        val agencies = requireViewById<Spinner>(R.id.agencyOrService_spinner)
        if (agency != null) {
            // Waits until the agency spinner is shown and offers at least one AgencyOption, so
            // that choose can find the label.
            awaitOnMain { agencies.isShown && (0 until agencies.adapter.count).any { agencies.adapter.getItem(it) is AgencyOrService.AgencyOption } }
            agencies.choose(agency)
        }
        val next = requireViewById<Button>(R.id.next_button)
        awaitOnMain { next.isEnabled }
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return startedNext(FeedbackSubmissionActivity::class.java)
    }

    /** Lets Compose draw its frames, until [done] holds. */
    private fun awaitFrames(done: () -> Boolean) = awaitOnMain {
        // Each try advances the main looper 20 ms of fake time so that Compose frame callbacks
        // fire, then checks done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** The semantics of what Compose shows in [root] (the screen's or its dialog's window). */
    private fun nodes(root: View): List<SemanticsNode> {
        // A depth-first search that returns the first ViewRootForTest; the !! below fails when the
        // window holds no Compose content.
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // With merging on, a node's texts include those of children merged into it, such as a
        // button's label.
        return find(root)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun Activity.screen() = nodes(window.decorView)

    private fun List<SemanticsNode>.texts() = flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText))
    }.map { it.text }

    /** The node whose own texts include [text]. */
    private fun List<SemanticsNode>.withText(text: String) = first { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.EditableText)?.text == text
    }

    /**
     * Text fields are the nodes that have a SetText action, matched by their label among their
     * displayed texts rather than their edited text.
     */
    private fun List<SemanticsNode>.field(label: String) = filter { it.config.contains(SemanticsActions.SetText) }
        .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }

    private fun FeedbackSubmissionActivity.type(label: String, text: String) {
        // Invokes the field's SetText action directly, as typing would, then lets frames run so
        // state and semantics catch up.
        screen().field(label).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        awaitFrames { true }
    }

    private fun FeedbackSubmissionActivity.tap(text: String, nodes: List<SemanticsNode> = screen()) {
        // nodes defaults to the activity's screen but can be a dialog's nodes, as in the retry
        // below.
        nodes.withText(text).config[SemanticsActions.OnClick].action!!()
        awaitFrames { true }
    }

    @Test
    fun feedbackOnTheFormReachesTheServerWithItsTypeAgencyAndLocation() {
        val app = RuntimeEnvironment.getApplication()
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        // Stores the login in the SharedPreferences the app reads, so the form opens for a
        // signed-in rider.
        TokenManager(AppModule(app).provideSharedPreferences(app), api, AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
            .saveLogin(api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)
        val form = openForm()
        assertFalse(form.requireViewById<Button>(R.id.next_button).isEnabled)
        // The signed-in rider's account goes to the bug-report SDK.
        awaitOnMain { Instabug.identifiedUser == ("Rae Rider" to "rider1@example.org") }
        val submission = form.next("Arrival predictions", "Chapel Hill Transit")
        // The extras the form hands on: the type as the form spells it, the agency with id 1, a
        // prompt, and a rounded location string with a map link built from it.
        assertEquals(FeedbackParams("Arrival Predictions", "Chapel Hill Transit", 1, null,
            "Which stop, route and time was it?", "35.913, -79.055", "http://www.google.com/maps/place/35.913,-79.055"),
            submission.intent.getParcelableExtra<FeedbackParams>(FeedbackSubmissionActivity.EXTRA_PARAMS))

        awaitFrames { submission.screen().texts().contains("Feedback") }
        // The trailing space is not in what the server receives, as the check on the sent fields
        // shows.
        submission.type("Email", "rider@example.org ")
        submission.type("Feedback", "The 10:05 at Franklin never came.")
        // The server outlives each test, so counting its feedback first lets drop(received)
        // isolate this test's request, and single fails unless exactly one arrived.
        val received = backEnd.server.feedback.size
        submission.tap("Submit")
        awaitFrames { submission.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(submission).resultCode)
        val sent = backEnd.server.feedback.drop(received).single()
        assertEquals(listOf("rider@example.org", "The 10:05 at Franklin never came.", "1", "Chapel Hill Transit",
            "Arrival Predictions", "35.913, -79.055"),
            listOf("agentEmail", "comments", "agencyExternalId", "agencyTag", "reportType", "location").map { sent[it].asString })

        // Back on the form, it thanks the rider in place of the form.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // receiveResult hands OK back to the form as a finished submission would; the form then
        // shows the confirmation title and hides Next.
        val thanks = form.requireViewById<TextView>(R.id.feedback_confirmation_title_text)
        awaitOnMain { thanks.isShown && !form.requireViewById<View>(R.id.next_button).isShown }
    }

    @Test
    fun theSubmissionRefusesAnEmptyEmailOrCommentAndKeepsThemWhenTheServiceFails() {
        val submission = openForm().next("App feedback")
        awaitFrames { submission.screen().texts().contains("Feedback") }
        val received = backEnd.server.feedback.size
        submission.tap("Submit")
        assertTrue(submission.screen().texts().containsAll(listOf("Enter a valid email address", "Enter your feedback")))

        // Each error goes once its field is valid; an address without a domain is not.
        submission.type("Email", "rider@example")
        submission.type("Feedback", "The app forgets my stop.")
        submission.tap("Submit")
        assertEquals(listOf(true, false), listOf("Enter a valid email address", "Enter your feedback").map { it in submission.screen().texts() })
        // With an invalid email nothing is sent, even though the feedback text is valid.
        assertEquals(received, backEnd.server.feedback.size)

        // The service fails: the dialog says so, and what the rider typed stays for another try.
        submission.type("Email", "rider@example.org")
        // The flag is reset in finally, so a failing wait does not leave the shared server down
        // for later tests.
        backEnd.server.feedbackDown = true
        try {
            submission.tap("Submit")
            awaitFrames { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            backEnd.server.feedbackDown = false
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(nodes(dialog.window!!.decorView).texts().contains("Your feedback could not be sent."))
        // The dialog has a window of its own, so its nodes come from that window's decor view, not
        // the activity's.
        submission.tap("Try again", nodes(dialog.window!!.decorView))
        awaitFrames { !dialog.isShowing }
        assertFalse(submission.isFinishing)
        assertTrue(submission.screen().texts().containsAll(listOf("rider@example.org", "The app forgets my stop.")))
        assertEquals(received, backEnd.server.feedback.size)

        // Back closes it unsent.
        submission.screen().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Back") == true }
            .config[SemanticsActions.OnClick].action!!()
        // Back ends the activity with RESULT_CANCELED, so the form gets no OK result.
        assertTrue(submission.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(submission).resultCode)
    }
}
