package com.ixnonia.android.rider.dashboard.me

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.dashboard.me.MeCardsPresenter.MeEvent
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.sources.AnnouncementRepository
import com.ixnonia.android.rider.sources.OnDemandRidesRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import preferences.PreferencesRepository

/**
 * The Me tab's data: favorited stops (newest first), announcements and the rider's on-demand
 * rides, reduced into one [MeCardsPresenter.State] and turned into the tab's cards.
 */
@FeatureScope
class FavoritedStopsPresenter @Inject constructor(
    private val meCardsPresenter: MeCardsPresenter,
    private val announcementRepository: AnnouncementRepository,
    private val onDemandRidesRepository: OnDemandRidesRepository,
    private val favoritedStopsDao: FavoritedStopsDao,
    private val preferencesRepository: PreferencesRepository
) : BaseModel() {

    /**
     * A new view model each time one of the sources changes. Subscribing means the tab is shown,
     * so the Me tab badge is cleared then.
     */
    val viewModels: Observable<MeViewModel>
        get() = Observable.merge(
            favoritedStopsDao.loadAll()
                .map { MeEvent.SetSortedFavoritedStops(meCardsPresenter.sortFavoritedStops(it)) },
            announcementRepository.announcements.map { MeEvent.SetAnnouncements(it) },
            onDemandRidesRepository.observeVisibleRides().map { MeEvent.SetOnDemandRides(it) },
            onDemandRidesRepository.observeHasOnDemandRides().map { MeEvent.SetHasOnDemandRides(it) }
        )
            .scan(MeCardsPresenter.State()) { state, event -> meCardsPresenter.reduce(event, state) }
            .map { MeViewModel(meCardsPresenter.buildCards(it)) }
            .doOnSubscribe { preferencesRepository.setShowMeTabBadge(false) }
}
