/*
 * Provider whose get() builds a fresh CurrentAffairsHomeFragmentInjectorBuilder from the stored
 * AppComponent, one new instance per call.
 */
package app.di2;

public final class Provider18 implements javax.inject.Provider {
  public final AppComponent component;

  public Provider18(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return component.new CurrentAffairsHomeFragmentInjectorBuilder();
  }
}
