/*
 * Feeds a RecyclerView with project cards, each showing an image, name, location and like button.
 * setData supplies the list and indexes each project by id in a map that shares the same Project
 * objects. Later removals touch only the list, so the map keeps removed projects for restore to
 * put back. In infinite mode the reported count is Integer.MAX_VALUE and every adapter position
 * wraps onto the list by modulo, giving an endless carousel. Like toggles go out through
 * OnProjectLikedDisliked, and the host reports the result back through actionPerformed, which
 * either drops the project or updates its favourite flag.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.like.LikeButton;
import com.ixneto.raunakgroupmanager.common.like.OnLikeListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.project_detail.ProjectDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AdapterProjectList extends RecyclerView.Adapter<AdapterProjectList.ViewHolderProjectList> {
    private Context mContext;
    private ArrayList<Project> projects = new ArrayList<>();
    /**
     * Id-to-project index filled by setData and never cleared, so it still resolves projects that
     * have since been removed from the list.
     */
    private HashMap<String, Project> projectsById = new HashMap<>();
    private OnProjectLikedDisliked onProjectLikedDisliked;
    /**
     * When true, the item count becomes Integer.MAX_VALUE and every position wraps onto the list
     * with modulo.
     */
    private boolean isInfinite;
    /**
     * When true, actionPerformed removes the project from the list instead of updating its
     * favourite flag.
     */
    private boolean isRemovedIfDeselected;

    public AdapterProjectList(Context context, OnProjectLikedDisliked onProjectLikedDisliked, boolean isInfinite,
                              boolean isRemovedIfDeselected) {
        this.mContext = context;
        this.onProjectLikedDisliked = onProjectLikedDisliked;
        this.isInfinite = isInfinite;
        this.isRemovedIfDeselected = isRemovedIfDeselected;
    }

    public class ViewHolderProjectList extends RecyclerView.ViewHolder {
        ImageView projectImage;
        TextView nameView;
        TextView locationView;
        LikeButton likeButton;

        public ViewHolderProjectList(View view) {
            super(view);
            projectImage = (ImageView) view.findViewById(R.id.imgProject);
            nameView = (TextView) view.findViewById(R.id.tvName);
            locationView = (TextView) view.findViewById(R.id.tvLocation);
            likeButton = (LikeButton) view.findViewById(R.id.likeButton);
        }
    }

    @Override
    public int getItemCount() {
        if (isInfinite) {
            // An empty list still reports zero in infinite mode, because there is nothing for
            // positions to wrap onto.
            if (projects.size() > 0) {
                return Integer.MAX_VALUE;
            } else {
                return projects.size();
            }
        } else {
            return projects.size();
        }
    }

    public void actionPerformed(String id, boolean isFavourite) {
        if (isRemovedIfDeselected) {
            //then remove from list
            for (int i = 0; i < projects.size(); i++) {
                Project project = projects.get(i);
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(project.id)) {
                    projects.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, getItemCount() - i);
                    break;
                }
            }
        } else {
            // The map holds the same objects as the list, so setting the flag here changes what
            // the next bind shows; the full refresh runs even when the id is unknown.
            Project project = projectsById.get(id);
            if (project != null) {
                project.isFavourite = isFavourite;
            }
            notifyDataSetChanged();
        }
    }

    public Project getProjectAtIndex(int position) {
        if (isInfinite) {
            if (position >= 0) {
                // Example: with 3 projects, position 7 maps to index 7 % 3 = 1.
                return projects.get(position % projects.size());
            } else {
                return null;
            }
        } else if (position >= 0) {
            return projects.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderProjectList holder, int position) {
        // Normalizes the adapter position so the rest of the bind, including the stored tag, works
        // on the real list index.
        if (isInfinite && projects.size() != 0) {
            position = position % projects.size();
        }
        final Project project = projects.get(position);
        ImageLoad.setImageWithFresco(mContext, project.project_featured_image, holder.projectImage);
        AndroidUtils.setText(holder.nameView, project.name);

        // Builds "area, city"; with only the area set the trailing comma stays, so area A and an
        // empty city give "A, ".
        String projectLocation = "";
        if (!TextUtils.isEmpty(project.area)) {
            projectLocation = projectLocation + project.area + ", ";
        }
        if (!TextUtils.isEmpty(project.city)) {
            projectLocation = projectLocation + project.city;
        }
        AndroidUtils.setText(holder.locationView, projectLocation);

        // Each bind replaces the listener, so a recycled holder always opens the project bound to
        // it most recently.
        holder.projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Fabric Custom Events
                AndroidUtils.fabricContentLog("Project Name", project.name);
                AndroidUtils.fabricContentLog("Project City", project.city);
                Log.d("ProjectList", "Log selected project to fabric");
                mContext.startActivity(ProjectDetailsActivity.getIntent(mContext, project.id, ProjectDetailsActivity.FRAGMENT_INTRO_ID));
            }
        });
        holder.likeButton.setLiked(project.isFavourite ? true : false);
        // The position is read back from this tag at click time and passed to the callback
        // together with the id.
        holder.likeButton.setTag(R.string.tag_fav_prj_pos, position);
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public boolean liked(LikeButton likeButton) {
                int pos = (int) likeButton.getTag(R.string.tag_fav_prj_pos);
                onProjectLikedDisliked.onLiked(project.id, pos);
                return true;
            }

            @Override
            public boolean unLiked(LikeButton likeButton) {
                int pos = (int) likeButton.getTag(R.string.tag_fav_prj_pos);
                onProjectLikedDisliked.onDisLiked(project.id, pos);
                return true;
            }
        });
    }

    @Override
    public AdapterProjectList.ViewHolderProjectList onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_list, viewGroup, false);
        return new ViewHolderProjectList(view);
    }

    /**
     * Removes every project matching any given id case-insensitively, duplicates included, then
     * refreshes the whole list; map entries stay in place.
     */
    public void removeItems(ArrayList<String> projectIds) {
        for (String projectId : projectIds) {
            Iterator<Project> iterator = projects.iterator();
            while (iterator.hasNext()) {
                Project project = iterator.next();
                if (!TextUtils.isEmpty(projectId) && projectId.equalsIgnoreCase(project.id)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reinserts a project the map still knows, such as one removed earlier, at the given index;
     * ArrayList.add throws unless the index is between 0 and the current size.
     */
    public void restore(String id, int position) {
        if (!TextUtils.isEmpty(id)) {
            Project project = projectsById.get(id);
            if (project != null) {
                projects.add(position, project);
            }
        }
    }

    public void setData(ArrayList<Project> tempProjects) {
        // Stores the caller's list by reference, so removals made here also show in that list. Ids
        // are added to the map on top of any earlier entries.
        this.projects = tempProjects;
        for (Project project : tempProjects) {
            projectsById.put(project.id, project);
        }
    }
}
