/*
 * Lets the user pick a day type and a date range, then download a generated report file. initViews
 * fetches the report options with request 73, and onSuccess fills the spinner and date pickers
 * from them and keeps them in reportsResponse. Tapping download sends the chosen range and type
 * with request 74. On success, DownloadReportTask saves the returned file to external storage and
 * offers to open or share it. Both requests answer through onSuccess or onError and are told apart
 * only by request id.
 */
package com.calvoria.ess.activities.revamp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.BaseActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.model.request.GetReportsRequest;
import com.calvoria.ess.model.response.BaseReportsResponse;
import com.calvoria.ess.model.response.GetReportsResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.util.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class ReportsActivity extends BaseActivity implements ApiCallback
{
    View rootView;
    MySpinner leaveTypeSpinner;
    MyDatePicker fromDatePicker, toDatePicker;
    RippleView downloadButton;
    Context context;
    /**
     * This is null until the options response arrives. generateReport depends on it for the
     * spinner values and fetches again while it is missing or unsuccessful.
     */
    BaseReportsResponse reportsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackNavigation(true);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_reports, container);
        setToolbarTitle("Generate Report");
        initViews();
    }

    public void initViews()
    {
        context = this;
        leaveTypeSpinner = (MySpinner) rootView.findViewById(R.id.spinnerLeaveType);
        fromDatePicker = (MyDatePicker) rootView.findViewById(R.id.dpFrom);
        toDatePicker = (MyDatePicker) rootView.findViewById(R.id.dpTo);
        downloadButton = (RippleView) rootView.findViewById(R.id.rplDownload);

        fetchReportOptions();

        // The report is requested only once the ripple animation completes, not on the first
        // touch.
        downloadButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                generateReport();

            }
        });

    }

    @Override
    public void onSuccess(int requestId, String result)
    {
        // The progress dialog is dismissed before the id switch, so any response ends the dialog
        // shown by fetchReportOptions or generateReport.
        AppUtils.dismissProgressDialog();
        switch (requestId)
        {
            // generated report
            case 74:
                try
                {
                    GetReportsResponse response = new Gson().fromJson(
                            result, GetReportsResponse.class);
                    if (response.getSuccess())
                    {
                        String fileUrl = response.getFilePathFull();
                        // The file name is the last path segment, so a URL ending in
                        // "/files/report.pdf" yields "report.pdf".
                        String[] s = fileUrl.split("/");
                        String fileName = s[s.length-1];
                        new DownloadReportTask().execute(fileUrl, fileName);
                    }
                    else
                    {
                        AppUtils.showAlert(context, response.getMessage());
                    }

                }
                catch (Exception e)
                {
                    // A malformed response or a null file path lands here and is only logged; no
                    // alert is shown.
                    e.printStackTrace();
                }

                break;

            // report options
            case 73:
                try
                {
                    // The response is kept in the field even when getSuccess is false, so
                    // generateReport sees the failure and fetches again.
                    reportsResponse = new Gson().fromJson(
                            result, BaseReportsResponse.class);
                    if (reportsResponse.getSuccess())
                    {
                        applyReportDefaults();
                    }
                    else
                    {
                        AppUtils.showAlert(context, reportsResponse.getMessage());
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, VolleyError error)
    {
        AppUtils.dismissProgressDialog();
        // The message is the same whichever request failed. reportsResponse is left as it was, so
        // after a failed options fetch the next download tap fetches again.
        AppUtils.showAlert(context, "Technical issue, please try after some time");
    }

    public void fetchReportOptions()
    {
        if (AppUtils.checkInternetConnection(context, true))
        {
            AppUtils.showProgressDialog(context);
            EssApi.getBaseReport(context,
                    73, this);
        }
        else
        {
            // Without a connection the screen cannot get its options, so it closes.
            finish();
        }
    }

    public void generateReport()
    {
        // With no usable options there are no values to map the spinner to, so the tap retries the
        // options fetch instead of building a request.
        if (reportsResponse == null || !reportsResponse.getSuccess())
        {
            fetchReportOptions();
            return;
        }
        if (AppUtils.checkInternetConnection(context, true))
        {
            AppUtils.showProgressDialog(context);
            // getLeaveTypes filled the spinner in dayTypeList order, so the selected position
            // picks the matching entry's value to send.
            GetReportsRequest apiRequest =
                    new GetReportsRequest(
                            fromDatePicker.getDateInApiString(),
                            toDatePicker.getDateInApiString(),
                            reportsResponse.getDayTypeList()
                                    .get(leaveTypeSpinner.getSelectedItemPosition()).getValue()
                    );
            EssApi.generateReport(context,
                    74,
                    apiRequest, this);
        }
        else
        {
            finish();
        }
    }

    private class DownloadReportTask extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            String fileUrl = strings[0];

            // A stamp with one-second resolution separates downloads made in different seconds:
            // "report.pdf" is saved as "report_<yyyyMMddHHmmss>.pdf".
            String uniqueStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String[] s = strings[1].split("\\.");
            String fileName = s[0] + "_" + uniqueStamp + "." + s[1];
            File targetFile = AppUtils.getExternalFile(context, fileName);

            try
            {
                // The empty file is created before downloading, and a null result from
                // FileDownloader counts as a failure.
                targetFile.createNewFile();
                if (FileDownloader.downloadFile(fileUrl, targetFile) != null)
                    return targetFile.getPath();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Reached after an IOException or a failed download. onPostExecute then gets an empty path.
            return "";
        }

        @Override
        protected void onPostExecute(final String path)
        {
            AppUtils.dismissProgressDialog();
            // An empty path is the failure signal from doInBackground.
            if (path.isEmpty())
            {
                AppUtils.showAlert(context, "Technical issue, please try after some time");
                return;
            }

            // onPrevious opens the saved file as a PDF, onTop shares it, and onNext passes its
            // index on to ListenerHelper.
            AppUtils.showThreeButtonDialog(context,
                    "Report Downloaded",
                    "Report has been downloaded successfully.",
                    "Open",
                    "Share",
                    "Cancel",
                    new IndexListener()
                    {
                        @Override
                        public void onPrevious(int index)
                        {
                            //open
                            AppUtils.openPdf(context, path);
                        }

                        @Override
                        public void onTop(int index)
                        {
                            shareReport(path);
                        }

                        @Override
                        public void onNext(int index)
                        {
                            ListenerHelper.notifySecondary(this, index);
                        }
                    }, -1, false);
        }

        @Override
        protected void onPreExecute()
        {
        }
    }

    public void shareReport(String path)
    {
        AppUtils.shareFile(context, path, "Report");
    }

    private void applyReportDefaults()
    {
        leaveTypeSpinner.setData(getLeaveTypes());

        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        try
        {
            // requireNonNull turns a null parse result into an exception. An unparsable or missing
            // date therefore leaves that Calendar at the current time, and each date falls back on
            // its own.
            fromDate.setTime(Objects.requireNonNull(DateFormats.dateFormat.parse(reportsResponse.getFromDate())));
            toDate.setTime(Objects.requireNonNull(DateFormats.dateFormat.parse(reportsResponse.getToDate())));
        }
        catch (Exception ex)
        {
            // fall back to today's date
        }

        fromDatePicker.setDate(fromDate);
        toDatePicker.setDate(toDate);
    }

    /**
     * Builds the spinner labels from dayTypeList index for index, so spinner positions line up
     * with the list generateReport reads.
     */
    public ArrayList<String> getLeaveTypes()
    {
        ArrayList<String> leaveTypes = new ArrayList<>();
        for (int i = 0; i < reportsResponse.getDayTypeList().size(); i++)
        {
            leaveTypes.add(reportsResponse.getDayTypeList().get(i).getText());
        }
        return leaveTypes;
    }
}
