/*
 * Drives the account-details screen against the replacement back end, which the class rule starts
 * before the first test and stops after the last. Each test signs a seed rider in through the same
 * Retrofit API the app builds and stores the session with TokenManager. It then reaches the screen
 * through the dashboard's Settings tab. Checks read and tap Compose semantics nodes found by text
 * or content description, using the dialog's window while one shows; rule checks call the screen's
 * model directly and read its latest state. Compose frames are pumped before every node lookup and
 * after every test, so no requested frame is left pending.
 */
package com.ixnonia.android.rider.accountdetails

import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.DatabaseModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.api.ixnonia.response.LoginResponse
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.sources.openDatabase
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.time.Instant
import java.util.Date
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * The My account screen as the Settings tab opens it. The jobs go through its Compose UI's
 * semantics (what it shows, taps, text entry: the registry serves no ui-test for the app's Compose
 * line); the rules through the model the UI calls and the state it shows. The jobs each have their
 * own rider of the seed, since the server lives as long as the class.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /**
     * These fields are built for each test instance, which is after the class rule's before() has
     * set the server URL property.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val network = NetworkModule()
    /**
     * A test-side client made from the same NetworkModule providers the app uses, with HTTP
     * logging off.
     */
    private val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
        network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
        network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))

    /**
     * Runs Compose's frames until it waits for none, so that none is left waiting for the tests
     * that come after (see [nodes]).
     */
    @After
    fun runComposeFrames() {
        // Compose's main dispatcher is one shared object; its ContinuationInterceptor element is
        // the AndroidUiDispatcher whose private fields are read below.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        // The dispatcher's own frame callback; calling it by hand runs a frame without waiting for
        // a Choreographer vsync.
        val frame = ReflectionHelpers.getField<Choreographer.FrameCallback>(dispatcher, "dispatchCallback")
        // True while the dispatcher has asked for a frame or a trampoline pass that has not run
        // yet.
        fun waiting() = ReflectionHelpers.getField<Boolean>(dispatcher, "scheduledFrameDispatch") ||
            ReflectionHelpers.getField<Boolean>(dispatcher, "scheduledTrampolineDispatch")
        // The loop makes at least three rounds and keeps going while something is still scheduled,
        // up to 20 rounds. For example, when nothing is waiting it stops with frames at 3; when
        // something is always waiting it stops with frames at 20, so the test cannot hang.
        var frames = 0
        do {
            // Moving the looper's clock 300 ms forward lets posts delayed by up to that long come
            // due before the frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            frame.doFrame(System.nanoTime())
            // Runs whatever the frame posted back to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        } while ((++frames < 3 || waiting()) && frames < 20)
    }

    /** Signs in at the server and stores the session where the app's TokenManager reads it. */
    private fun signIn(email: String, password: String): String {
        // execute() runs the call on this thread, and body()!! fails the test at once if the login
        // was refused.
        val login = api.login(PostLoginRequest(email, password)).execute().body()!!
        // Built with the same dependencies the app gives its TokenManager.
        TokenManager(AppModule(app).provideSharedPreferences(app), api,
            AuthCookieStore(CookieManager.getInstance()), PushTokenProvider()).saveLogin(login)
        // The header form that fetchAuthUser takes, so a test can read the rider straight from the
        // server.
        return "Token ${login.token}"
    }

    /**
     * My account as the Settings tab opens it, once it shows the rider the server sent (the
     * server's answers come on OkHttp's threads).
     */
    private fun openMyAccount(loads: Boolean = true): AccountDetailsActivity {
        // The defaults give a returning rider with location granted, so the dashboard opens
        // without onboarding.
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_settings)
        // Row 2 of the Settings list is My account, in the order Help, Support, My account,
        // Privacy policy, About, Log in.
        dashboard.findViewById<RecyclerView>(R.id.recycler_view).tapRow(2)
        val screen = dashboard.startedNext(AccountDetailsActivity::class.java)
        // Email is empty until the server's rider has arrived, so it serves as the loaded signal.
        // With loads = false the screen is returned at once, for a session the server rejects.
        if (loads) awaitOnMain { screen.field("Email").value().isNotEmpty() }
        return screen
    }

    /**
     * Subscribes a test observer to uiState, takes its latest value and disposes. values().last()
     * throws when nothing has arrived yet, so this needs uiState to hand over its current state on
     * subscription.
     */
    private fun AccountDetailsActivity.shown(): AccountDetailsUiState =
        model.uiState.test().run { values().last().also { dispose() } }

    /**
     * Skips the Compose fields: the value reaches onFieldChanged exactly as given.
     */
    private fun AccountDetailsActivity.type(field: AccountDetailsField, value: String) = model.onFieldChanged(field, value)

    /**
     * Depth-first search for the first view that is a Compose root; it returns null when no view
     * in the tree is one.
     */
    private fun View.composeRoot(): RootForTest? =
        this as? RootForTest ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.composeRoot() }

    /**
     * What the screen shows after its next frames: the dialog over it, if one is up, else the
     * screen. Compose's frames are run here: its one main-thread dispatcher outlives a test, and a
     * frame or dispatch it asked for is lost when Robolectric empties the main looper after a test,
     * so later tests would wait for it for good.
     */
    private fun AccountDetailsActivity.nodes(): List<SemanticsNode> {
        runComposeFrames()
        // A showing dialog has its own window, so its tree is read instead of the activity's; a
        // dismissed latest dialog falls back to the activity window.
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: window
        return window.decorView.composeRoot()!!.run {
            // Applies pending measure and layout so the semantics tree matches the state after the
            // frames.
            measureAndLayoutForTest()
            // Merged tree: a button's child text counts as the button's own, so says() finds
            // clickable nodes by their label.
            semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        }
    }

    /**
     * Matches only when a text piece equals text exactly or the content descriptions contain it; a
     * partial match does not count.
     */
    private fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            text in config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * With merging on, a labelled button carries Text, so this condition picks icon-only buttons.
     */
    private fun SemanticsNode.isIconButton() =
        config.getOrNull(SemanticsProperties.Role) == Role.Button && !config.contains(SemanticsProperties.Text)

    private fun AccountDetailsActivity.shows(text: String) = nodes().any { it.says(text) }

    /**
     * config[...] throws when the node has no click action, and the action is invoked directly,
     * without a touch event.
     */
    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * first throws when no node says text, which fails the test before any tap.
     */
    private fun AccountDetailsActivity.tap(text: String) = nodes().first { it.says(text) }.tap()

    /** The icon button that comes first after the node saying [text]. */
    private fun AccountDetailsActivity.tapIconAfter(text: String) =
        nodes().dropWhile { !it.says(text) }.first { it.isIconButton() }.tap()

    /**
     * SetText replaces the field's whole text with value, as the text field's own semantics action
     * does.
     */
    private fun SemanticsNode.enter(value: String) = config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

    /**
     * Relies on the first node that says label being the editable field itself.
     */
    private fun AccountDetailsActivity.field(label: String) = nodes().first { it.says(label) }

    /**
     * Throws when the node holds no editable text.
     */
    private fun SemanticsNode.value() = config[SemanticsProperties.EditableText].text

    @Test
    fun myAccountShowsTheServersRiderAndSavesAnEdit() {
        // The token is kept so the rider can be read back from the server after the save.
        val token = signIn("rider1@example.org", "secret1")
        val screen = openMyAccount()
        // The seed's values for rider1, as the server sends them.
        assertEquals(listOf("Rae", "Rider", "919-555-0111", "rider1@example.org"),
            listOf("First name", "Last name", "Phone number", "Email").map { screen.field(it).value() })

        screen.field("First name").enter("Ray")
        screen.field("Phone number").enter("919-555-0199")
        // The app bar's action, after the title, saves.
        screen.tapIconAfter("My account")

        // The save reaches the server on another thread, so the test waits for it there before
        // checking the phone number.
        awaitOnMain { api.fetchAuthUser(token).blockingFirst().firstName == "Ray" }
        assertEquals("919-555-0199", api.fetchAuthUser(token).blockingFirst().phone)
        // The screen keeps showing the edit after the save.
        assertEquals("Ray", screen.field("First name").value())
    }

    @Test
    fun changePasswordSavesTheNewPasswordAndSaysSo() {
        signIn("rider3@example.org", "secret3")
        val screen = openMyAccount()
        screen.tap("Change password")
        // Both password fields, new and confirmation, get the same value, so the form is valid.
        val passwords = screen.nodes().filter { it.config.contains(SemanticsProperties.Password) }
        passwords.forEach { it.enter("longer-secret") }
        screen.tap("Submit")

        awaitOnMain { screen.shows("Password changed") }
        // The server now accepts the new password.
        assertTrue(api.login(PostLoginRequest("rider3@example.org", "longer-secret")).execute().isSuccessful)
        screen.tap("OK")
        // Back on the account details.
        assertTrue(screen.shows("Personal info"))
        assertFalse(screen.shows("Password changed"))
    }

    @Test
    fun deleteAccountAfterTheConfirmRemovesItOnTheServerClearsTheRidesAndTheSessionAndFinishes() {
        signIn("rider4@example.org", "secret4")
        // The app's rides DAO on the app's database, so the test can check that a ride booked
        // before the screen opens gets removed.
        val rides = DatabaseModule().provideBookedOnDemandRidesDao(openDatabase(app))
        // Room is called off the main thread, and blockingAwait holds the test until the row is
        // in.
        Completable.fromAction { rides.addBookedOnDemandRide(BookedOnDemandRide("ride-9", "chapelhill", Instant.now())) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val screen = openMyAccount()

        screen.tap("Delete account")
        assertTrue(screen.shows("Delete your account?"))
        // Cancel closes the confirmation without deleting; the second attempt confirms.
        screen.tap("Cancel")
        assertFalse(screen.shows("Delete your account?"))
        screen.tap("Delete account")
        screen.tap("Delete")

        awaitOnMain { screen.shows("Account deleted") }
        // A 401 on the old credentials shows the account is gone on the server.
        assertEquals(401, api.login(PostLoginRequest("rider4@example.org", "secret4")).execute().code())
        // The local clearing is waited for, since it may finish after the dialog shows.
        awaitOnMain { !rides.hasOnDemandRides().blockingFirst() }
        // An empty stored token shows the session is cleared.
        assertEquals("", AppModule(app).provideSharedPreferences(app).getString("token", ""))
        screen.tap("OK")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSignInServiceRiderHasEmailAndPasswordLockedAndTheEditIconExplainsWhy() {
        // rider2 is the seed's sign-in-service rider.
        signIn("rider2@unc.example", "secret2")
        val screen = openMyAccount()
        assertEquals("rider2@unc.example", screen.field("Email").value())
        assertTrue(screen.field("Email").config.contains(SemanticsProperties.Disabled))
        assertTrue(screen.field("Password").config.contains(SemanticsProperties.Disabled))
        assertFalse(screen.shows("Change password"))

        // The icon button after the Email label explains the lock.
        screen.tapIconAfter("Email")
        assertTrue(screen.shows("Managed by your sign-in service"))
        screen.tap("OK")
        assertFalse(screen.shows("Managed by your sign-in service"))
        // Dismissing the dialog also clears showDialog in the model's state.
        assertFalse(screen.shown().accountDetails.showDialog)
    }

    @Test
    fun fieldErrorsShowOnlyAfterSaveAndAnInvalidFormSendsNothing() {
        val token = signIn("rider1@example.org", "secret1")
        val screen = openMyAccount()
        // The server's copy before the submit, compared afterwards to show that the invalid form
        // sent nothing.
        val before = api.fetchAuthUser(token).blockingFirst()

        // A single space counts as a missing first name, just as an empty last name does.
        screen.type(AccountDetailsField.FIRST_NAME, " ")
        screen.type(AccountDetailsField.LAST_NAME, "")
        screen.type(AccountDetailsField.EMAIL, "not-an-email")
        screen.type(AccountDetailsField.PHONE_NUMBER, "call me")
        // Typing alone leaves every error null.
        assertEquals(AccountDetails(" ", null, "", null, "not-an-email", null, "call me", null, true, true),
            screen.shown().accountDetails)

        // Errors appear only once a save is attempted.
        screen.model.submitPersonalInfo()
        val shown = screen.shown().accountDetails
        assertEquals(listOf("Enter your first name", "Enter your last name", "Enter a valid email address",
            "Enter a valid phone number"), listOf(shown.firstNameError, shown.lastNameError, shown.emailError, shown.phoneNumberError))
        assertEquals(before, api.fetchAuthUser(token).blockingFirst())

        // Each field is cut to its length.
        screen.type(AccountDetailsField.FIRST_NAME, "x".repeat(70))
        // 70 typed characters are kept as 64.
        assertEquals(64, screen.shown().accountDetails.firstName.length)
    }

    @Test
    fun aNewPasswordNeedsEightCharactersAndAMatchingConfirmation() {
        signIn("rider1@example.org", "secret1")
        val screen = openMyAccount()
        screen.type(AccountDetailsField.NEW_PASSWORD, "short")
        screen.type(AccountDetailsField.CONFIRM_PASSWORD, "shorts")
        // Neither password error shows before a submit.
        assertEquals(ChangePasswordState("short", null, "shorts", null), screen.shown().passwordForm)

        screen.model.submitPasswordChange()
        // "short" has 5 characters, under 8, and "shorts" differs from "short", so both errors
        // show.
        assertEquals(ChangePasswordState("short", "Use at least 8 characters", "shorts", "The passwords don't match"),
            screen.shown().passwordForm)
        // A failed password check produces no deletion payload.
        assertNull(screen.shown().deleteAccountPayload)

        screen.type(AccountDetailsField.NEW_PASSWORD, "long enough")
        screen.type(AccountDetailsField.CONFIRM_PASSWORD, "long enough")
        // Typing again clears both errors: "long enough" has 11 characters and the two entries
        // match.
        assertEquals(ChangePasswordState("long enough", null, "long enough", null), screen.shown().passwordForm)
    }

    @Test
    fun withASessionTheServerNoLongerKnowsTheScreenCloses() {
        // Stores a token the seed server never issued, dated to expire a minute from now.
        TokenManager(AppModule(app).provideSharedPreferences(app), api, AuthCookieStore(CookieManager.getInstance()),
            PushTokenProvider()).saveLogin(LoginResponse("expired", "refresh", Date(System.currentTimeMillis() + 60_000)))
        // loads = false because no rider will ever be shown.
        val screen = openMyAccount(loads = false)
        // The server's rejection closes the screen.
        awaitOnMain { screen.isFinishing }
    }

    @Test
    fun aFailedDeletionShowsTheServersReasonAndBacksOut() {
        signIn("rider1@example.org", "secret1")
        val screen = openMyAccount()
        // The session ends on the server (the rider signed in again elsewhere and it was renewed).
        api.renewToken(AppModule(app).provideSharedPreferences(app).getString("token", "")!!).execute()

        // The deletion is sent with the token the stored session still holds.
        screen.tap("Delete account")
        screen.tap("Delete")
        awaitOnMain { screen.shows("Couldn't delete your account") }
        // The dialog's message is the server's own error text.
        assertEquals("Invalid or expired token", screen.shown().deleteAccountPayload!!.message)
        screen.tap("OK")
        assertFalse(screen.shows("Couldn't delete your account"))
        // After the failure the rider stays on the screen.
        assertFalse(screen.isFinishing)
    }
}
