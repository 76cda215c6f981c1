// Piece of SettingsPresenter.handleRow: the branches whose screens are not in src/main yet
// (AgencyPreferences, AgencyInfo, RideHistory, Feedback;
// their Navigator methods wait in util/Navigator.2.kt). The rows are SettingsItem now: by name
// Notifications = NotificationsItem, About = AboutItem, LogIn = LogInItem, MyAccount = AccountItem;
// AgencyInfo, RideHistory and SendFeedback have no SettingsItem of their name, and HelpItem,
// SupportItem and DividerItem no branch here.
            is SettingsRow.Notifications -> navigator.openAgencyPreferences()
            is SettingsRow.AgencyInfo -> navigator.openAgencyInfo()
            is SettingsRow.RideHistory -> navigator.openRideHistory()
            is SettingsRow.SendFeedback -> navigator.openFeedback()
