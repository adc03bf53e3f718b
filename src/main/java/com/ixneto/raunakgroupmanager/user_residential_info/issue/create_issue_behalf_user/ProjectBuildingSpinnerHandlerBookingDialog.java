/*
 * Drives a project → building → flat picker made of three spinners inside a dialog view. setUp
 * binds each spinner, its container and its shake animator from the given view, makes this object
 * the selection listener for all three, and starts the get-access request; the parsed result or
 * failure goes to the supplied status listener. setDataWithHeading then loads the user's projects
 * with placeholder rows at index 0. Picking a project fills the building adapter and forces a
 * row-0 selection there, which in turn fills the flat adapter the same way. Getters return "" for
 * row 0, and the error methods mark a container and shake it.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.login.get_access.BuildingListSpinnerAdapter;
import com.ixneto.raunakgroupmanager.login.get_access.GetAccessData;
import com.ixneto.raunakgroupmanager.login.get_access.ParserGetAccess;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.schedulevisit.ProjectListSpinnerAdapter;

import java.util.ArrayList;

/**
 * One instance handles selection events for all three spinners and also receives the network
 * response, so setUp must run before any other method, since every view and adapter field starts
 * out null.
 */
public class ProjectBuildingSpinnerHandlerBookingDialog implements AdapterView.OnItemSelectedListener,
                                                                                                IVolleyResponseListener {

    public Spinner spnProjectList;
    public Spinner spnBuildingList;
    public Spinner spnFlatList;
    public RelativeLayout rlProjectSpinnerContainer;
    public RelativeLayout rlBuildingSpinnerContainer;
    public RelativeLayout rlFlatSpinnerContainer;
    /**
     * Built in setUp from each container with getTranslationErrorAnimation; only started by the
     * matching error method.
     */
    public ObjectAnimator objAnimatorProject, objAnimatorBuilding, objAnimatorFlat;
    public ProjectListSpinnerAdapter adapterProjectList;
    public BuildingListSpinnerAdapter adapterBuildingList;
    public FlatListSpinnerAdapter adapterFlatList;
    public Context context;

    public TextView tvProjectNameFromBooking, tvBuildingNameFromBooking, tvFlatNameFromBooking;
    /**
     * Receives the parsed get-access data or a failure signal; it is set in setUp, which also
     * starts the request, so it is present before any response can arrive.
     */
    IOnGetAccessAPICallStatus apiCallStatusListener;
    /**
     * Restyles the view the collapsed spinner shows, which is child 0 of the spinner. It expects a
     * LinearLayout whose first child is a TextView; any other layout throws ClassCastException,
     * which onItemSelected catches. It also resets the container background, clearing an earlier
     * error look. Row 0 gets semi-transparent text so the placeholder looks unselected.
     */
    private void changeFlatSpinnerViewUIAfterSelection(AdapterView<?> parent, int position){
        rlFlatSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
        LinearLayout selectedItemView = (LinearLayout) parent.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, selectedItemView, R.color.colorPrimary);
        TextView tvSelectedItem = (TextView) selectedItemView.getChildAt(0);
        LinearLayout.LayoutParams lpSelectedItem = (LinearLayout.LayoutParams) tvSelectedItem.getLayoutParams();
        lpSelectedItem.setMargins(lpSelectedItem.leftMargin, 0, lpSelectedItem.rightMargin, 0);
        tvSelectedItem.setTextSize(22);
        AndroidUtils.setTextColor(context, tvSelectedItem, position == 0 ? R.color.transparent_white : R.color.white);

    }
    /**
     * Leaves exactly one project flagged, the one at position, and clears the flag on every other
     * entry so the adapter can highlight it; a position outside the list leaves all entries
     * unflagged.
     */
    private void spinnerListHighlightSelectedItem(int position, ArrayList<Project> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Project project = list.get(i);
            project.isSelected = (i == position);
        }
    }
    private void spinnerBuildingListHighlightSelectedItem(int position, ArrayList<Building> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Building building = list.get(i);
            building.isSelected = (i == position);
        }
    }
    /**
     * Linear search on sub_project_id rather than id; the first match wins and null means no
     * match.
     */
    public Building getBuildingBasedOnId(ArrayList<Building> buildingList, String id) {
        for (Building building : buildingList) {
            if (TextUtils.compareStrings(building.sub_project_id, id)) {
                return building;
            }
        }
        return null;
    }
    /**
     * Same search over flats, keyed on unit_id; returns null when nothing matches.
     */
    public Flat getFlatBasedOnId(ArrayList<Flat> flatList, String id) {
        for (Flat flat : flatList) {
            if (TextUtils.compareStrings(flat.unit_id, id)) {
                return flat;
            }
        }
        return null;
    }
    public boolean isProjectSpinnerContainerVisible() {
        return AndroidUtils.isVisible(rlProjectSpinnerContainer);
    }
    public boolean isBuildingSpinnerContainerVisible() {
        return AndroidUtils.isVisible(rlBuildingSpinnerContainer);
    }
    public boolean isFlatSpinnerContainerVisible() {
        return AndroidUtils.isVisible(rlFlatSpinnerContainer);
    }
    /**
     * Position 0 is treated as no choice, and so is -1, the value Spinner returns when nothing is
     * selected; both give "". Any exception, such as an adapter list shorter than the position, is
     * printed and also gives "".
     */
    public String getSelectedFlatName() {
        try {
            int position = spnFlatList.getSelectedItemPosition();
            if (position > 0) {
                ArrayList<Flat> flatList = adapterFlatList.getList();
                if (flatList != null) {
                    return flatList.get(position).name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same guards as getSelectedFlatName, but returns the flat's id.
     */
    public String getSelectedFlatId() {
        try {
            int position = spnFlatList.getSelectedItemPosition();
            if (position > 0) {
                ArrayList<Flat> flatList = adapterFlatList.getList();
                if (flatList != null) {
                    return flatList.get(position).id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same restyling as the flat version, applied to the building spinner and its container.
     */
    private void changeBuildingSpinnerViewUIAfterSelection(AdapterView<?> parent, int position){
        rlBuildingSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
        LinearLayout selectedItemView = (LinearLayout) parent.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, selectedItemView, R.color.colorPrimary);
        TextView tvSelectedItem = (TextView) selectedItemView.getChildAt(0);
        LinearLayout.LayoutParams lpSelectedItem = (LinearLayout.LayoutParams) tvSelectedItem.getLayoutParams();
        lpSelectedItem.setMargins(lpSelectedItem.leftMargin, 0, lpSelectedItem.rightMargin, 0);
        tvSelectedItem.setTextSize(22);
        AndroidUtils.setTextColor(context, tvSelectedItem, position == 0 ? R.color.transparent_white : R.color.white);
    }
    /**
     * Returns "" for the placeholder row, for no selection, or on any exception; otherwise the
     * building's id.
     */
    public String getSelectedBuildingId() {
        try {
            int position = spnBuildingList.getSelectedItemPosition();
            if (position > 0) {
                ArrayList<Building> buildingList = adapterBuildingList.getList();
                if (buildingList != null) {
                    return buildingList.get(position).id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Row 0 is the "Select a Project" entry added by setDataWithHeading, so it returns "" rather
     * than that entry's "-1" id.
     */
    public String getSelectedProjectId() {
        try {
            int position = spnProjectList.getSelectedItemPosition();
            if (position > 0) {
                ArrayList<Project> projectList = adapterProjectList.getList();
                if (projectList != null) {
                    return projectList.get(position).id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike the building and flat versions, this does not reset the container background;
     * onItemSelected posts that reset 20 ms later.
     */
    private void changeProjectSpinnerViewUIAfterSelection(AdapterView<?> parent, int position) {
        LinearLayout selectedItemView = (LinearLayout) parent.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, selectedItemView, R.color.colorPrimary);
        TextView tvSelectedItem = (TextView) selectedItemView.getChildAt(0);
        LinearLayout.LayoutParams lpSelectedItem = (LinearLayout.LayoutParams) tvSelectedItem.getLayoutParams();
        lpSelectedItem.setMargins(lpSelectedItem.leftMargin, 0, lpSelectedItem.rightMargin, 0);
        tvSelectedItem.setTextSize(22);
        AndroidUtils.setTextColor(context, tvSelectedItem, position == 0 ? R.color.transparent_white : R.color.white);
    }

    /**
     * Shows the error background and plays the shake; a later selection on this spinner restores
     * the normal background.
     */
    public void rlProjectSpinnerContainerError() {
        rlProjectSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorProject.start();
    }

    public void rlBuildingSpinnerContainerError() {
        rlBuildingSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorBuilding.start();
    }
    public void rlFlatSpinnerContainerError() {
        rlFlatSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorFlat.start();
    }

    /**
     * Events arriving with a null view are ignored entirely. The switch keys on the spinner's view
     * id, and a single catch around all three cases keeps layout or index errors from escaping the
     * callback.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            try {
                switch (parent.getId()) {
                    case R.id.spnProjectList: {
                        changeProjectSpinnerViewUIAfterSelection(parent, position);
                        ArrayList<Project> projList = adapterProjectList.getList();
                        if (projList != null) {
                            spinnerListHighlightSelectedItem(position, projList);
                            // Restores the container's normal background after a 20 ms delay,
                            // clearing any error look left from validation.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        rlProjectSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 20);
                            // The chosen project's buildings already carry the "Select a Building"
                            // row at index 0. If the list is null, the building adapter keeps
                            // whatever it showed before.
                            ArrayList<Building> buildingList = projList.get(position).buildings;
                            if (buildingList != null) {
                                adapterBuildingList.setData(buildingList);
                                adapterBuildingList.notifyDataSetChanged();
                                // Spinner does not fire onItemSelected when the selection stays
                                // the same, so the listener is called directly with position 0 to
                                // make sure the flat list refreshes. It is posted 1 ms later, so
                                // it runs after this callback returns. The selection is then set
                                // to row 0.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            spnBuildingList.getOnItemSelectedListener().onItemSelected(spnBuildingList, spnBuildingList.getSelectedView(), 0, 0);
                                            spnBuildingList.setSelection(0, true);
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1);
                            }
                        }
                        break;
                    }
                    case R.id.spnBuildingList: {
                        changeBuildingSpinnerViewUIAfterSelection(parent, position);
                        ArrayList<Building> buildingList = adapterBuildingList.getList();
                        if (buildingList != null) {
                            spinnerBuildingListHighlightSelectedItem(position, buildingList);

                            // Same delayed background reset as for the project container.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        rlBuildingSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 20);
                            // The flats are copied into a new list, so the adapter does not hold
                            // the building's own list. The Flat objects themselves are shared, so
                            // isSelected flags set later land on the building's objects.
                            ArrayList<Flat> flatList = buildingList.get(position).flats;
                            ArrayList<Flat> dataList = new ArrayList<>();
                            if (flatList != null) {
                                dataList.addAll(flatList);
                                adapterFlatList.setData(dataList);
                                adapterFlatList.notifyDataSetChanged();
                                // Mirrors the building cascade: the flat spinner is forced to row
                                // 0 and its listener is called directly, so the flat styling is
                                // applied even if the selection did not change.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            spnFlatList.getOnItemSelectedListener().onItemSelected(spnFlatList, spnFlatList.getSelectedView(), 0, 0);
                                            spnFlatList.setSelection(0, true);
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1);
                            }
                        }
                        break;
                    }
                    // Same one-flag-only marking as the helper methods, done inline for flats.
                    case R.id.spnFlatList: {
                        changeFlatSpinnerViewUIAfterSelection(parent, position);
                        ArrayList<Flat> flatList = adapterFlatList.getList();
                        if (flatList != null) {
                            int size = flatList.size();
                            for (int i = 0; i < size; i++) {
                                Flat flat = flatList.get(i);
                                flat.isSelected = (i == position);
                            }
                        }
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaving the selection empty changes nothing; the getters already return "" in that case.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A null or empty list is ignored, so the adapter keeps its previous data.
     */
    public void setData(ArrayList<Project> list) {
        if (list != null && list.size() != 0) {
            adapterProjectList.setData(list);
            adapterProjectList.notifyDataSetChanged();
        }
    }
    /**
     * Builds a display copy of the user's projects. Example: [A(b1,b2)] becomes [heading "-1",
     * A'(heading "-1", b1, b2)]. If the user has no projects, the copy stays empty and setData
     * ignores it.
     */
    public void setDataWithHeading() {
        ArrayList<Project> projectArrayList = UserInformationManager.getInstance().getProjectList();
        // The heading is inserted into this new list, not into the list returned by
        // getProjectList.
        ArrayList<Project> tempList = new ArrayList<>(projectArrayList);
        if (!tempList.isEmpty()) {
            Project projectHeadingItem = new Project();
            projectHeadingItem.id = "-1";
            projectHeadingItem.name = "Select a Project";
            tempList.add(0, projectHeadingItem);
            int size = tempList.size();
            for (int i = 0; i < size; i++) {
                // The heading itself is also visited; its buildings are checked like any other
                // project's.
                Project cloneProject = tempList.get(i);
                if (cloneProject != null) {
                    try {
                        // The buildings list is swapped on the object returned by clone. If clone
                        // throws, the original project is used instead, and its buildings field is
                        // the one replaced.
                        cloneProject = (Project) cloneProject.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    ArrayList<Building> buildingList = cloneProject.buildings;
                    if (buildingList != null && !buildingList.isEmpty()) {
                        // A new list is built, so the project's original buildings list never gets
                        // the heading row.
                        ArrayList<Building> buildingsWithHeading = new ArrayList<>(buildingList);
                        Building buildingHeadingItem = new Building();
                        buildingHeadingItem.id = "-1";
                        buildingHeadingItem.name = "Select a Building";
                        buildingsWithHeading.add(0, buildingHeadingItem);
                        cloneProject.buildings = buildingsWithHeading;
                        // The clone replaces the entry only when it has buildings; a project with
                        // no buildings keeps its original object in the list.
                        tempList.set(i, cloneProject);
                    }
                }
            }
        }
        setData(tempList);
    }
    /**
     * Each spinner gets its adapter before this object becomes its listener, so a selection event
     * that fires while binding already finds an adapter in place.
     */
    public void setUp(final Context context, View v, IOnGetAccessAPICallStatus apiCallStatusListener) {
        this.context = context;
        this.apiCallStatusListener = apiCallStatusListener;
        spnProjectList = (Spinner) AndroidUtils.inflateAndReturnView(v, R.id.spnProjectList);
        rlProjectSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(v, R.id.rlProjectSpinnerContainer);
        objAnimatorProject = AndroidUtils.getTranslationErrorAnimation(rlProjectSpinnerContainer);
        adapterProjectList = new ProjectListSpinnerAdapter(context);
        spnProjectList.setAdapter(adapterProjectList);
        spnProjectList.setOnItemSelectedListener(this);

        spnBuildingList = (Spinner) AndroidUtils.inflateAndReturnView(v, R.id.spnBuildingList);
        rlBuildingSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(v, R.id.rlBuildingSpinnerContainer);
        objAnimatorBuilding = AndroidUtils.getTranslationErrorAnimation(rlBuildingSpinnerContainer);
        adapterBuildingList = new BuildingListSpinnerAdapter(context);
        spnBuildingList.setAdapter(adapterBuildingList);
        spnBuildingList.setOnItemSelectedListener(this);

        spnFlatList = (Spinner) AndroidUtils.inflateAndReturnView(v, R.id.spnFlatList);
        rlFlatSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(v, R.id.rlFlatSpinnerContainer);
        objAnimatorFlat = AndroidUtils.getTranslationErrorAnimation(rlFlatSpinnerContainer);
        adapterFlatList = new FlatListSpinnerAdapter(context);
        spnFlatList.setAdapter(adapterFlatList);
        spnFlatList.setOnItemSelectedListener(this);

        tvProjectNameFromBooking = (TextView) AndroidUtils.inflateAndReturnView(v, R.id.tvProjectNameFromBooking);
        tvBuildingNameFromBooking = (TextView) AndroidUtils.inflateAndReturnView(v, R.id.tvBuildingNameFromBooking);
        tvFlatNameFromBooking = (TextView) AndroidUtils.inflateAndReturnView(v, R.id.tvFlatNameFromBooking);

        // The tag passed here is the one onResponse checks before parsing the response.
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_REQUEST_ACCESS_GET_API"), "VOLLEY_TAG_REQUEST_URL_GET_ACCESS", this);
    }

    @Override
    public void onResponse(String response, String tag) {

        // The listener is called only when the response reports success and the tag matches;
        // otherwise no callback is made at all.
        if (AndroidUtils.processAndReturnNetworkResponse(response).success && "VOLLEY_TAG_REQUEST_URL_GET_ACCESS".equalsIgnoreCase(tag)) {
            // The parsed data goes to the listener without being checked here; filling the
            // spinners is left to the listener's caller, through setData or setDataWithHeading.
            GetAccessData getAccessData = ParserGetAccess.parseData(response, true);
            apiCallStatusListener.onAPICallFinished(getAccessData);
        }
    }

    /**
     * Any Volley error reports failure, whatever the tag.
     */
    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        apiCallStatusListener.onAPICallFailed();
    }
}
