/*
 * Search screen over a project list and a trending list, both passed in through the intent. The
 * trending card is shown only when trending data exists. The search box is wired only when the
 * project list is non-empty. Typing filters projects by their searchData text and lists the
 * matches as suggestions under a coloured "Showing results for" header. Pressing the keyboard's
 * search action, or tapping a suggestion, opens ActivitySearchResultClick with the matching list
 * and a starting index.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class ActivityProjectSearch extends AppCompatActivity implements IOnUserDemandForResult, IOnUserSugessionClicked {

    /**
     * Intent extra keys; getIntent and onCreate must use the same constants for the lists to
     * arrive.
     */
    private static final String EXTRA_DATA_LIST = "EXTRA_DATA_LIST";
    private static final String EXTRA_TRENDING_LIST = "EXTRA_TRENDING_LIST";
    /**
     * Both lists are replaced in onCreate by the intent extras, and each becomes null if its extra
     * is absent.
     */
    ArrayList<TrendingData> trendingList = new ArrayList<>();
    ArrayList<Project> projectList = new ArrayList<>();
    EditText searchEditText;
    private TextView tvResultsListText;

    /**
     * Project and TrendingData travel as Parcelable array lists, so both types must be Parcelable.
     */
    public static Intent getIntent(Context context, ArrayList<Project> projectList, ArrayList<TrendingData> trendingData) {
        Intent intent = new Intent(context, ActivityProjectSearch.class);
        intent.putParcelableArrayListExtra(EXTRA_DATA_LIST, projectList);
        intent.putParcelableArrayListExtra(EXTRA_TRENDING_LIST, trendingData);
        return intent;
    }

    @Override
    public void iOnUserSugessionClicked(ArrayList<Project> list, int clickedPosition) {
        // Passes the tapped suggestion list and position, along with the box's current raw text as
        // the search text.
        startActivity(ActivitySearchResultClick.getIntent(this, list, clickedPosition, AndroidUtils.getEditTextText(searchEditText)));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
        AndroidUtils.setStatusBarColor(ActivityProjectSearch.this, R.color.status_bar);
        RelativeLayout rlEditTextCross = (RelativeLayout) findViewById(R.id.rlEditTextCross);
        searchEditText = (EditText) findViewById(R.id.edtProjectName);
        rlEditTextCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher's afterTextChanged with empty text, which
                // empties the suggestions and hides the results card and header.
                searchEditText.setText("");
                AndroidUtils.setFocusFor(searchEditText, ActivityProjectSearch.this);
            }
        });
        LinearLayout imgBack = (LinearLayout) findViewById(R.id.llBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        trendingList = intent.getParcelableArrayListExtra(EXTRA_TRENDING_LIST);
        projectList = intent.getParcelableArrayListExtra(EXTRA_DATA_LIST);
        tvResultsListText = (TextView) findViewById(R.id.tvResultsListText);
        // Without trending data the card is never shown by this code and keeps whatever visibility
        // the layout gives it.
        if (trendingList != null && !trendingList.isEmpty()) {
            CardView cardViewTrending = (CardView) findViewById(R.id.cardSearchTrending);
            AndroidUtils.showView(cardViewTrending);
            RecyclerView recyclerViewTrending = (RecyclerView) findViewById(R.id.rvSearchTrending);
            recyclerViewTrending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            AdapterSearchTrending adapterSearchTrending = new AdapterSearchTrending(this);
            adapterSearchTrending.setData(trendingList);
            recyclerViewTrending.setAdapter(adapterSearchTrending);
            recyclerViewTrending.setNestedScrollingEnabled(false);
        }
        // With no projects, neither the editor action listener nor the text watcher is registered,
        // so typing and the search key do nothing here.
        if (projectList != null && !projectList.isEmpty()) {
            final AdapterSearchProjectListSuggession adapterSearch = new AdapterSearchProjectListSuggession(this);
            RecyclerView recyclerViewSearch = (RecyclerView) findViewById(R.id.rvSearch);
            recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerViewSearch.setAdapter(adapterSearch);
            recyclerViewSearch.setNestedScrollingEnabled(false);
            final CardView cardViewResult = (CardView) findViewById(R.id.cardSearchResult);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled and consumed by returning true; any
                    // other action returns false so default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String text = AndroidUtils.getEditTextText(searchEditText);
                        Log.d("user search",text);
                        AndroidUtils.fabricSearchLog("User Search Word",text);
                        onUserDemandForResult(text);
                        return true;
                    }
                    return false;
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String tag = "";
                    // A null Editable is treated as empty text, which produces an empty suggestion
                    // list.
                    if (s != null) {
                        tag = s.toString();

                    }
                    ArrayList<Project> list = new ArrayList<>();
                    // Empty text gives an empty list. Non-empty text is trimmed before its length
                    // is checked, and trailing spaces are dropped from the header as well.
                    if(!TextUtils.isEmpty(tag)) {
                        // text is not empty
                        tag = tag.trim();
                        // Three or more characters always filter. Shorter text filters only while
                        // suggestions are already showing, so typing "pa" fresh shows nothing, but
                        // deleting back from "par" to "pa" keeps narrowing the shown results. Once
                        // a short query gives zero matches, further short edits stay empty until
                        // the text again reaches three characters.
                        if(tag.length() > 2) {
                            // check for at least 3 letters.
                            for(Project project : projectList) {
                                if(TextUtils.containsString(project.searchData, tag)) {
                                    list.add(project);
                                }
                            }
                        } else if(adapterSearch.getItemCount() > 0) {
                            for(Project project : projectList) {
                                if(TextUtils.containsString(project.searchData, tag)) {
                                    list.add(project);
                                }
                            }
                        }
                    }
                    // setData replaces the adapter's list and refreshes it, so getItemCount below
                    // reflects this filter.
                    adapterSearch.setData(list);
                    if (adapterSearch.getItemCount() != 0) {
                        AndroidUtils.showView(cardViewResult);
                        // For the trimmed tag park the header reads Showing results for "park".
                        String quotedTag = "\""+tag+"\"";
                        Spannable span = new SpannableString("Showing results for " + quotedTag);
                        // The 20-character prefix "Showing results for " is black, and the quoted
                        // tag after it is italic and in the theme colour.
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityProjectSearch.this, R.color.black)), 0, "Showing results for ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityProjectSearch.this, R.color.app_theme)), "Showing results for ".length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span.setSpan(new StyleSpan(Typeface.ITALIC), "Showing results for ".length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AndroidUtils.showView(tvResultsListText);
                        AndroidUtils.setText(tvResultsListText, span);
                    } else {
                        AndroidUtils.goneView(cardViewResult);
                        AndroidUtils.goneView(tvResultsListText);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings up the keyboard on every resume, including when returning from the results
        // screen.
        AndroidUtils.showKeyboard(this);
    }

    /**
     * Builds the list for the search key. Empty text passes every project. Otherwise it does a
     * case-insensitive substring match on searchData and skips projects whose searchData is empty.
     * Unlike the live filter there is no trimming and no three-character minimum.
     */
    @Override
    public void onUserDemandForResult(String text) {
        ArrayList<Project> listClicked = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            listClicked.addAll(projectList);
        } else {
            // The lowercased text is also what the results screen displays, so searching "Park"
            // shows "park".
            text = text.toLowerCase();
            for (int i = 0; i < projectList.size(); i++) {
                Project project = projectList.get(i);
                String str = project.searchData;
                if (!TextUtils.isEmpty(str) && str.toLowerCase().contains(text)) {
                    listClicked.add(project);
                }
            }
        }

        // Always opens at index 0, the first match.
        startActivity(ActivitySearchResultClick.getIntent(this, listClicked, 0, text));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
