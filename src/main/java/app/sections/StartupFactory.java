/*
 * Factory that builds a new SectionPagingViewModel on each get(), taking its ApiClient and
 * Application from the two injected providers.
 */
package app.sections;

import android.app.Application;

import app.api.ApiClient;

import dagger.internal.Factory;

public final class StartupFactory implements Factory {
  public final javax.inject.Provider<ApiClient> sourceProvider;
  public final javax.inject.Provider<Application> appProvider;

  public StartupFactory(javax.inject.Provider<ApiClient> sourceProvider, javax.inject.Provider<Application> appProvider) {
    this.sourceProvider = sourceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public final Object get() {
    // Both providers are asked again on every call, so each view model gets whatever instances
    // they return at that moment.
    return new SectionPagingViewModel(sourceProvider.get(), appProvider.get());
  }
}
