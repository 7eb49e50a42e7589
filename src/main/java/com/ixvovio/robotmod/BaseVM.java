/*
 * Loads the mod catalogue from the data.json asset with Gson, keeps it in memory and publishes it
 * through one LiveData. It then builds the liked list by matching that catalogue against database
 * records, and publishes that list through a second LiveData. readJSONList must run before
 * getFire, because getFire walks the list that readJSONList stores. The currently selected entry
 * is held separately through setBox and getBox.
 */
package com.ixvovio.robotmod;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovio.robotmod.storage.AppDB;
import com.ixvovio.robotmod.storage.MainDBModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseVM extends ViewModel {

    private MutableLiveData<List<MainModel>> liveDataBoxCallback = new SingleLiveEvent<>();

    private MutableLiveData<List<MainModel>> liveDataFireCallback = new SingleLiveEvent<>();

    private MainModel mainModel = null;

    /**
     * The database comes from the application singleton, so MyApp.onCreate must have run before
     * this view model is built.
     */
    private AppDB db = MyApp.getInstance().getDB();

    private List<MainModel> sortBoxList = null;

    public void readJSONList(Context context) {
        String jsonList = readJSON(context);
        Gson gson = new Gson();
        List<MainModel> mainModelList = gson.fromJson(jsonList, new TypeToken<List<MainModel>>() {}.getType());
        // Kept for getFire, which flags and picks entries from this same list rather than from a
        // copy.
        sortBoxList = mainModelList;
        // postValue can be called off the main thread; observers receive the list on the main
        // thread.
        liveDataBoxCallback.postValue(mainModelList);
    }

    public MutableLiveData<List<MainModel>> getLiveDataBoxCallback() {
        return liveDataBoxCallback;
    }

    public MutableLiveData<List<MainModel>> getLiveDataFireCallback() {
        return liveDataFireCallback;
    }

    private String readJSON(Context context) {
        String jsonString = null;
        try {
            InputStream inputStream = context.getAssets().open("data.json");
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            jsonString = new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public MainModel getBox() {
        return mainModel;
    }

    public void setBox(MainModel mainModel) {
        this.mainModel = mainModel;
    }


    public void getFire() {
        // The query runs on the calling thread, which the database builder allows even on the main
        // thread.
        List<MainDBModel> fireList = db.modeDBDao().getAllRecords();
        List<MainModel> localList = new ArrayList<>();
        for (MainDBModel model : fireList) {
            for (int i = 0; i<sortBoxList.size();i++) {
                // Entries match on file name, ignoring case. An entry that matches two records is
                // added twice. Entries are flagged liked in place, so the box list sees the flag
                // too.
                if (sortBoxList.get(i).getFile().equalsIgnoreCase(model.getFile())) {
                    sortBoxList.get(i).setLiked(true);
                    localList.add(sortBoxList.get(i));
                }
            }
        }
        liveDataFireCallback.postValue(localList);
    }
}
