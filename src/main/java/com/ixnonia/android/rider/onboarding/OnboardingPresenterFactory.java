package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import preferences.PreferencesRepository;

/**
 * Supplies a new OnboardingModel per get. Note that it produces the model, while
 * OnboardingScreenFactory produces the OnboardingPresenter.
 */
public final class OnboardingPresenterFactory implements Factory<OnboardingModel> {
  private final Provider<OnboardingContent> stateProvider;

  private final Provider<OnboardingStore> repositoryProvider;

  private final Provider<AgencySource> sourceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<PreferencesRepository> authProvider;

  private final Provider<AnalyticsEventLogger> settingsProvider;

  public OnboardingPresenterFactory(Provider<OnboardingContent> stateProvider,
      Provider<OnboardingStore> repositoryProvider, Provider<AgencySource> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<PreferencesRepository> authProvider,
      Provider<AnalyticsEventLogger> settingsProvider) {
    this.stateProvider = stateProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OnboardingModel get() {
    // Six positional arguments in the order content, store, agency source, scheduler, preferences,
    // logger. This must match the OnboardingModel constructor. Reorder by Provider type, since the
    // field names do not follow the types.
    return newInstance(stateProvider.get(), repositoryProvider.get(), sourceProvider.get(), schedulerProvider.get(), authProvider.get(), settingsProvider.get());
  }

  public static OnboardingPresenterFactory create(Provider<OnboardingContent> stateProvider,
      Provider<OnboardingStore> repositoryProvider, Provider<AgencySource> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<PreferencesRepository> authProvider,
      Provider<AnalyticsEventLogger> settingsProvider) {
    return new OnboardingPresenterFactory(stateProvider, repositoryProvider, sourceProvider, schedulerProvider, authProvider, settingsProvider);
  }

  /**
   * Builds the model from ready values, bypassing the providers.
   */
  public static OnboardingModel newInstance(OnboardingContent state, OnboardingStore repository,
      AgencySource source, Scheduler scheduler, PreferencesRepository auth,
      AnalyticsEventLogger settings) {
    return new OnboardingModel(state, repository, source, scheduler, auth, settings);
  }
}
