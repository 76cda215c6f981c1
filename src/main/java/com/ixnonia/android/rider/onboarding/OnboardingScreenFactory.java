/*
 * Builds the OnboardingPresenter from eight inputs: the view, the model, the store, a navigator, a
 * dialog helper, an analytics logger, a scheduler and an AndroidX Lifecycle. Its result is the
 * type that OnboardingActivityMembersInjector writes into the activity's presenter field. get
 * reads every provider once per call, in field order, and passes the values straight to the
 * constructor.
 */
package com.ixnonia.android.rider.onboarding;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class OnboardingScreenFactory implements Factory<OnboardingPresenter> {
  private final Provider<OnboardingView> onboardingViewProvider;

  private final Provider<OnboardingModel> onboardingModelProvider;

  /**
   * The store is requested here and also, through its own provider, by the OnboardingModel.
   * Whether both receive the same instance depends on how those providers are bound, not on this
   * factory.
   */
  private final Provider<OnboardingStore> repositoryProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<OnboardingDialogHelper> onboardingDialogHelperProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * The presenter gets the Lifecycle object the provider returns when get runs; this factory
   * neither observes nor checks its state.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  public OnboardingScreenFactory(Provider<OnboardingView> onboardingViewProvider,
      Provider<OnboardingModel> onboardingModelProvider, Provider<OnboardingStore> repositoryProvider,
      Provider<Navigator> utilProvider, Provider<OnboardingDialogHelper> onboardingDialogHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider, Provider<Scheduler> schedulerProvider,
      Provider<Lifecycle> lifecycleProvider) {
    this.onboardingViewProvider = onboardingViewProvider;
    this.onboardingModelProvider = onboardingModelProvider;
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.onboardingDialogHelperProvider = onboardingDialogHelperProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.schedulerProvider = schedulerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public OnboardingPresenter get() {
    return newInstance(onboardingViewProvider.get(), onboardingModelProvider.get(), repositoryProvider.get(), utilProvider.get(), onboardingDialogHelperProvider.get(), analyticsEventLoggerProvider.get(), schedulerProvider.get(), lifecycleProvider.get());
  }

  public static OnboardingScreenFactory create(Provider<OnboardingView> onboardingViewProvider,
      Provider<OnboardingModel> onboardingModelProvider, Provider<OnboardingStore> repositoryProvider,
      Provider<Navigator> utilProvider, Provider<OnboardingDialogHelper> onboardingDialogHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider, Provider<Scheduler> schedulerProvider,
      Provider<Lifecycle> lifecycleProvider) {
    return new OnboardingScreenFactory(onboardingViewProvider, onboardingModelProvider, repositoryProvider, utilProvider, onboardingDialogHelperProvider, analyticsEventLoggerProvider, schedulerProvider, lifecycleProvider);
  }

  /**
   * The parameter names do not describe their types; for example, presenter holds the
   * OnboardingModel and context holds the OnboardingDialogHelper. Values are passed on in the
   * order they arrive, which is also the constructor's order.
   */
  public static OnboardingPresenter newInstance(OnboardingView controller,
      OnboardingModel presenter, OnboardingStore repository, Navigator util,
      OnboardingDialogHelper context, AnalyticsEventLogger settings, Scheduler scheduler,
      Lifecycle lifecycle) {
    return new OnboardingPresenter(controller, presenter, repository, util, context, settings, scheduler, lifecycle);
  }
}
