/*
 * Defines the rows of the settings list and builds their view holders. Each row carries a title
 * string resource and a view type. createViewHolder turns a view type into a holder, and the row's
 * bind later fills that holder, so the two must agree: plain rows expect a SettingsViewHolder and
 * LogOut expects a LogOutRowViewHolder. Most row classes compare equal by type alone, so two
 * freshly built lists holding the same rows are equal.
 */
package com.ixnonia.android.rider.dashboard.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.ListItem
import io.reactivex.rxjava3.subjects.PublishSubject
import views.LogOutRowViewHolder

/**
 * viewType defaults to TYPE_TEXT, and LogOut is the only row here that passes another value.
 */
sealed class SettingsItem(val titleResId: Int, private val viewType: Int = TYPE_TEXT) : ListItem {

    override fun viewType() = viewType

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if it is given a holder made for a different view type.
        viewHolder as SettingsViewHolder
        viewHolder.textView.setText(titleResId)
    }

    class HelpItem : SettingsItem(R.string.help) {
        /**
         * Equality by type alone, with a hash taken from the class, keeps equals and hashCode
         * consistent for this stateless row and for the matching rows below.
         */
        override fun equals(other: Any?) = other is HelpItem
        override fun hashCode() = HelpItem::class.java.hashCode()
    }

    class SupportItem : SettingsItem(R.string.support_title) {
        override fun equals(other: Any?) = other is SupportItem
        override fun hashCode() = SupportItem::class.java.hashCode()
    }

    /**
     * A single shared instance, so default identity equality already holds across lists; it binds
     * like any text row and shows R.string.divider.
     */
    object DividerItem : SettingsItem(R.string.divider)

    class AccountItem : SettingsItem(R.string.settings_account_title) {
        override fun equals(other: Any?) = other is AccountItem
        override fun hashCode() = AccountItem::class.java.hashCode()
    }

    class PrivacyItem : SettingsItem(R.string.privacy_title) {
        override fun equals(other: Any?) = other is PrivacyItem
        override fun hashCode() = PrivacyItem::class.java.hashCode()
    }

    class AboutItem : SettingsItem(R.string.about) {
        override fun equals(other: Any?) = other is AboutItem
        override fun hashCode() = AboutItem::class.java.hashCode()
    }

    class NotificationsItem : SettingsItem(R.string.notifications_title) {
        override fun equals(other: Any?) = other is NotificationsItem
        override fun hashCode() = NotificationsItem::class.java.hashCode()
    }

    class LogInItem : SettingsItem(R.string.log_in) {
        override fun equals(other: Any?) = other is LogInItem
        override fun hashCode() = LogInItem::class.java.hashCode()
    }

    /**
     * As a data class it equals only a LogOut with the same accountName, so signing in as another
     * account gives a different row.
     */
    data class LogOut(val accountName: String? = null) : SettingsItem(R.string.log_out, TYPE_CUSTOM) {
        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as LogOutRowViewHolder).apply {
                setTitle(titleResId)
                setAccountName(accountName)
            }
        }
    }

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_CUSTOM = 1

        // Uses the same plain text row as TYPE_TEXT
        private const val TYPE_LEGACY = 2

        /**
         * View types 0 and 2 give a text row and 1 gives the log-out row, each handed tapSubject;
         * any other value throws IllegalArgumentException.
         */
        fun createViewHolder(
                parent: ViewGroup,
                viewType: Int,
                tapSubject: PublishSubject<Int>
        ): RecyclerView.ViewHolder = when (viewType) {
            TYPE_TEXT, TYPE_LEGACY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.settings_listitem, parent, false) as TextView
                SettingsViewHolder(view, parent, tapSubject)
            }
            TYPE_CUSTOM -> LogOutRowViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_log_out_row, parent, false),
                    parent,
                    tapSubject
            )
            else -> throw IllegalArgumentException("You must use a legal row view type")
        }
    }
}
