/*
 * Hosts the announcement detail screen. It gives the injected presenter to the base activity and
 * forwards an AnnouncementDetail found in the launch extras to that presenter's bindDetail.
 */
package com.ixnonia.android.rider.announcementdetail

import android.os.Bundle
import com.ixnonia.android.rider.base.BaseActivity
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class AnnouncementDetailActivity @Inject constructor() : BaseActivity() {

    @Inject
    lateinit var detailPresenter: AnnouncementDetailPresenter

    override fun createPresenter(): AnnouncementDetailPresenter = detailPresenter

    override fun handleExtras(extras: Bundle) {
        super.handleExtras(extras)
        // If the extra is missing, nothing is bound and the view stays empty.
        extras.getParcelable<AnnouncementDetail>(ANNOUNCEMENT_DETAIL_EXTRA)
            ?.let(detailPresenter::bindDetail)
    }

    companion object {

        @JvmField
        val ANNOUNCEMENT_DETAIL_EXTRA = "announcement_detail"
    }
}
