/*
 * Room access to the liked mods: it reads all rows, inserts with REPLACE so that a repeated like
 * keeps one row, and deletes the row that matches a file key.
 */
package com.ixvovio.robotmod.storage;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ModeDBDao {

    @Query("SELECT * FROM MainDBModel")
    List<MainDBModel> getAllRecords();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MainDBModel model);

    @Delete
    void delete(MainDBModel model);
}
