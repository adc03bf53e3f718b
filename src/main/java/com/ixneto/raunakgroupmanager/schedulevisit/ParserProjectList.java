/*
 * Process-wide cache of the project list for the schedule-visit picker. prepareProjectsList
 * answers at once from the cached list, or else fetches it and answers from onResponse or
 * onErrorResponse. A non-empty result is cached with a placeholder project at index 0; while
 * nothing is cached, listeners get null and the next prepare call fetches again.
 */
package com.ixneto.raunakgroupmanager.schedulevisit;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.project_list.ProjectData;
import com.ixneto.raunakgroupmanager.project_list.ProjectListParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class ParserProjectList implements IVolleyResponseListener {
    /**
     * Created lazily on the first getInstance call.
     */
    private static ParserProjectList instance;

    private ArrayList<Project> list = null;

    /**
     * Listener of the latest fetch; each performNetworkCall replaces it.
     */
    private IProjectListDataListener mListener;

    private ParserProjectList() {

    }

    public static ParserProjectList getInstance() {
        if (instance == null) {
            instance = new ParserProjectList();
        }
        return instance;
    }

    private void performNetworkCall(IProjectListDataListener listener){
        this.mListener = listener;
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_PROJECTS_LIST"), "VOLLEY_TAG_REQUEST_URL_PROJECTS_LIST_SPINNER", null, this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        mListener.onProjectListLoad(list);
    }

    @Override
    public void onResponse(String response, String tag) {
        JSONObject json = AndroidUtils.createJsonObject(response);

        ProjectData data = ProjectListParser.parseData(json);

        if(data!=null && !data.list.isEmpty()){
            list = new ArrayList<>();

            // Add Default Item at the beginning
            Project projectDefault = new Project();
            // Id "-1" marks the prompt entry, which ProjectListSpinnerAdapter shows with its own
            // layout at index 0.
            projectDefault.id = "-1";
            projectDefault.name = "Select Interested Project";
            list.add(projectDefault);

            list.addAll(data.list);
        }

        mListener.onProjectListLoad(list);
    }

    public void prepareProjectsList(IProjectListDataListener listener) {
        // On a cache hit the listener is called synchronously, before this method returns.
        if(list==null){
            performNetworkCall(listener);
        } else {
            listener.onProjectListLoad(list);
        }
    }
}
