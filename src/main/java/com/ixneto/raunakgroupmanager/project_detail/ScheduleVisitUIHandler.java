/*
 * Drives an enquiry form that may live in a dialog, a view or an activity. The constructor looks
 * up the fields and wires the two pickers. When the project spinner is visible, it also asks
 * ParserProjectList for the projects, which come back through onProjectListLoad. Both pickers
 * write into one shared Calendar and set a flag that says their part was picked. A host calls
 * onClickAction before sending, reads the values through the getters, and passes a failed request
 * to handleVolleyError. Errors are written to tvMessage.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.common.ValidationTextView;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.schedulevisit.IProjectListDataListener;
import com.ixneto.raunakgroupmanager.schedulevisit.ParserProjectList;
import com.ixneto.raunakgroupmanager.schedulevisit.ProjectListSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * {@link ScheduleVisitUIHandler} handles the enquiry / schedule a visit form shared by the contact us screen,
 * the schedule visit screen, the project location tab and the book a site visit pop up.
 * The form is found in the given view or dialog by these ids:
 * llSelProjectSpinnerContainer (spinnerProject), edtName, edtEmail, edtPhone,
 * llDateTimeInputContainer (tvDate, tvTime), lledtMessageContainer (edtMessage) and tvMessage.
 * The project spinner, the date time and the message are asked for only while their container is visible.
 */
public class ScheduleVisitUIHandler implements IProjectListDataListener {

    /**
     * Sent format uses the 24-hour clock with seconds, so picking 2:30 PM gives a time part of
     * 14:30:00.
     */
    private static final String DATE_TIME_FORMAT_TO_SEND = "yyyy-MM-dd HH:mm:ss";
    /**
     * Day, short month name and year; all three formats are used with Locale.ENGLISH, so month
     * names and AM/PM stay English whatever the device language.
     */
    private static final String DATE_FORMAT_TO_SHOW = "dd MMM yyyy";
    /**
     * 12-hour with AM/PM, matching the time picker opened in 12-hour mode; 14:30 is shown as 02:30
     * PM.
     */
    private static final String TIME_FORMAT_TO_SHOW = "hh:mm a";

    /**
     * Public so the host screen can also read or write the status line; the constructor starts it
     * blank.
     */
    public TextView tvMessage;

    private Context mContext;
    /**
     * Project the form was opened for: it is preselected in the spinner, or returned by
     * getProjectId when the spinner is hidden.
     */
    private String mProjectId;

    private LinearLayout llSelProjectSpinnerContainer;
    private Spinner spinnerProject;
    private ProjectListSpinnerAdapter projectListSpinnerAdapter;

    private EditText edtName;
    private EditText edtEmail;
    private EditText edtPhone;
    private EditText edtMessage;
    private LinearLayout llDateTimeInputContainer;
    private LinearLayout lledtMessageContainer;
    private TextView tvDate;
    private TextView tvTime;

    /**
     * Holds the picked date and time together; it starts at the current moment, which is also
     * where both pickers first open.
     */
    private Calendar mCalendar;
    /**
     * Needed because mCalendar always holds some value; only these two flags tell whether the user
     * really picked a date and a time.
     */
    private boolean isDateSelected;
    private boolean isTimeSelected;

    public ScheduleVisitUIHandler(Object contextObj, Object viewObj, String projectId) {
        this.mContext = (Context) contextObj;
        this.mProjectId = projectId;
        this.mCalendar = Calendar.getInstance();

        // Every field is looked up the same way whatever the container is; a host object that is
        // no Dialog, View or Activity gets null for each.
        llSelProjectSpinnerContainer = (LinearLayout) findView(viewObj, R.id.llSelProjectSpinnerContainer);
        spinnerProject = (Spinner) findView(viewObj, R.id.spinnerProject);
        edtName = (EditText) findView(viewObj, R.id.edtName);
        edtEmail = (EditText) findView(viewObj, R.id.edtEmail);
        edtPhone = (EditText) findView(viewObj, R.id.edtPhone);
        edtMessage = (EditText) findView(viewObj, R.id.edtMessage);
        llDateTimeInputContainer = (LinearLayout) findView(viewObj, R.id.llDateTimeInputContainer);
        lledtMessageContainer = (LinearLayout) findView(viewObj, R.id.lledtMessageContainer);
        tvDate = (TextView) findView(viewObj, R.id.tvDate);
        tvTime = (TextView) findView(viewObj, R.id.tvTime);
        tvMessage = (TextView) findView(viewObj, R.id.tvMessage);

        AndroidUtils.setBlankText(tvMessage);

        AndroidUtils.setOnClickListener(tvDate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        AndroidUtils.setOnClickListener(tvTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        // The project list is fetched only for forms that show the spinner; otherwise
        // projectListSpinnerAdapter stays null, so onProjectListLoad and getSelectedProjectId do
        // nothing.
        if (AndroidUtils.isVisible(llSelProjectSpinnerContainer) && spinnerProject != null) {
            projectListSpinnerAdapter = new ProjectListSpinnerAdapter(mContext);
            spinnerProject.setAdapter(projectListSpinnerAdapter);
            // Passes this object as the listener, so the list comes back through
            // onProjectListLoad.
            ParserProjectList.getInstance().prepareProjectsList(this);
        }
    }

    /**
     * Looks up id in whichever container was passed, checking Dialog first, then View, then
     * Activity; any other object gives null.
     */
    private View findView(Object viewObj, int id) {
        if (viewObj instanceof Dialog) {
            return AndroidUtils.inflateAndReturnView((Dialog) viewObj, id);
        } else if (viewObj instanceof View) {
            return AndroidUtils.inflateAndReturnView((View) viewObj, id);
        } else if (viewObj instanceof Activity) {
            return AndroidUtils.inflateAndReturnView((Activity) viewObj, id);
        }
        return null;
    }

    @Override
    public void onProjectListLoad(ArrayList<Project> projectArrayList) {
        // A null list means loading failed: the generic error is shown and the spinner keeps what
        // it had.
        if (projectArrayList == null) AndroidUtils.setText(tvMessage, mContext.getString(R.string.err_msg));
        if (projectArrayList == null || projectListSpinnerAdapter == null) return;

        projectListSpinnerAdapter.setData(projectArrayList);
        projectListSpinnerAdapter.notifyDataSetChanged();

        // The project the screen was opened for is selected already
        if (!TextUtils.isEmpty(mProjectId)) {
            // Starts at 1 because row 0 counts as no project (getSelectedProjectId rejects index
            // 0); the id match ignores case and the first match wins.
            for (int i = 1; i < projectArrayList.size(); i++) {
                if (mProjectId.equalsIgnoreCase(projectArrayList.get(i).id)) {
                    spinnerProject.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Opens on the date already in mCalendar, so a second opening starts on the previous pick;
     * choosing a date changes only year, month and day and leaves any picked time in place.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                isDateSelected = true;
                AndroidUtils.setText(tvDate, new SimpleDateFormat(DATE_FORMAT_TO_SHOW, Locale.ENGLISH).format(mCalendar.getTime()));
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        // A visit can not be scheduled in the past
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Opens on the hour and minute in mCalendar, and false asks for the 12-hour view. Picking a
     * time leaves the date alone and zeroes the seconds, so the sent string ends in :00.
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                mCalendar.set(Calendar.SECOND, 0);
                isTimeSelected = true;
                AndroidUtils.setText(tvTime, new SimpleDateFormat(TIME_FORMAT_TO_SHOW, Locale.ENGLISH).format(mCalendar.getTime()));
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Checks the user input; marks the first wrong field and says what is wrong in tvMessage.
     *
     * @return true when the form can be sent
     */
    public boolean onClickAction() {
        // Clears the previous error first, so a passing form leaves the status line empty.
        AndroidUtils.setBlankText(tvMessage);

        // Checks run in screen order and stop at the first failure, so only one error shows at a
        // time: project, name, email, mobile, date, time, then message. Hidden sections are
        // skipped.
        if (AndroidUtils.isVisible(llSelProjectSpinnerContainer) && TextUtils.isEmpty(getSelectedProjectId())) {
            AndroidUtils.getTranslationErrorAnimation(llSelProjectSpinnerContainer).start();
            AndroidUtils.setText(tvMessage, "Please select a project.");
            return false;
        }

        if (TextUtils.isEmpty(getNameStr())) {
            showError(edtName, "Please enter your name.");
            return false;
        }

        if (!Utils.isValidEmail(getEmailStr())) {
            showError(edtEmail, "Enter valid Email Address.");
            return false;
        }

        if (!Utils.isValidMobile(getPhoneStr())) {
            showError(edtPhone, "Enter valid Mobile Number.");
            return false;
        }

        // Only forms that show the date and time row need them, and the date is asked for before
        // the time.
        if (AndroidUtils.isVisible(llDateTimeInputContainer)) {
            if (!isDateSelected) {
                showError(tvDate, "Please select the date of your visit.");
                return false;
            }
            if (!isTimeSelected) {
                showError(tvTime, "Please select the time of your visit.");
                return false;
            }
        }

        if (AndroidUtils.isVisible(lledtMessageContainer) && TextUtils.isEmpty(getMessageStr())) {
            showError(edtMessage, "Please enter your message.");
            return false;
        }

        // The keyboard is closed only when the form was built with an Activity as its context.
        if (mContext instanceof Activity) {
            AndroidUtils.closeKeyBoard((Activity) mContext);
        }
        return true;
    }

    // Marks the wrong field (ValidationEditText / ValidationTextView) and says what is wrong
    private void showError(TextView field, String message) {
        // ValidationEditText and ValidationTextView mark themselves through their own error(). Any
        // other view gets the shake animation, and a null field only gets the message.
        if (field instanceof ValidationEditText) {
            ((ValidationEditText) field).error();
        } else if (field instanceof ValidationTextView) {
            ((ValidationTextView) field).error();
        } else if (field != null) {
            AndroidUtils.getTranslationErrorAnimation(field).start();
        }
        AndroidUtils.setText(tvMessage, message);
    }

    /**
     * Shows the message of a failed request: the backend's validation message when there is one.
     */
    public void handleVolleyError(VolleyError error) {
        // Falls back to the generic error when there is no response body, the body is not JSON, or
        // msg is missing or empty.
        String message = mContext.getString(R.string.err_msg);
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                try {
                    // Decodes the body with the charset named in the response headers, or with
                    // UTF-8 when none is given.
                    String res = new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                    JSONObject reader = new JSONObject(res);
                    JSONObject msgJson = reader.optJSONObject("msg");
                    // msg may be a JSON object, which AndroidUtils reduces to one string, or plain
                    // text, so {"msg":"Invalid phone"} shows Invalid phone.
                    String value = msgJson != null ? AndroidUtils.getSingleStringFromJson(msgJson) : reader.optString("msg");
                    if (!TextUtils.isEmpty(value)) {
                        message = value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AndroidUtils.setText(tvMessage, message);
    }

    private String getSelectedProjectId() {
        // Empty when the spinner was never set up.
        if (spinnerProject == null || projectListSpinnerAdapter == null) return "";
        int index = AndroidUtils.getSpinnerSelectionIndex(spinnerProject);
        // Index 0 is the no-project row, and an index past the loaded list also gives empty.
        if (index <= 0 || index >= projectListSpinnerAdapter.getCount()) return "";
        return projectListSpinnerAdapter.getList().get(index).id;
    }

    public String getProjectId() {
        // A visible spinner wins over the id the form was opened with, even when nothing is picked
        // in it.
        if (AndroidUtils.isVisible(llSelProjectSpinnerContainer)) {
            return getSelectedProjectId();
        }
        return TextUtils.getUsableString(mProjectId);
    }

    public String getNameStr() {
        return AndroidUtils.getEditTextText(edtName);
    }

    public String getEmailStr() {
        return AndroidUtils.getEditTextText(edtEmail);
    }

    public String getPhoneStr() {
        return AndroidUtils.getEditTextText(edtPhone);
    }

    public String getMessageStr() {
        return AndroidUtils.getEditTextText(edtMessage);
    }

    public String getDateTimeStrToSend() {
        // Empty until both a date and a time were picked, even though mCalendar always holds a
        // value.
        if (!isDateSelected || !isTimeSelected) return "";
        return new SimpleDateFormat(DATE_TIME_FORMAT_TO_SEND, Locale.ENGLISH).format(mCalendar.getTime());
    }
}
