/*
 * Detail page of the mod chosen in the catalogue: it reads that mod from the shared BaseVM and
 * shows its title and description in Russian or the default language. It then appends one image
 * per entry, read from the mods folder of the assets.
 */
package com.ixvovio.robotmod.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvovio.robotmod.BaseVM;
import com.ixvovio.robotmod.MainModel;
import com.ixvovio.robotmod.R;
import com.ixvovio.robotmod.Utils;

import java.io.IOException;
import java.io.InputStream;

public class ModFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mod, container, false);
        MainModel mainModel = new ViewModelProvider(requireActivity()).get(BaseVM.class).getBox();

        // Only a language type equal to ru, in any case, picks the Russian texts; every other
        // value shows the default ones.
        boolean ru = Utils.getLangType(requireContext()).equalsIgnoreCase("ru");
        ((TextView) view.findViewById(R.id.modTitleTV)).setText(ru ? mainModel.getTitleRu() : mainModel.getTitleDef());
        ((TextView) view.findViewById(R.id.modDescTV)).setText(ru ? mainModel.getDescRu() : mainModel.getDescDef());

        LinearLayout imagesLL = view.findViewById(R.id.modImagesLL);
        for (MainModel.ImageModel image : mainModel.getImages()) {
            // Each stream closes after its image is read; an asset that fails to open prints its
            // trace and is skipped, and the rest still show.
            try (InputStream stream = requireContext().getAssets().open("mods/" + image.getImage())) {
                ImageView imageView = new ImageView(requireContext());
                imageView.setAdjustViewBounds(true);
                imageView.setImageDrawable(Drawable.createFromStream(stream, null));
                imagesLL.addView(imageView);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return view;
    }
}
