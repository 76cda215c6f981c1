// Piece of SettingsPresenter.handleRow: the branches not in src/main yet. The branches are named by
// the older SettingsRow; the rows are SettingsItem now, and SettingsInteractor.buildSettingsItems
// builds Help, Support, Account, Privacy, About and Log in / Log out. Notifications
// (= NotificationsItem, a row never built), About, PrivacyPolicy, LogIn, LogOut and MyAccount
// (= AccountItem) are in SettingsPresenter. What waits here:
// - AgencyInfo, RideHistory, SendFeedback: no SettingsItem is this row, and none is built.
            is SettingsRow.AgencyInfo -> navigator.openAgencyInfo()
            is SettingsRow.RideHistory -> navigator.openRideHistory()
            is SettingsRow.SendFeedback -> navigator.openFeedback()
