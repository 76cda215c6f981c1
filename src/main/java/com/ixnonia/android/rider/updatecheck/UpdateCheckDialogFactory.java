/*
 * Builds an UpdateCheckModel, not a dialog, from an api.UpdateApi and an integer resource id,
 * creating a new model on each get call.
 */
package com.ixnonia.android.rider.updatecheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCheckDialogFactory implements Factory<UpdateCheckModel> {
  private final Provider<api.UpdateApi> updateApiProvider;

  private final Provider<Integer> resIdProvider;

  public UpdateCheckDialogFactory(Provider<api.UpdateApi> updateApiProvider,
      Provider<Integer> resIdProvider) {
    this.updateApiProvider = updateApiProvider;
    this.resIdProvider = resIdProvider;
  }

  public static UpdateCheckDialogFactory create(Provider<api.UpdateApi> updateApiProvider,
      Provider<Integer> resIdProvider) {
    return new UpdateCheckDialogFactory(updateApiProvider, resIdProvider);
  }

  public static UpdateCheckModel newInstance(api.UpdateApi updateApi, int resId) {
    return new UpdateCheckModel(updateApi, resId);
  }

  @Override
  public UpdateCheckModel get() {
    // The resource id arrives boxed and is unboxed with intValue, so a provider that returns null
    // makes get throw NullPointerException.
    return newInstance(updateApiProvider.get(), resIdProvider.get().intValue());
  }
}
