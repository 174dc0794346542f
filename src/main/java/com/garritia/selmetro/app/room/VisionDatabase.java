package com.garritia.selmetro.app.room;

import androidx.room.RoomDatabase;

import app.lanvono.LanvoNoDao;

/**
 * The app's Room database (vision_database.db); VisionDatabase_Impl holds the generated schema
 * and the flag table's DAO.
 */
public abstract class VisionDatabase extends RoomDatabase {

    public abstract LanvoNoDao getTestScoreDao();
}
