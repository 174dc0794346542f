package app.viewmodel2;

import android.app.Application;

import com.garritia.selmetro.app.room.VisionDatabase;

import app.api.ApiClient;

import app.di.DatabaseModule;

import w7.n_2;

public final class ViewModelFactory implements nl.c_2 {

    public final mn.a_2 provider;
    public final Object dependency;
    public final int kind;

    public ViewModelFactory(mn.a_2 apiServiceProvider, mn.a_2 applicationProvider) {
        super();
        this.kind = 0;
        this.provider = apiServiceProvider;
        this.dependency = applicationProvider;
    }


    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                mn.a_2 applicationProvider = (mn.a_2) this.dependency;
                return new AnalysisViewModel((ApiClient) this.provider.get(), (Application) applicationProvider.get());
            }
            default: {
                Application app = (Application) this.provider.get();
                VisionDatabase db = (VisionDatabase)
                        new n_2
                        .a_2<>(app, VisionDatabase.class, "vision_database.db")
                        .b();
                return db;
            }
        }
    }

    public ViewModelFactory(DatabaseModule database, mn.a_2 applicationProvider) {
        super();
        this.kind = 1;
        this.dependency = database;
        this.provider = applicationProvider;
    }

}
