/*
 * Drives a linked pair of project and building spinners. setUp binds the views, shake animations
 * and adapters, and setDataWithHeading fills the project adapter with a placeholder row.
 * onItemSelected serves both spinners: it restyles the chosen spinner and flags the selected item,
 * and for a project it reloads the building adapter from that project and reselects the first
 * building row. Position 0 in each list means nothing is chosen, so the id getters return an empty
 * string there. setUp must run before the other methods, since they read the fields it sets.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.login.get_access.BuildingListSpinnerAdapter;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.schedulevisit.ProjectListSpinnerAdapter;

import java.util.ArrayList;

public class ProjectBuildingSpinnerHandler implements AdapterView.OnItemSelectedListener {

    /**
     * Used only to resolve color resources in the styling helpers.
     */
    public Context context;
    /**
     * Shake animations built in setUp from the matching containers and played by the error
     * methods.
     */
    public ObjectAnimator objAnimatorProject;
    public ObjectAnimator objAnimatorBuilding;
    public RelativeLayout rlProjectSpinnerContainer;
    public RelativeLayout rlBuildingSpinnerContainer;
    public ProjectListSpinnerAdapter adapterProjectList;
    public BuildingListSpinnerAdapter adapterBuildingList;
    public Spinner spnProjectList;
    public Spinner spnBuildingList;


    /**
     * Assumes the spinner's first child is a LinearLayout wrapping a TextView, or the casts throw.
     * It zeroes the text's top and bottom margins and greys the placeholder at position 0,
     * blackening any other row.
     */
    private void changeProjectSpinnerViewUIAfterSelection(AdapterView<?> parentSpinner, int position) {
        LinearLayout llSpinner = (LinearLayout) parentSpinner.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, llSpinner, R.color.white);
        TextView textView = (TextView) llSpinner.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
        if(position == 0) {
            AndroidUtils.setTextColor(context, textView, R.color.edit_text_hint);
        } else {
            AndroidUtils.setTextColor(context, textView, R.color.black);
        }
    }

    /**
     * Same restyling for the building spinner, but the container's error background is cleared at
     * once, while the project container is reset later by a posted runnable.
     */
    private void changeBuildingSpinnerViewUIAfterSelection(AdapterView<?> parentSpinner, int position) {
        rlBuildingSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
        LinearLayout llSpinner = (LinearLayout) parentSpinner.getChildAt(0);
        AndroidUtils.setBackgroundColor(context, llSpinner, R.color.white);
        TextView textView = (TextView) llSpinner.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
        if(position == 0) {
            AndroidUtils.setTextColor(context, textView, R.color.edit_text_hint);
        }else{
            AndroidUtils.setTextColor(context, textView, R.color.black);
        }
    }


    /**
     * The error background stays until the next project selection resets it.
     */
    public void rlProjectSpinnerContainerError(){
        rlProjectSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorProject.start();
    }

    public void rlBuildingSpinnerContainerError(){
        rlBuildingSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorBuilding.start();
    }

    /**
     * Flags only the item at position and clears every other one, so at most one project is
     * marked; a position past the end clears them all.
     */
    private void spinnerListHighlightSelectedItem(int position, ArrayList<Project> projectList) {
        int size = projectList.size();

        for (int i = 0; i < size; i++) {

            Project project = projectList.get(i);
            if (i == position) {
                project.isSelected = true;
                continue;
            }
            project.isSelected = false;
        }
    }

    /**
     * A null or empty list is ignored, leaving the adapter's previous data on screen.
     */
    public void setData(ArrayList<Project> projectsList) {

        if(projectsList == null || projectsList.size() == 0){
            return;
        }

        adapterProjectList.setData(projectsList);
        adapterProjectList.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Skips the callback when no row view is supplied, since the styling helpers read the
        // spinner's child views.
        if(view != null ) {

            int parentViewId = parent.getId();
            switch (parentViewId){

                case R.id.spnProjectList:
                    try {
                        changeProjectSpinnerViewUIAfterSelection(parent, position);

                        // Stops before touching the building adapter when the project adapter
                        // holds no list.
                        ArrayList<Project> projectsList = adapterProjectList.getList();
                        if (projectsList == null) {
                            return;
                        }
                        spinnerListHighlightSelectedItem(position, projectsList);

                        // Resets the project background after 20 ms, clearing any error background
                        // set by rlProjectSpinnerContainerError.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rlProjectSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 20);


                        // Position indexes the adapter list directly. A project with no building
                        // list gets an empty one, which clears the building spinner.
                        Project selectedProject = projectsList.get(position);
                        ArrayList<Building> buildingList = selectedProject.buildings;
                        if (buildingList == null) {
                            buildingList = new ArrayList<>();
                        }

                        adapterBuildingList.setData(buildingList);
                        adapterBuildingList.notifyDataSetChanged();

                        // Reset the building spinner to its first entry once the new list is shown
                        new Handler().postDelayed(() -> {
                            try {
                                // Runs this same listener by hand for position 0 before
                                // setSelection, so the building view is restyled and the building
                                // flags reset for the new list. It is posted so that it runs after
                                // the current callback returns.
                                spnBuildingList.getOnItemSelectedListener().onItemSelected(spnBuildingList, spnBuildingList.getSelectedView(), 0, 0);
                                spnBuildingList.setSelection(0, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Flags only the chosen building, the same way spinnerListHighlightSelectedItem
                // does for projects.
                case R.id.spnBuildingList:
                    try {
                        changeBuildingSpinnerViewUIAfterSelection(parent, position);

                        ArrayList<Building> buildingsList = adapterBuildingList.getList();
                        if(buildingsList != null){
                            int size = buildingsList.size();
                            for(int i = 0; i < size; i++){
                                Building building = buildingsList.get(i);
                                if(i == position){
                                    building.isSelected = true;
                                    continue;
                                }
                                building.isSelected = false;
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setDataWithHeading() {

        ArrayList<Project> projectsList = UserInformationManager.getInstance().getProjectList();
        // Copying means inserting the placeholder does not change the list held by
        // UserInformationManager.
        projectsList = new ArrayList<>(projectsList);

        // An empty list gets no placeholder and is then dropped by setData.
        if(!projectsList.isEmpty()){

            // Placeholder with id "-1" at index 0; getSelectedProjectId never returns it because
            // it skips position 0.
            Project project = new Project();
            project.id = "-1";
            project.name = "Select a Project";
            projectsList.add(0, project);

            int size = projectsList.size();

            for (int i = 0; i< size; i++){

                Project selectedProject = projectsList.get(i);
                if(selectedProject != null){

                    try {
                        // Clones the project before its building list is replaced, so the shared
                        // project objects keep their own lists. If cloning fails, the original
                        // project is changed instead.
                        selectedProject = (Project) selectedProject.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    ArrayList<Building> buildings = selectedProject.buildings;
                    // Projects without buildings stay as the original object with no building
                    // placeholder. For example, [A with 2 buildings, B with none] becomes
                    // [placeholder, copy of A with 3 buildings, B].
                    if(buildings == null || buildings.isEmpty()){
                        continue;
                    }
                    buildings = new ArrayList<>(buildings);
                    Building building = new Building();
                    building.id = "-1";
                    building.name = "Select a Building";
                    buildings.add(0, building);
                    selectedProject.buildings = buildings;
                    projectsList.set(i, selectedProject);
                }
            }
        }

        setData(projectsList);;
    }


    /**
     * Returns the chosen project's id. It returns "" when the placeholder at position 0 is
     * selected, when nothing is selected (position -1), when the adapter has no list, or when the
     * lookup throws.
     */
    public String getSelectedProjectId(){

        try{
            int position = spnProjectList.getSelectedItemPosition();
            if(0 < position){
                ArrayList<Project> projectsList = adapterProjectList.getList();
                if(projectsList != null){
                    Project project = projectsList.get(position);
                    return project.id;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same rule as getSelectedProjectId, applied to the building spinner and its adapter.
     */
    public String getSelectedBuildingId(){

        try{
            int position = spnBuildingList.getSelectedItemPosition();
            if(0 < position){
                ArrayList<Building> buildings = adapterBuildingList.getList();
                if(buildings != null) {
                    Building building = buildings.get(position);
                    return building.id;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Registers this one object as the listener for both spinners, which is why onItemSelected
     * branches on the spinner id.
     */
    public void setUp(Context context, View view) {

        this.context = context;
        spnProjectList = (Spinner) AndroidUtils.inflateAndReturnView(view, R.id.spnProjectList);
        rlProjectSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(view, R.id.rlProjectSpinnerContainer);
        objAnimatorProject = AndroidUtils.getTranslationErrorAnimation(rlProjectSpinnerContainer);
        adapterProjectList = new ProjectListSpinnerAdapter(context);

        spnProjectList.setAdapter(adapterProjectList);
        spnProjectList.setOnItemSelectedListener(this);

        spnBuildingList = (Spinner) AndroidUtils.inflateAndReturnView(view, R.id.spnBuildingList);
        rlBuildingSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(view, R.id.rlBuildingSpinnerContainer);
        objAnimatorBuilding = AndroidUtils.getTranslationErrorAnimation(rlBuildingSpinnerContainer);
        adapterBuildingList = new BuildingListSpinnerAdapter(context);

        spnBuildingList.setAdapter(adapterBuildingList);
        spnBuildingList.setOnItemSelectedListener(this);
    }
}
