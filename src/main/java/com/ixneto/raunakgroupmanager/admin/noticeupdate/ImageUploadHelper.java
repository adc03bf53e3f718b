/*
 * Builds a horizontal row of a fixed number of tappable image slots inside a scroll view and keeps
 * the file path picked for each slot. A tap marks that slot as current and notifies the host
 * through IOnImageUploadClick. The host then passes the picked URI to onImageReturned, which
 * stores the path and shows the image in the current slot. setUp must run before any tap. The host
 * object must be both an Activity and an IOnImageUploadClick, because the constructor casts it to
 * both.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageUploadHelper {


    private ImageView imgCurrentSelection;
    private HorizontalScrollView container;
    private IOnImageUploadClick iOnImageUploadClick;
    private Activity activity;
    private int numMaxImages;

    /**
     * Keyed by slot, so picking again for a slot replaces its path. The map's iteration order, not
     * slot order, decides the order of getImageList.
     */
    private HashMap<ImageView, String> imagePaths = new HashMap<ImageView, String>();

    public ImageUploadHelper(Object activity, HorizontalScrollView container, int maxImages){
        this.activity = (Activity) activity;
        iOnImageUploadClick = (IOnImageUploadClick) activity;
        this.container = container;
        numMaxImages = maxImages;


    }

    public ArrayList<String> getImageList(){
        ArrayList<String> list = new ArrayList<>();
        for (ImageView key: imagePaths.keySet()){
            list.add(imagePaths.get(key));
        }
        return list;
    }

    public void onImageReturned(Uri data) {

        // An empty path is ignored, and the slot stays as it was.
        String filePath = data.getPath();
        if (!Utils.isEmpty(filePath)){
            imagePaths.put(imgCurrentSelection, filePath);
            ImageLoad.setImage(activity, data, imgCurrentSelection);
        }
    }

    /**
     * Throws if no container was given. Each call adds another row of slots to the container.
     */
    public void setUp() {

        if (container == null)
            throw new UnsupportedOperationException("container can not be null");
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i=0; i<numMaxImages; i++){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_upload_image, linearLayout, false);
            final ImageView imageView = view.findViewById(R.id.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgCurrentSelection = imageView;
                    iOnImageUploadClick.onImageUploadClicked(ImageUploadHelper.this);
                }
            });

            linearLayout.addView(view);
        }
        container.addView(linearLayout);
    }

}
