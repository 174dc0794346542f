package app.viewmodel2;

import android.app.Application;

import com.garritia.selmetro.app.room.VisionDatabase;

import app.api.ApiClient;

import app.di.DatabaseModule;

import w7.n_2;

public final class ViewModelFactory implements nl.c_2 {

    public final javax.inject.Provider provider;
    public final Object dependency;
    public final int kind;

    public ViewModelFactory(javax.inject.Provider apiServiceProvider, javax.inject.Provider applicationProvider) {
        super();
        this.kind = 0;
        this.provider = apiServiceProvider;
        this.dependency = applicationProvider;
    }


    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                javax.inject.Provider applicationProvider = (javax.inject.Provider) this.dependency;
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

    public ViewModelFactory(DatabaseModule database, javax.inject.Provider applicationProvider) {
        super();
        this.kind = 1;
        this.dependency = database;
        this.provider = applicationProvider;
    }

}
