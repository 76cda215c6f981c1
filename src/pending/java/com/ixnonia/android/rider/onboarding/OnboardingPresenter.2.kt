// Piece of OnboardingPresenter.onCreate: on the routes page, the secondary button (no skip) opens
// agency preferences after completing onboarding, before finishWithResult(). It waits for
// AgencyPreferencesActivity (Navigator.openAgencyPreferences waits in util/Navigator.2.kt).
                                    activityLaunchUtils.openAgencyPreferences()
