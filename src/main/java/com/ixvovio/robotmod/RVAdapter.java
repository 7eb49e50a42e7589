/*
 * RecyclerView adapter for catalogue entries. Each row shows a title and description in the
 * language from Utils.getLangType, the entry's first image from assets, and a fire icon coloured
 * by the liked flag. Taps on the image and on the fire icon go to the OnBoxClickListener with the
 * entry and its position. loadList appends data and clearData empties it; both redraw every row.
 */
package com.ixvovio.robotmod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {

    private List<MainModel> mainMList = null;
    private Context context = null;

    private OnBoxClickListener listenerCall;

    /**
     * Implemented by the screen that owns the list; it decides what a tap on an entry or on its
     * like icon does.
     */
    public interface OnBoxClickListener {
        void onModeClick(MainModel mainModel, int position);
        void onFireClick(MainModel mainModel, int position);
    }

    public RVAdapter(OnBoxClickListener listener, Context context) {
        this.listenerCall = listener;
        this.context = context;
        mainMList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces; call clearData first to avoid showing the same entries twice.
     */
    public void loadList(List<MainModel> mList){
        mainMList.addAll(mList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView boxIV = null;
        private ImageView fireIV = null;
        private TextView titleTV = null;
        private TextView descTV = null;

        public ViewHolder(View itemView) {
            super(itemView);
            boxIV = itemView.findViewById(R.id.boxItemIV);
            fireIV = itemView.findViewById(R.id.fireItemIV);
            titleTV = itemView.findViewById(R.id.itemTitleTV);
            descTV = itemView.findViewById(R.id.itemDescTV);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Any code other than "ru" uses the default texts; getLangType returns only "ru" or "en".
        if (Utils.getLangType(context).equalsIgnoreCase("ru")) {
            holder.titleTV.setText(mainMList.get(position).getTitleRu());
            holder.descTV.setText(mainMList.get(position).getDescRu());
        } else {
            holder.titleTV.setText(mainMList.get(position).getTitleDef());
            holder.descTV.setText(mainMList.get(position).getDescDef());
        }

        try {
            // The asset path is mods/ plus the first image name, so an entry with image "a.png"
            // reads mods/a.png. A missing file clears the image, so a recycled row does not keep
            // its previous picture.
            Drawable image = Drawable.createFromStream(context.getAssets()
                    .open("mods/" + mainMList.get(position).getImages().get(0).getImage()), null);
            holder.boxIV.setImageDrawable(image);
        } catch (IOException ex) {
            holder.boxIV.setImageDrawable(null);
        }

        // Orange marks a liked entry and pink an unliked one. Every bind sets one of them, so
        // recycled rows never keep the old state.
        if (mainMList.get(position).isLiked()) {
            holder.fireIV.setImageDrawable(context.getResources().getDrawable(R.drawable.vector_fire_orange));
        } else {
            holder.fireIV.setImageDrawable(context.getResources().getDrawable(R.drawable.vector_fire_pink));
        }

        initListeners(holder, position);
    }

    /**
     * position is captured at bind time, so callbacks report the position the row had when it was
     * last bound.
     */
    private void initListeners(ViewHolder holder, int position) {
        holder.fireIV.setOnClickListener(v -> {
            notifyItemChanged(position);
        });
        holder.boxIV.setOnClickListener(v -> {
            listenerCall.onModeClick(mainMList.get(position), position);
        });
        // Setting a second listener on the same view replaces the one above, so a tap on the fire
        // icon reaches onFireClick.
        holder.fireIV.setOnClickListener(v -> {
            listenerCall.onFireClick(mainMList.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        if (mainMList.size() > 0) {
            return mainMList.size();
        }
        return 0;
    }

    public void clearData() {
        mainMList.clear();
        notifyDataSetChanged();
    }
}
