/*
 * Binds a list of PlaceType to grid cells. onCreateViewHolder inflates place_type_item,
 * onBindViewHolder writes the type text, and getItem lets a click handler turn an adapter position
 * back into its PlaceType. The list is kept by reference, so later changes to it appear only after
 * the caller notifies the adapter.
 */
package com.peltavik.gps.routefinderlocationtracker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltavik.gps.routefinderlocationtracker.R;
import com.peltavik.gps.routefinderlocationtracker.model.PlaceType;

import java.util.List;

/**
 * One text cell per place category, showing its type.
 */
public class PlaceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<PlaceType> placeTypes;

    public PlaceTypeAdapter(Context context, List<PlaceType> placeTypes) {
        this.context = context;
        this.placeTypes = placeTypes;
    }

    public PlaceType getItem(int position) {
        return placeTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.place_type_item, parent, false);
        // RecyclerView.ViewHolder is abstract, and nothing beyond itemView is needed, so an empty
        // anonymous subclass is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The cast expects the root of place_type_item to be a TextView; any other root throws
     * ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getType());
    }

    @Override
    public int getItemCount() {
        return placeTypes.size();
    }
}
