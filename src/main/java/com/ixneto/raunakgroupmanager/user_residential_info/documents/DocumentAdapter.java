/*
 * Binds each Document to a row showing its name, an icon fetched from its icon address, and a
 * status badge. One Glide request builder is prepared in the constructor and reused for every row,
 * with each bind only adding the URI and the target view. setData replaces the list wholesale and
 * redraws all rows.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Document> documentList = new ArrayList<>();
    private RequestBuilder<PictureDrawable> requestBuilder;

    public DocumentAdapter(Context context) {
        this.context = context;

        // Icons are loaded as PictureDrawable with a cross-fade, and SvgSoftwareLayerSetter is
        // attached as the listener for every load made from this builder.
        requestBuilder = GlideApp.with(context)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());

    }

    @Override
    public int getItemCount() {

        return documentList.size();

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        Document objDocument = documentList.get(position);

        AndroidUtils.setText(viewHolder.text, objDocument.getDocumentName());

        // Uri.parse throws on a null string, so every Document must carry a non-null icon value.
        Uri uri = Uri.parse(objDocument.getIcon());

        requestBuilder.load(uri).into(viewHolder.image);

        // Only status 1 counts as uploaded; 0 or any other value gets the cross and the
        // not-uploaded tint. Both branches set the icon and the background, because a recycled row
        // otherwise keeps what its previous item set.
        if (objDocument.getDocumentStatus() == 1) {
            ImageLoad.setImage(context, R.drawable.tick, viewHolder.statusIcon);
            viewHolder.statusBackground.setImageDrawable(AndroidUtils.setTintColor(context.getResources()
                    .getDrawable(R.drawable.curve_background), context.getResources()
                    .getColor(R.color.document_uploaded)));


        } else {
            ImageLoad.setImage(context, R.drawable.cross1, viewHolder.statusIcon);

            viewHolder.statusBackground.setImageDrawable(AndroidUtils.setTintColor(context.getResources()
                    .getDrawable(R.drawable.curve_background), context.getResources()
                    .getColor(R.color.document_not_upload)));

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_documents, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ImageView image;
        ImageView statusIcon;
        ImageView statusBackground;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_docs);
            text = view.findViewById(R.id.text_docs);
            statusIcon = view.findViewById(R.id.iv_doc_status);
            statusBackground = view.findViewById(R.id.iv_doc_status_bg);
        }

    }

    /**
     * Stores the given list by reference and refreshes every row. A null list would fail in
     * getItemCount.
     */
    public void setData(ArrayList<Document> data) {
        documentList = data;
        notifyDataSetChanged();
    }

}
