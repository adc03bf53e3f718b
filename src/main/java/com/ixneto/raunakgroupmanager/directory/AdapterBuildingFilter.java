/*
 * Feeds the horizontal profession filter row. Each item shows a filter's name and an SVG icon
 * loaded through Glide, and tapping the icon reports that filter to the listener given at
 * construction. setData replaces the whole list at once.
 */
package com.ixneto.raunakgroupmanager.directory;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CircleImageView;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;

import java.util.ArrayList;

public class AdapterBuildingFilter extends RecyclerView.Adapter<AdapterBuildingFilter.ViewHolder> {

    private Context context;
    private ArrayList<BuildingContactFilter> professions = new ArrayList<>();
    private RequestBuilder<PictureDrawable> requestBuilder;
    private IOnDirectoryContactFilterClickedListener iOnDirectoryContactFilterClickedListener;

    /**
     * Takes Object and casts it twice, so the argument must be a Context that also implements
     * IOnDirectoryContactFilterClickedListener; otherwise a ClassCastException is thrown here.
     */
    AdapterBuildingFilter(Object context) {
        this.context = (Context) context;
        iOnDirectoryContactFilterClickedListener = (IOnDirectoryContactFilterClickedListener) context;

        // One request builder is made here and reused for every row. It decodes icons as
        // PictureDrawable, cross-fades them in, and sets the SVG layer listener on each load.
        requestBuilder = GlideApp.with(this.context)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());
    }

    @Override
    public int getItemCount() {
        return professions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BuildingContactFilter filter = professions.get(position);
        AndroidUtils.setText(holder.label, filter.name);
        // Icons arrive as URI strings; the All entry from the parser has an empty icon string.
        Uri uri = Uri.parse(filter.getIcon());
        requestBuilder.load(uri).into(holder.icon);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOnDirectoryContactFilterClickedListener.onFilteredClicked(filter);
            }
        };
        // Only the icon gets the click listener; the label does not.
        AndroidUtils.setOnClickListener(holder.icon, onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_building_directory_filter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        CircleImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.icons);
            label = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    public void setData(ArrayList<BuildingContactFilter> data) {
        professions = data;
        notifyDataSetChanged();
    }
}
