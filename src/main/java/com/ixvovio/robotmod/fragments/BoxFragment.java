/*
 * Catalogue page: it fills an RVAdapter from the box LiveData of the activity-wide BaseVM, and
 * asks that model for the catalogue and liked lists. A mod click stacks ModFragment over the
 * content, and a fire click flips the mod's database row and reloads both lists.
 */
package com.ixvovio.robotmod.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovio.robotmod.BaseVM;
import com.ixvovio.robotmod.MainModel;
import com.ixvovio.robotmod.MyApp;
import com.ixvovio.robotmod.R;
import com.ixvovio.robotmod.RVAdapter;
import com.ixvovio.robotmod.storage.MainDBModel;
import com.ixvovio.robotmod.storage.ModeDBDao;

import java.util.List;

public class BoxFragment extends Fragment implements RVAdapter.OnBoxClickListener {

    protected BaseVM model = null;
    private RVAdapter adapter = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box, container, false);
        model = new ViewModelProvider(requireActivity()).get(BaseVM.class);
        // The adapter must exist before the observer below is added, since showList uses it
        // without a check.
        initList(view.findViewById(R.id.boxRV));
        // Tied to the view's lifecycle, so a recreated view does not keep stale observers.
        model.getLiveDataBoxCallback().observe(getViewLifecycleOwner(), this::showList);
        model.readJSONList(requireContext());
        model.getFire();
        return view;
    }

    protected void initList(RecyclerView recyclerView) {
        adapter = new RVAdapter(this, requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    protected void showList(List<MainModel> list) {
        // Clearing first makes each delivery replace the shown list rather than add to it.
        adapter.clearData();
        adapter.loadList(list);
    }

    @Override
    public void onModeClick(MainModel mainModel, int position) {
        // Set before the transaction so that ModFragment reads this mod from BaseVM.getBox when
        // its view is built.
        model.setBox(mainModel);
        // Added over android.R.id.content and put on the back stack, so Back removes only the mod
        // page and the catalogue stays beneath it.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ModFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onFireClick(MainModel mainModel, int position) {
        ModeDBDao dao = MyApp.getInstance().getDB().modeDBDao();
        // A liked mod's row is deleted by its file key; otherwise it is inserted, and REPLACE
        // keeps one row per file.
        if (mainModel.isLiked()) {
            dao.delete(new MainDBModel(mainModel.getFile()));
        } else {
            dao.insert(new MainDBModel(mainModel.getFile()));
        }
        // Both pages are drawn anew from the database: the catalogue and the liked mods.
        model.readJSONList(requireContext());
        model.getFire();
    }
}
