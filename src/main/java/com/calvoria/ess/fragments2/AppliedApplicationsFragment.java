/*
 * Shows the signed-in employee's applications for one selected month in a list, with
 * pull-to-refresh, a month picker, a button to start a new application, and PDF export or share.
 * initViews first sends the application-types request (code 33). Its success in onSuccess chains
 * into fetchApplications (code 32), and that response is drawn by showApplications, which enables
 * each item whose code matches a loaded type. The loading flag blocks fetchApplications while the
 * types request is pending. The calendar field drives the request, the month label and the PDF.
 * Export and share run exportPdf on an AsyncTask, which writes the file whose path later actions
 * read from pdfPath.
 */
package com.calvoria.ess.fragments2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.applications.ViewCancellationActivity;
import com.calvoria.ess.adapter.dashboard.AppliedAppAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.AppNotification;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.AppliedApp;
import com.calvoria.ess.model.NotificationPayload;
import com.calvoria.ess.model.response.GetAllApplicationsResponse;
import com.calvoria.ess.model.response.GetBaseAllApplicationResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppliedApplicationsFragment extends Fragment implements ApiCallback, RefreshListener, SwipeRefreshLayout.OnRefreshListener, RippleView.OnRippleCompleteListener, DateSelectionListener, IndexListener, MenuListener {

    /**
     * True from a dispatched types request until its success or error callback; while true,
     * fetchApplications sends nothing, so a fetch from onResume during startup waits for the chain
     * started in onSuccess.
     */
    boolean loading = false;
    View rootView;
    TextView monthYearText, messageLabel;
    ImageView pdgButton, shareButton;
    Context context;
    SwipeRefreshLayout refreshLayout;
    /**
     * Selected month: replaced by onDateSelected, and read for the request's year and month, the
     * month label, and the PDF file name and heading.
     */
    Calendar calendar = Calendar.getInstance();
    final int defaultPage = 1;
    AppliedAppAdapter adapter;
    GetAllApplicationsResponse appsResponse;
    GetBaseAllApplicationResponse baseResponse;
    RecyclerView list;
    /**
     * List scroll state captured in onResume and reapplied after showApplications rebuilds the
     * adapter, so a refetch keeps the scroll position.
     */
    Parcelable layoutState;
    Gson gson = new Gson();
    RetryScreen retryScreen;
    ViewGroup loadingScreen;
    /**
     * Optional filter parsed from the "application_type" argument; when it is null an empty type
     * code is sent.
     */
    ApplicationType appType;
    BaseFont baseFont;
    /**
     * Written by exportPdf before the file is created; share and the Open action read it
     * afterwards, so it only names a finished file after a successful export.
     */
    String pdfPath = "";
    /**
     * Records which button asked for the export, so a granted permission result replays that same
     * button.
     */
    boolean shareRequested;
    RippleView monthYearButton, applyButton;
    /**
     * Month picker built by showMonthPicker; onDateSelected and onCleared dismiss it, so those
     * callbacks rely on the picker having been shown first.
     */
    Dialog dialog;

    @Override
    public void onDateSelected(Calendar cal) {
        // The picker closes even when offline; the chosen month is only applied and fetched when
        // the connection check passes, otherwise the previous month stays in effect.
        dialog.dismiss();
        if (AppUtils.checkInternetConnection(context, true)) {
            calendar = cal;
            updateMonthLabel();
            fetchApplications();
        }
    }

    @Override
    public void onRetry() {
        // Retry restarts from the types request, since showApplications needs baseResponse to set
        // each item's enabled flag.
        fetchApplicationTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_applied_requests, container, false);
        return rootView;
    }

    @Override
    public void onCleared() {
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        // Any successful response hides the retry screen before either request is handled.
        showRetryScreen(false);
        switch (requestCode) {
            // Types response: on success it clears loading and chains into fetchApplications,
            // which would otherwise do nothing; on failure it stops the indicators and shows the
            // server message.
            case 33:
                try {
                    Gson gson = new Gson();
                    baseResponse = gson.fromJson(data, GetBaseAllApplicationResponse.class);
                    if (baseResponse.getIsSuccess()) {
                        loading = false;
                        fetchApplications();
                    } else {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        AppUtils.dismissProgressDialog();
                        baseResponse.getMessage().equals("401");
                        AppUtils.showAlert(context, baseResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 32:
                // The indicators stop before parsing, so they stop even when the JSON cannot be
                // read.
                refreshLayout.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    appsResponse = gson.fromJson(data, GetAllApplicationsResponse.class);
                    if (appsResponse.getIsSuccess()) {
                        showApplications();
                    } else {
                        appsResponse.getMessage().equals("401");
                        AppUtils.showAlert(context, appsResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // When granted, clicking the same button again reruns its export or share path,
                // and shareRequested is reset afterwards.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (shareRequested) {
                        shareButton.performClick();
                    } else {
                        pdgButton.performClick();
                    }
                    shareRequested = false;
                } else {
                    // If the system will no longer show the prompt, a denial flag is stored in
                    // AppConfig; otherwise the rationale dialog is shown, and its Try Again choice
                    // returns through onPrevious with code 4.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        AppConfig.putBoolean("WRITE_STORAGE_DENIED", true);
                    } else {
                        showPermissionRationale();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Both ripple buttons share this listener and are told apart by view id.
        int id = rippleView.getId();
        if (id == monthYearButton.getId()) {
            if (AppUtils.checkInternetConnection(context, true)) {
                showMonthPicker();
            }
        } else if (id == applyButton.getId()) {
            if (AppUtils.checkInternetConnection(context, true)) {
                // A new application gets the employee id, today's date and, once the types request
                // has succeeded, the cached types list.
                Bundle bundle = new Bundle();
                bundle.putString("caller", "caller_new_application");
                bundle.putString("emp_id", String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()));
                bundle.putString("date", DateFormats.dateFormat.format(Calendar.getInstance().getTime()));
                if (baseResponse != null) {
                    bundle.putSerializable("application_type_list", (Serializable) baseResponse.getApplicationTypeList());
                }
                AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager is only set by showApplications, so on the first resume this throws
        // and the exception is ignored.
        try {
            layoutState = list.getLayoutManager().onSaveInstanceState();
        } catch (Exception ignored) {
        }
        // Refetches on every resume without a connection alert, so changes made in the launched
        // application screens show up on return.
        if (AppUtils.checkInternetConnection(context, false)) {
            fetchApplications();
        }
    }

    public void showApplications() {
        // An item is enabled only when its code matches some type code in baseResponse. Example:
        // types Leave and OD with items Leave and Travel enable only the Leave item, and
        // onApplicationClick then refuses the Travel item.
        if (baseResponse != null && baseResponse.getApplicationTypeList() != null) {
            for (AppliedApp app : appsResponse.getAppList()) {
                for (ApplicationType applicationType : baseResponse.getApplicationTypeList()) {
                    if (applicationType.getAppCode().equals(app.getApplicationCode())) {
                        app.setEnabled(true);
                    }
                }
            }
        }
        // Adapter and layout manager are recreated on every call, which is why the saved
        // layoutState must be restored afterwards.
        adapter = new AppliedAppAdapter(context, appsResponse.getAppList(), this);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        if (layoutState != null && list != null) {
            list.getLayoutManager().onRestoreInstanceState(layoutState);
        }

        try {
            // A notification launch is handled once: the flag is cleared in the arguments, so
            // later refetches don't reopen it. Any exception here, such as missing arguments or a
            // failed lookup in openFromNotification, is only logged.
            Bundle bundle = getArguments();
            if (bundle.getBoolean("from_notification")) {
                bundle.putBoolean("from_notification", false);
                String notifData = bundle.getString("notif_object", "");
                AppNotification notification = new Gson().fromJson(notifData, AppNotification.class);
                openFromNotification(notification.getPayloadData());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The empty-list message shows when the list is null or has no items.
        if (appsResponse.getAppList() != null && appsResponse.getAppList().size() != 0) {
            messageLabel.setVisibility(View.GONE);
        } else {
            messageLabel.setVisibility(View.VISIBLE);
        }
    }


    public void showRetryScreen(boolean showRetry) {
        // Showing the retry screen also hides the loading screen and stops both progress
        // indicators.
        if (showRetry) {
            retryScreen.setVisibility(View.VISIBLE);
            loadingScreen.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            AppUtils.dismissProgressDialog();
        } else {
            retryScreen.setVisibility(View.GONE);
            loadingScreen.setVisibility(View.VISIBLE);
        }
    }

    public boolean exportPdf() {
        // Builds a letter-size document with the company name, a title, an employee preface
        // holding a five-column table, and a right-aligned export timestamp. Returns true only
        // when building and closing both succeed. It runs on a background thread, so error toasts
        // are posted with runOnUiThread.
        com.itextpdf.text.Document document = new Document();
        DecimalFormat df = new DecimalFormat("0.00");
        PdfWriter writer = null;
        // A failure while closing the document also makes the export fail
        boolean closed = true;
        try {
            Font header = new Font(baseFont, 8, Font.BOLD, new BaseColor(0, 0, 0));
            Font trailer = new Font(Font.FontFamily.TIMES_ROMAN, 10);
            String employeeCode = AppUtils.getAuthenticatedUser().getEmployeeCode();
            // The name is built from the employee code and the selected month as yyyy_MM, so the
            // same employee and month always give the same file, and FileOutputStream replaces any
            // earlier export of it.
            String filename = "Applications_" + employeeCode + "_" + new SimpleDateFormat("yyyy_MM").format(calendar.getTime()) + ".pdf";
            pdfPath = AppUtils.getExternalFile(context, filename).getPath();
            writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.addAuthor("Example Corp");
            document.addCreationDate();
            document.addProducer();
            document.addCreator("https://www.examplecorp.example/");
            document.addTitle("Employee Applications List");
            document.setPageSize(PageSize.LETTER);
            document.open();
            Paragraph companyName = new Paragraph(AppUtils.getAuthenticatedUser().getCompanyName(), new Font(baseFont, 16, Font.BOLD, new BaseColor(0, 0, 0)));
            companyName.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(companyName);
            Paragraph title = new Paragraph("[My Applications]", new Font(baseFont, 14, Font.BOLD, new BaseColor(0, 0, 0)));
            title.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(title);
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM, yyyy");
            Paragraph preface = new Paragraph("\nEmployee ID: " + employeeCode + "\nEmployee Name: " + AppUtils.getAuthenticatedUser().getEmployeeName() + "\nApplications Month: " + sdf.format(calendar.getTime()), new Font(baseFont, 10, Font.NORMAL, new BaseColor(0, 0, 0)));
            // Relative widths sum to 10, so Date takes 10% of the page width, Reason 30% and
            // Pending At 25%.
            float[] columnWidths = new float[]{1f, 2, 3, 1.5f, 2.5f};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100f);
            addPdfCell(table, "Date", Paragraph.ALIGN_CENTER, 1, header);
            addPdfCell(table, "Application", Paragraph.ALIGN_CENTER, 1, header);
            addPdfCell(table, "Reason", Paragraph.ALIGN_CENTER, 1, header);
            addPdfCell(table, "Status", Paragraph.ALIGN_CENTER, 1, header);
            addPdfCell(table, "Pending At", Paragraph.ALIGN_CENTER, 1, header);
            // The first row is marked as a header, so iText repeats it at the top of every page
            // the table spans.
            table.setHeaderRows(1);
            List<AppliedApp> appList = appsResponse.getAppList();
            BaseFont font = baseFont != null ? baseFont : null;
            for (int i = 0; i < appList.size(); i++) {
                // One row per application in list order, each cell in 8 pt black with the apply
                // date reformatted by AppUtils.
                addPdfCell(table, "" + AppUtils.reformatDate(appList.get(i).getApplyDate()), Paragraph.ALIGN_CENTER, 1, new Font(font, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
                addPdfCell(table, appList.get(i).getApplicationType() + "", Paragraph.ALIGN_CENTER, 1, new Font(font, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
                addPdfCell(table, appList.get(i).getReason() + "", Paragraph.ALIGN_CENTER, 1, new Font(font, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
                addPdfCell(table, appList.get(i).getStatus() + "", Paragraph.ALIGN_CENTER, 1, new Font(font, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
                addPdfCell(table, appList.get(i).getPendingAt() + "", Paragraph.ALIGN_CENTER, 1, new Font(font, 8, Font.NORMAL, new BaseColor(Color.parseColor("#000000"))));
            }
            // The table is added inside the preface paragraph, so it follows the employee details
            // directly.
            preface.add(table);
            document.add(preface);
            Paragraph footer = new Paragraph("\nExported on: " + DateFormats.dateTime.format(new Date()), new Font(baseFont, 8, Font.ITALIC, new BaseColor(0, 0, 0)));
            footer.setAlignment(Paragraph.ALIGN_RIGHT);
            document.add(footer);
        } catch (DocumentException ex) {
            ex.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                }
            });
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                }
            });
            return false;
        } finally {
            // The finally block runs after either catch has already chosen false, so a close
            // failure only changes the result of an otherwise successful build.
            try {
                document.close();
                if (writer != null)
                    writer.close();
            } catch (Exception ex) {
                closed = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
                    }
                });
            }
        }
        return closed;
    }

    private void addPdfCell(PdfPTable table, String cellText, int alignment, int cols, Font font) {
        // Text is trimmed, and a blank cell gets a 10 pt minimum height so empty values still keep
        // a visible row.
        PdfPCell cell = new PdfPCell(new Phrase(cellText.trim(), font));
        cell.setHorizontalAlignment(alignment);
        cell.setColspan(cols);
        if (cellText.trim().equalsIgnoreCase(""))
            cell.setMinimumHeight(10f);
        cell.setPaddingBottom(4f);
        cell.setPaddingTop(4f);
        // Using the ascender with middle alignment centres the glyphs vertically rather than the
        // line's full leading.
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(cell);
    }

    public void fetchApplications() {
        if (!loading) {
            // With no filter the type is an empty string.
            String type = "";
            if (appType != null) {
                type = appType.getAppCode();
            }
            // Calendar months start at zero, so January is sent as 1 and December as 12.
            EssApi.getApplicationsByCategory(context, 32, String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, type, this);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void fetchApplicationTypes() {
        // loading is only set when getBaseAllApplications reports that the request was sent, so a
        // failed send does not block later fetches.
        if (EssApi.getBaseAllApplications(context, 33, String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()), this)) {
            loading = true;
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgressDialog();
            }
        }, 100);
        // Pull-to-refresh refetches the current month and filter; the progress dialog is dismissed
        // now and again after 100 ms.
        fetchApplications();
        AppUtils.dismissProgressDialog();
    }

    public void initViews() {
        // Needs rootView, so it runs from onViewCreated, and context is the host activity.
        context = getActivity();
        list = rootView.findViewById(R.id.rv);
        retryScreen = rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        loadingScreen = rootView.findViewById(R.id.loScreen);
        refreshLayout = rootView.findViewById(R.id.loScreen);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.spectraBlue));
        messageLabel = rootView.findViewById(R.id.lblMessage);
        applyButton = rootView.findViewById(R.id.rplApply);
        monthYearButton = rootView.findViewById(R.id.rplMonthYear);
        monthYearText = rootView.findViewById(R.id.tvMonthYear);
        pdgButton = rootView.findViewById(R.id.imgPdg);
        shareButton = rootView.findViewById(R.id.imgShare);
        try {
            // A missing or unparsable argument leaves appType null, meaning no filter.
            appType = new Gson().fromJson(getArguments().getString("application_type"), ApplicationType.class);
        } catch (Exception ignored) {
        }
        updateMonthLabel();
        monthYearButton.setOnRippleCompleteListener(this);
        applyButton.setOnRippleCompleteListener(this);
        // The progress dialog stays up until a response handler for request 32 or 33 dismisses it.
        AppUtils.showCancelableProgress(context, false);
        fetchApplicationTypes();

        pdgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs a loaded, non-empty list; hasStoragePermission returns true, so the
                // task starts at once.
                if (appsResponse != null && appsResponse.getAppList() != null && appsResponse.getAppList().size() > 0) {
                    shareRequested = false;
                    if (hasStoragePermission()) {
                        AppUtils.showCancelableProgress(getActivity(), false);
                        new ExportTask().execute();
                    }
                } else {
                    AppUtils.showAlert(context, "No data available");
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appsResponse != null && appsResponse.getAppList() != null && appsResponse.getAppList().size() > 0) {
                    shareRequested = true;
                    if (hasStoragePermission()) {
                        AppUtils.showCancelableProgress(getActivity(), false);
                        new ShareTask().execute();
                    }
                } else {
                    AppUtils.showAlert(context, "No data available");
                }
            }
        });

        try {
            // Loads the embedded font from assets; on failure the exception is only logged and
            // baseFont stays null.
            baseFont = BaseFont.createFont("assets/GothamBook.otf", "UTF-8", BaseFont.EMBEDDED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The PDF and share buttons are made visible only for users whose isPDF flag is set;
        // otherwise they keep their layout visibility.
        if (AppUtils.getAuthenticatedUser().isPDF()) {
            pdgButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrevious(int type) {
        // Code 4 comes from the rationale dialog's Try Again; code 5 opens this app's system
        // details screen.
        switch (type) {
            case 4:
                hasStoragePermission();
                break;
            case 5:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onNext(int type) {
        // Other buttons of dialogs raised with this listener are passed on to ListenerHelper.
        ListenerHelper.notifySecondary(this, type);
    }

    @Override
    public void onTop(int type) {

    }

    public void onApplicationClick(int position) {

        // Items not enabled by showApplications only get a dialog naming their type as revoked.
        if (!appsResponse.getAppList().get(position).isEnabled()) {
            AppUtils.showConfirmDialog(context, "SORRY", "Rights for '" + appsResponse.getAppList().get(position).getApplicationType() + "' are" +
                    " revoked.", "OK", null, null, 0, false);
        } else {
            // LeaveCancel items open nothing. Others open ViewCancellationActivity when
            // supportsApiVersion8 holds and the last status is cancelled or matches isCpgOrCpu;
            // otherwise they open ApplicationListActivity.
            if (!appsResponse.getAppList().get(position).getApplicationCode().equals("LeaveCancel")) {
                if (AppUtils.checkInternetConnection(context, true)) {
                    Bundle bundle = new Bundle();
                    AppliedApp request = appsResponse.getAppList().get(position);
                    bundle.putString("application_type", gson.toJson(new ApplicationType(request.getApplicationCode(), request.getApplicationType())));
                    bundle.putString("caller", "caller_applications");
                    bundle.putString("emp_id", String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()));
                    bundle.putString("date", request.getActionDate());
                    bundle.putString("application_trans_id", request.getTransId());
                    if (AppUtils.supportsApiVersion8() && (AppUtils.isCancelled(request.getLastStatus()) || AppUtils.isCpgOrCpu(request.getLastStatus()))) {
                        AppUtils.launchActivityWithAnimation(getActivity(), ViewCancellationActivity.class, false, false, bundle, false);
                    } else {
                        AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
                    }
                }
            }
        }
    }

    public void openFromNotification(NotificationPayload payload) {
        String type = "";
        boolean found = false;
        // Looks up the payload's type code among the loaded types to get its display name; if no
        // type matches, nothing opens. baseResponse must already be loaded, which holds when this
        // is reached through the onSuccess chain.
        for (int i = 0; i < baseResponse.getApplicationTypeList().size(); i++) {
            if (payload.getAppType().equals(baseResponse.getApplicationTypeList().get(i).getAppCode())) {
                found = true;
                type = baseResponse.getApplicationTypeList().get(i).getAppType();
                break;
            }
        }

        if (found && AppUtils.checkInternetConnection(context, true)) {
            Bundle bundle = new Bundle();
            bundle.putString("application_type", gson.toJson(new ApplicationType(payload.getAppType(), type)));
            bundle.putString("caller", "caller_applications");
            bundle.putString("emp_id", String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()));
            bundle.putString("date", "");
            bundle.putString("application_trans_id", payload.getAppId());
            AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
        }
    }

    public void showMonthPicker() {
        // The picker starts at the current calendar and reports its choice to onDateSelected.
        dialog = AppUtils.createMonthYearPicker(calendar, getActivity(), this);
        dialog.show();
    }

    // Storage permission is not requested; exporting is always allowed
    public boolean hasStoragePermission() {
        return true;
    }

    public void exportAndShare() {
        // Shares only when exportPdf returned true, so pdfPath names a complete file.
        if (exportPdf()) {
            AppUtils.shareFile(context, pdfPath, "Applications List");
        }
    }

    public void showPermissionRationale() {
        // Request code 4 routes the dialog's buttons back to onPrevious and onNext.
        AppUtils.showConfirmDialog(context, "Permission required", "App requires permission to read/write phone storage to export data in pdf. Are you still want to deny this permission?", "Try Again", "DENY", this, 4, false);
    }

    class ExportTask extends AsyncTask<String, Boolean, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // Runs the export off the main thread.
            return exportPdf();
        }

        @Override
        protected void onPostExecute(Boolean inserted) {
            // On success, offers to open the file through onPrevious; the progress dialog is
            // dismissed whether or not the export worked.
            if (inserted) {
                AppUtils.showConfirmDialog(context, "File Exported", "PDF File exported successfully.", "Open", "Cancel", new IndexListener() {
                    @Override
                    public void onPrevious(int requestCode) {
                        AppUtils.openPdf(context, pdfPath);
                    }

                    @Override
                    public void onNext(int requestCode) {
                        ListenerHelper.notifySecondary(this, requestCode);
                    }

                    @Override
                    public void onTop(int requestCode) {
                    }
                }, -1, false);
            }
            AppUtils.dismissProgressDialog();
        }

    }

    class ShareTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Export and share both happen in the background; the result is always true and
            // onPostExecute only dismisses the progress dialog.
            exportAndShare();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            AppUtils.dismissProgressDialog();
        }
    }

    public void updateMonthLabel() {
        // Called at setup and after each month change, so the label always shows the month that
        // was last fetched.
        monthYearText.setText(DateFormats.monthYear.format(calendar.getTime()));
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // loading is cleared first, so a failed types request does not block later list fetches.
        loading = false;
        // An auth failure while logged in returns without changing the screen or its indicators.
        if (error instanceof AuthFailureError && AppUtils.isLoggedIn()) {
            return;
        }
        // Request type 10 stops the indicators and shows the technical-error toast. Requests 32
        // and 33 show the retry screen, which also stops the indicators.
        if (requestCode == 10) {
            refreshLayout.setRefreshing(false);
            AppUtils.dismissProgressDialog();
            AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
        } else if (requestCode == 32 || requestCode == 33) {
            showRetryScreen(true);
        }
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // Menu callbacks are forwarded to MenuHelper with this fragment as the target.
        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onTitleChanged(String title) {
        MenuHelper.showSubtitle(this, title);
    }

    @Override
    public void onMenuClosed() {
        MenuHelper.showMenu(this);
    }

    @Override
    public void onMessageShown(String title) {
        MenuHelper.showTitle(this, title);
    }
}
