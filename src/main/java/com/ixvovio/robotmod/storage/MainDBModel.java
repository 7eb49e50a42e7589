/*
 * Room entity for a liked mod: the file name is the primary key, so each file has at most one row.
 */
package com.ixvovio.robotmod.storage;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class MainDBModel {

    @PrimaryKey
    @NonNull
    private final String file;

    public MainDBModel(@NonNull String file) {
        this.file = file;
    }

    @NonNull
    public String getFile() {
        return file;
    }
}
