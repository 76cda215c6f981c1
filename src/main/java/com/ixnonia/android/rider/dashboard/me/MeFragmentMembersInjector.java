/*
 * Injects a MeHeaderPresenter into a DashboardMeFragment: create wraps the provider, and
 * injectMembers resolves it and assigns the fragment's field.
 */
package com.ixnonia.android.rider.dashboard.me;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragmentMembersInjector implements MembersInjector<DashboardMeFragment> {
    private final Provider<MeHeaderPresenter> headerProvider;

    public MeFragmentMembersInjector(Provider<MeHeaderPresenter> headerProvider) {
        this.headerProvider = headerProvider;
    }

    /**
     * The provider is resolved on every injection, so the presenter's lifetime follows that
     * provider's scope.
     */
    @Override
    public void injectMembers(DashboardMeFragment instance) {
        injectHeader(instance, headerProvider.get());
    }

    public static MembersInjector<DashboardMeFragment> create(Provider<MeHeaderPresenter> headerProvider) {
        return new MeFragmentMembersInjector(headerProvider);
    }

    /**
     * Written directly, so headerPresenter cannot be private in DashboardMeFragment.
     */
    public static void injectHeader(DashboardMeFragment instance, MeHeaderPresenter header) {
        instance.headerPresenter = header;
    }
}
