/*
 * Room database with the liked-mods table as its one entity, reached through ModeDBDao; schema
 * version 1, not exported.
 */
package com.ixvovio.robotmod.storage;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {MainDBModel.class}, version = 1, exportSchema = false)
public abstract class AppDB extends RoomDatabase {

    public abstract ModeDBDao modeDBDao();
}
