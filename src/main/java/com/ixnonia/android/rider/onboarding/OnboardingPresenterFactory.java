/*
 * Builds an OnboardingModel from six parts: the onboarding content, the onboarding store, an
 * agency source, an RxJava scheduler, a preferences repository and an analytics logger. get reads
 * each provider once and passes the values by position through newInstance. OnboardingStateFactory
 * and OnboardingRepositoryFactory produce the content and store types, so they fit two of these
 * slots. The resulting model is one input of OnboardingScreenFactory.
 */
package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import preferences.PreferencesRepository;

public final class OnboardingPresenterFactory implements Factory<OnboardingModel> {
  private final Provider<OnboardingContent> onboardingContentProvider;

  private final Provider<OnboardingStore> repositoryProvider;

  /**
   * The same AgencySource type also feeds OnboardingStore. The model may therefore see an agency
   * source twice, directly and through the store; whether it is the same object depends on how the
   * providers are bound.
   */
  private final Provider<AgencySource> sourceProvider;

  /**
   * Which thread this RxJava Scheduler stands for is decided by whatever binds the provider, not
   * by this factory.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public OnboardingPresenterFactory(Provider<OnboardingContent> onboardingContentProvider,
      Provider<OnboardingStore> repositoryProvider, Provider<AgencySource> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.onboardingContentProvider = onboardingContentProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public OnboardingModel get() {
    // Six positional arguments in the order content, store, agency source, scheduler, preferences,
    // logger. This must match the OnboardingModel constructor. Reorder by Provider type.
    return newInstance(onboardingContentProvider.get(), repositoryProvider.get(), sourceProvider.get(), schedulerProvider.get(), preferencesRepositoryProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static OnboardingPresenterFactory create(Provider<OnboardingContent> onboardingContentProvider,
      Provider<OnboardingStore> repositoryProvider, Provider<AgencySource> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new OnboardingPresenterFactory(onboardingContentProvider, repositoryProvider, sourceProvider, schedulerProvider, preferencesRepositoryProvider, analyticsEventLoggerProvider);
  }

  /**
   * The names state and auth label the OnboardingContent and the PreferencesRepository. Here too,
   * each parameter's type, not its name, marks its slot.
   */
  public static OnboardingModel newInstance(OnboardingContent state, OnboardingStore repository,
      AgencySource source, Scheduler scheduler, PreferencesRepository auth,
      AnalyticsEventLogger settings) {
    return new OnboardingModel(state, repository, source, scheduler, auth, settings);
  }
}
