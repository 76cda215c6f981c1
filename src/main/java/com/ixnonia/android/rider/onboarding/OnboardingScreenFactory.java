package com.ixnonia.android.rider.onboarding;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Supplies a new OnboardingPresenter per get. Building one also pulls a new OnboardingModel from
 * its provider.
 */
public final class OnboardingScreenFactory implements Factory<OnboardingPresenter> {
  private final Provider<OnboardingView> controllerProvider;

  private final Provider<OnboardingModel> presenterProvider;

  private final Provider<OnboardingStore> repositoryProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<OnboardingDialogHelper> contextProvider;

  private final Provider<AnalyticsEventLogger> settingsProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public OnboardingScreenFactory(Provider<OnboardingView> controllerProvider,
      Provider<OnboardingModel> presenterProvider, Provider<OnboardingStore> repositoryProvider,
      Provider<Navigator> utilProvider, Provider<OnboardingDialogHelper> contextProvider,
      Provider<AnalyticsEventLogger> settingsProvider, Provider<Scheduler> schedulerProvider,
      Provider<Lifecycle> lifecycleProvider) {
    this.controllerProvider = controllerProvider;
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // Eight positional arguments in the order view, model, store, navigator, dialog helper,
    // logger, scheduler, lifecycle. This must match the OnboardingPresenter constructor. Reorder
    // by Provider type, not by field name.
    return newInstance(controllerProvider.get(), presenterProvider.get(), repositoryProvider.get(), utilProvider.get(), contextProvider.get(), settingsProvider.get(), schedulerProvider.get(), lifecycleProvider.get());
  }

  public static OnboardingScreenFactory create(Provider<OnboardingView> controllerProvider,
      Provider<OnboardingModel> presenterProvider, Provider<OnboardingStore> repositoryProvider,
      Provider<Navigator> utilProvider, Provider<OnboardingDialogHelper> contextProvider,
      Provider<AnalyticsEventLogger> settingsProvider, Provider<Scheduler> schedulerProvider,
      Provider<Lifecycle> lifecycleProvider) {
    return new OnboardingScreenFactory(controllerProvider, presenterProvider, repositoryProvider, utilProvider, contextProvider, settingsProvider, schedulerProvider, lifecycleProvider);
  }

  public static OnboardingPresenter newInstance(OnboardingView controller,
      OnboardingModel presenter, OnboardingStore repository, Navigator util,
      OnboardingDialogHelper context, AnalyticsEventLogger settings, Scheduler scheduler,
      Lifecycle lifecycle) {
    // The Lifecycle is fixed at construction, so the presenter is tied to whichever lifecycle the
    // provider returned when get ran.
    return new OnboardingPresenter(controller, presenter, repository, util, context, settings, scheduler, lifecycle);
  }
}
