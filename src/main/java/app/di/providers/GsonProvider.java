package app.di.providers;

import com.google.gson.GsonBuilder;

public final class GsonProvider  implements nl.c_2 {
    public final a4.a_2 module;

    public GsonProvider(a4.a_2 module ) {

        this.module = module;

    }

    @Override
    public Object get() {

        module.getClass();

        // A new instance is built on every call. The module is touched only through getClass().
        return new GsonBuilder().create();

    }
}
