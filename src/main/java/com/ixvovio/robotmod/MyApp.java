/*
 * Application subclass that exposes itself through a static instance and builds the Room database
 * named appdb once in onCreate.
 */
package com.ixvovio.robotmod;

import android.app.Application;

import androidx.room.Room;

import com.ixvovio.robotmod.storage.AppDB;

public class MyApp extends Application {

    public static MyApp instance;

    private AppDB database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // allowMainThreadQueries lets BaseVM.getFire query directly from page-change callbacks.
        database = Room.databaseBuilder(this, AppDB.class, "appdb")
                .allowMainThreadQueries()
                .build();
    }

    public AppDB getDB(){
        return database;
    }

    public static MyApp getInstance(){
        return instance;
    }

}
