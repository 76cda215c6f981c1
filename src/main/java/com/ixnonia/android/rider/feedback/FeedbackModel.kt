/*
 * FeedbackStore folds the rider's picks and the submission reset into one state stream. viewModel
 * maps that stream through FeedbackViewStateMapper into what the form's widgets show, and
 * selectedParams maps it into what the submission takes.
 */
package com.ixnonia.android.rider.feedback

import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import com.ixnonia.android.rider.util.FeedbackParams
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import translocapi.IxnoniaApi

/**
 * The feedback form's state, from the rider's choices, their agencies and services and their
 * location, as the form shows it and as the submission takes it.
 */
@FeatureScope
class FeedbackModel @Inject constructor(
    private val mapper: FeedbackViewStateMapper,
    private val api: IxnoniaApi,
    private val tokenManager: TokenManager,
    private val store: FeedbackStore
) {
    /**
     * A PublishSubject keeps no value, so a reset sent before selectionChanges hands it to the
     * store is not seen by the store.
     */
    private val didSubmitFeedback = PublishSubject.create<Boolean>()

    fun selectionChanges(
        feedbackTypes: Observable<FeedbackType>,
        agencyOrServiceOptions: Observable<AgencyOrService>
    ): Disposable = store.bind(feedbackTypes, agencyOrServiceOptions, didSubmitFeedback)

    /**
     * The mapper is asked again for each state; the title, description and label getters take no
     * state, so they give the same text every time.
     */
    val viewModel: Observable<FeedbackViewModel> = store.state.map { state ->
        FeedbackViewModel(
            agencyOrServiceVisibility = mapper.getServiceVisibility(state),
            agenciesOrServiceOptions = state.agencyOrServiceOptions,
            nextButtonEnabled = mapper.isSubmitEnabled(state),
            formGroupVisibility = mapper.getAgencyVisibility(state),
            formSubtitle = mapper.getTitleText(),
            confirmationGroupVisibility = mapper.getLocationVisibility(state),
            confirmationSubtitle = mapper.getDescriptionText(),
            agencyOrServiceHintText = mapper.getOnDemandLabel()
        )
    }

    /**
     * The signed-in rider's account; nothing without a session or when the request fails.
     */
    val accountInfo: Observable<FusionAuthUser> = tokenManager.tokenObservable
        .filter { it.isNotBlank() }
        .switchMap { token -> api.fetchAuthUser(token).onErrorResumeWith(Observable.empty()) }
        .subscribeOn(Schedulers.io())

    /**
     * Each state becomes FeedbackParams, the form's choices in the shape FeedbackScreen is opened
     * with.
     */
    fun selectedParams(): Observable<FeedbackParams> = store.state.map(mapper::toViewState)

    /**
     * Sends true through didSubmitFeedback to the store bound in selectionChanges.
     */
    fun resetFeedback() = didSubmitFeedback.onNext(true)
}
