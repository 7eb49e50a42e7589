/*
 * Liked-mods page: it reuses BoxFragment's adapter, list replacement and click handling, with its
 * own layout and the fire LiveData.
 */
package com.ixvovio.robotmod.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ixvovio.robotmod.BaseVM;
import com.ixvovio.robotmod.R;

public class FireFragment extends BoxFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fire, container, false);
        model = new ViewModelProvider(requireActivity()).get(BaseVM.class);
        initList(view.findViewById(R.id.fireRV));
        // Nothing is requested here; the list arrives from the getFire calls that BoxFragment
        // makes at creation and after each fire click.
        model.getLiveDataFireCallback().observe(getViewLifecycleOwner(), this::showList);
        return view;
    }
}
