/*
 * Dagger factory whose constructor picks what get builds. The first constructor sets kind 0, which
 * makes an AnalysisViewModel from an ApiClient and an Application. The second sets kind 1, which
 * makes a Room database named vision_database.db from the Application. Each get call builds a new
 * object.
 */
package app.viewmodel2;

import android.app.Application;

import com.garritia.selmetro.app.room.VisionDatabase;

import app.api.ApiClient;

import app.di.DatabaseModule;

import androidx.room.Room;

public final class ViewModelFactory implements dagger.internal.Factory {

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
                // For kind 1 the Application comes from provider, because the second constructor
                // stores the application provider there and puts the DatabaseModule in dependency,
                // which get does not read.
                Application app = (Application) this.provider.get();
                VisionDatabase db = Room.databaseBuilder(app, VisionDatabase.class, "vision_database.db").build();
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
