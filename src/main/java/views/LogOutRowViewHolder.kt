package views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseSearchViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The settings row that logs out (layout view_log_out_row): its title over the name of the
 * account logged in.
 */
class LogOutRowViewHolder(
    itemView: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : BaseSearchViewHolder(itemView, parent, tapSubject) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val accountNameView: TextView = itemView.findViewById(R.id.account_name)

    fun setTitle(titleResId: Int) {
        titleView.setText(titleResId)
    }

    /**
     * The name line is hidden while the account name is unknown (null).
     */
    fun setAccountName(accountName: String?) {
        accountNameView.text = accountName
        accountNameView.visibility = if (accountName == null) View.GONE else View.VISIBLE
    }
}
