/*
 * Supplies a Gson with default settings, building a new one on every get call after a null check
 * on the module.
 */
package app.di.providers;

import chart.ChartValueListener;
import dagger.internal.Factory;

import com.google.gson.GsonBuilder;

public final class GsonProvider  implements Factory {
    public final ChartValueListener module;

    public GsonProvider(ChartValueListener module ) {

        this.module = module;

    }

    @Override
    public Object get() {

        module.getClass();

        return new GsonBuilder().create();

    }
}
