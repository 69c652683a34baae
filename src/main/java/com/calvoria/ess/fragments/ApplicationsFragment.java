/*
 * Shows an employee's submitted applications for a chosen month in a list, and can export that
 * list to a PDF file or share it. When the view is created, it first requests the application
 * types (request 33). When that succeeds, it requests the month's applications (request 32), marks
 * each entry enabled if its code matches a known type, and binds the list to the adapter. The
 * loading flag holds back the list request while the types request is pending. Month picking, pull
 * to refresh, retry and resume all re-enter this chain, and PDF export runs in background tasks
 * that share the pdfPath field.
 */
package com.calvoria.ess.fragments;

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
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.applications.ApplicationListActivity;
import com.calvoria.ess.activities.applications.ViewCancellationActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.adapter.AppliedAppAdapter;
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

public class ApplicationsFragment extends Fragment
    implements ApiCallback, RefreshListener,
    SwipeRefreshLayout.OnRefreshListener,
    RippleView.OnRippleCompleteListener, DateSelectionListener, IndexListener,
    MenuListener {

  RippleView applyRipple,
      monthYearRipple;

  SwipeRefreshLayout swipeRefresh;
  TextView monthYearText, messageLabel;

  /**
   * The month whose applications are shown and exported; it starts at the current month and is
   * replaced only in onDateSelected.
   */
  Calendar calendar = Calendar.getInstance();
  RecyclerView recyclerView;
  RetryScreen retryScreen;
  ViewGroup loadingScreen;
  Context context;
  AppliedAppAdapter adapter;
  ImageView exportButton, shareButton;
  GetAllApplicationsResponse appsResponse;
  GetBaseAllApplicationResponse applicationTypesResponse;
  BaseFont baseFont;
  Gson gson = new Gson();

  Dialog dialog;
  /**
   * True while the application-types request is in flight. loadApplications does nothing while it
   * is set, so the list is never requested ahead of the types that showApplications matches
   * against.
   */
  boolean loading = false;

  View rootView;
  /**
   * Records which button started the export, so that a later permission grant can replay the click
   * on that same button.
   */
  boolean shareMode;

  /**
   * Scroll state of the list captured in onResume and reapplied after showApplications installs a
   * fresh layout manager, so reloading keeps the user's place.
   */
  Parcelable layoutState;

  /**
   * This is a compile-time constant, which is what lets it serve as a case label in
   * onRequestPermissionsResult.
   */
  final int writeStorageRequestCode = 1;

  /**
   * Builds the PDF synchronously and returns true only if building and closing both succeed. It is
   * called from background threads (ExportPdfTask and ShareTask), which is why every error toast
   * is posted through runOnUiThread. Any exception during building returns false at once. The
   * finally block still closes the document and writer, and a failure there also yields false.
   */
  public boolean exportPdf() {

    Document document = new Document();
    DecimalFormat df = new DecimalFormat("0.00");
    PdfWriter writer = null;
    boolean closeFailed = false;

    try {
      Font normalFont = new Font(baseFont, 8, Font.BOLD,
          new BaseColor(Color.BLACK));
      Font subFont2 = new Font(Font.FontFamily.TIMES_ROMAN, 10);

      String employeeCode = AppUtils.getAuthenticatedUser().getEmployeeCode();

      // The yyyy_MM pattern gives one file name per employee per month, so exporting the same
      // month again writes over the earlier file, because FileOutputStream truncates by default.
      String fileName = "Applications_" + employeeCode + "_" +
          new SimpleDateFormat("yyyy_MM").format(calendar.getTime()) + ".pdf";

      // Stored in the field so that the completion dialog and the share step can find the file
      // after this method returns.
      pdfPath = AppUtils.getExternalFile(context, fileName).getPath();

      // The writer must be attached before document.open(). If this line throws, writer stays
      // null, and the finally block then skips writer.close().
      writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
      Font subject, trn;
      document.addAuthor("Examplecorp");
      document.addCreationDate();
      document.addProducer();
      document.addCreator("https://www.examplecorp.example/");
      document.addTitle("Employee Applications List");
      document.setPageSize(PageSize.LETTER);

      document.open();

      subject = new Font(baseFont, 16, Font.BOLD,
          new BaseColor(Color.BLACK));
      Paragraph companyName = new Paragraph(AppUtils.getAuthenticatedUser().getCompanyName(), subject);
      companyName.setAlignment(Element.ALIGN_CENTER);
      document.add(companyName);


      subject = new Font(baseFont, 14, Font.BOLD,
          new BaseColor(Color.BLACK));
      Paragraph heading = new Paragraph("[My Applications]", subject);
      heading.setAlignment(Element.ALIGN_CENTER);
      document.add(heading);

      SimpleDateFormat sdf = new SimpleDateFormat("MMMM, yyyy");

      subject = new Font(baseFont, 10, Font.NORMAL,
          new BaseColor(Color.BLACK));
      String content = "\nEmployee ID: " + employeeCode;
      content += "\nEmployee Name: ";
      content += AppUtils.getAuthenticatedUser().getEmployeeName();
      content += "\nApplications Month: " + sdf.format(calendar.getTime());

      Paragraph employeeDetails = new Paragraph(content, subject);

      // The relative widths add up to 10. With the table at 100% width, Date gets 10% of the page,
      // Application 20%, Reason 30%, Status 15% and Pending At 25%.
      float[] columnWidths = {1f, 2f, 3f, 1.5f, 2.5f};
      PdfPTable table = new PdfPTable(columnWidths);
      table.setWidthPercentage(100);
      addPdfCell(table, "Date", Element.ALIGN_CENTER, 1, normalFont);
      addPdfCell(table, "Application", Element.ALIGN_CENTER, 1, normalFont);
      addPdfCell(table, "Reason", Element.ALIGN_CENTER, 1, normalFont);
      addPdfCell(table, "Status", Element.ALIGN_CENTER, 1, normalFont);
      addPdfCell(table, "Pending At", Element.ALIGN_CENTER, 1, normalFont);

      // Marks the first row, the column titles, as a header, so iText repeats it at the top of
      // every page the table spans.
      table.setHeaderRows(1);

      subject = new Font(baseFont, 8, Font.NORMAL,
          new BaseColor(Color.parseColor("#000000")));

      // Each application becomes one row of five cells. Concatenating with "" turns a null field
      // into the text "null" instead of throwing inside addPdfCell.
      for (AppliedApp user : appsResponse.getAppList()) {

        addPdfCell(table, "" + AppUtils.reformatDate(user.getApplyDate()),
            Element.ALIGN_CENTER, 1, subject);
        addPdfCell(table, "" + user.getApplicationType(), Element.ALIGN_CENTER, 1, subject);
        addPdfCell(table, "" + user.getReason(), Element.ALIGN_CENTER, 1, subject);
        addPdfCell(table, "" + user.getStatus(), Element.ALIGN_CENTER, 1, subject);
        addPdfCell(table, "" + user.getPendingAt(), Element.ALIGN_CENTER, 1, subject);
      }

      // The table goes inside the employee-details paragraph, so it is placed directly after the
      // ID, name and month lines.
      employeeDetails.add(table);
      document.add(employeeDetails);

      trn = new Font(baseFont, 8, Font.ITALIC,
          new BaseColor(Color.BLACK));
      Paragraph paragraphExported = new Paragraph("\nExported on: " + DateFormats.dateTime.format(new Date()),
          trn);
      paragraphExported.setAlignment(Element.ALIGN_RIGHT);
      document.add(paragraphExported);


    } catch (DocumentException doc) {
      doc.printStackTrace();
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
        }
      });
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
        }
      });
      return false;
    } finally {
      // Closing the document first flushes its content through the writer. The writer is then
      // closed only if getInstance succeeded.
      try {
        document.close();
        if (writer != null) {
          writer.close();
        }
      } catch (Exception e) {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            AppUtils.showToast(context, "Error while exporting pdf", Toast.LENGTH_SHORT);
          }
        });
        closeFailed = true;
      }
    }


    return !closeFailed;
  }

  String pdfPath = "";

  /**
   * Runs exportPdf off the main thread. On the main thread it then offers to open the file if the
   * export succeeded, and dismisses the progress dialog shown by the export button in either case.
   */
  class ExportPdfTask extends AsyncTask<String, Boolean, Boolean> {

    @Override
    protected Boolean doInBackground(String... strings) {
      return exportPdf();
    }

    @Override
    protected void onPostExecute(Boolean status) {

      if (status) {
        AppUtils.showConfirmDialog(context,
            "File Exported",
            "PDF File exported successfully.", "Open", "Cancel",
            new IndexListener() {
              // This callback of the confirm dialog opens the exported file from pdfPath.
              @Override
              public void onPrevious(int index) {
                AppUtils.openPdf(context, pdfPath);
              }

              @Override
              public void onTop(int index) {

              }

              @Override
              public void onNext(int index) {
                ListenerHelper.notifySecondary(this, index);
              }
            }, -1, false);
      }
      AppUtils.dismissProgressDialog();

    }
  }

  /**
   * Adds one cell with the text trimmed, vertically centred, and with 4pt padding above and below.
   * A blank cell gets a 10pt minimum height so its row does not collapse. The text must not be
   * null, because it is trimmed before anything else.
   */
  private void addPdfCell(PdfPTable table, String text, int alignment, int colspan, Font font) {
    PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
    cell.setHorizontalAlignment(alignment);
    cell.setColspan(colspan);
    if (text.trim().equalsIgnoreCase("")) {
      cell.setMinimumHeight(10f);
    }
    cell.setPaddingBottom(4f);
    cell.setPaddingTop(4f);
    cell.setUseAscender(true);

    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
    table.addCell(cell);
  }

  @Override
  public void onDateSelected(Calendar calendar) {

    // The picker dialog is dismissed first. The month then changes only if a connection is
    // available, so when offline the label and list stay on the previous month.
    dialog.dismiss();
    if (AppUtils.checkInternetConnection(context, true)) {
      this.calendar = calendar;
      updateMonthLabel();
      loadApplications();
    }
  }


  @Override
  public void onRefresh() {
    // A refresh starts from the types request rather than the list, because a successful types
    // response itself triggers loadApplications.
    loadApplicationTypes();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // The inflated view is kept in rootView, because initViews looks up all child views through
    // it.
    return rootView = inflater.inflate(R.layout.fragment_applications, container, false);
  }

  @Override
  public void onCleared() {
    dialog.dismiss();
  }

  @Override
  public void onSuccess(final int requestId, String response) {

    // Any successful response hides the retry screen before the request id is examined.
    showRetryScreen(false);
    switch (requestId) {
      // Request 32, the month's applications, clears both the refresh spinner and the progress
      // dialog. A parse failure is only logged, so the previous list stays on screen.
      case 32:
        swipeRefresh.setRefreshing(false);
        AppUtils.dismissProgressDialog();
        try {
          appsResponse = new Gson()
              .fromJson(
                  response,
                  GetAllApplicationsResponse.class
              );
          if (appsResponse.getIsSuccess()) {
            showApplications();
          } else {
            // result is not used
            appsResponse.getMessage().equals("401");
            AppUtils.showAlert(context, appsResponse.getMessage());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;

      // Request 33, the application types, clears loading before calling loadApplications, since
      // that method would otherwise skip the call. On failure it also stops the spinners and shows
      // the server message.
      case 33:
        try {
          applicationTypesResponse = new Gson()
              .fromJson(
                  response,
                  GetBaseAllApplicationResponse.class
              );
          if (applicationTypesResponse.getIsSuccess()) {
            loading = false;
            loadApplications();
          } else {
            loading = false;
            swipeRefresh.setRefreshing(false);
            AppUtils.dismissProgressDialog();
            // result is not used
            applicationTypesResponse.getMessage().equals("401");
            AppUtils.showAlert(context, applicationTypesResponse.getMessage());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                         int[] grantResults) {
    switch (requestCode) {
      // On a grant, the click on the button that asked for permission is replayed, and shareMode
      // is reset. On a denial for which Android says no rationale should be shown, a flag is saved
      // in AppConfig. Otherwise the explanation dialog is shown again.
      case writeStorageRequestCode: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (shareMode) {
            shareButton.performClick();
          } else {
            exportButton.performClick();
          }
          shareMode = false;
        } else {
          if (!shouldShowRequestPermissionRationale(permissions[0])) {
            AppConfig.putBoolean("WRITE_STORAGE_DENIED", true);
          } else {
            requestStoragePermission();
          }
        }
      }
      break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onComplete(RippleView view) {
    // The month ripple opens the picker. The apply ripple opens ApplicationListActivity for a new
    // application dated today, and passes the type list only if the types have already loaded.
    int id = view.getId();

    if (id == monthYearRipple.getId()) {
      if (AppUtils.checkInternetConnection(context, true)) {
        showMonthPicker();
      }
    } else if (id == applyRipple.getId()) {
      if (AppUtils.checkInternetConnection(context, true)) {
        Bundle bundle = new Bundle();
        bundle.putString("caller", "caller_new_application");
        bundle.putString("emp_id",
            String.valueOf(AppUtils.
                getAuthenticatedUser()
                .getEmpId()));

        bundle.putString("date", DateFormats.dateFormat.format(Calendar.getInstance().getTime()));

        if (applicationTypesResponse != null) {
          bundle.putSerializable("application_type_list", (Serializable) applicationTypesResponse.getApplicationTypeList());
        }
        AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // The layout manager is null until showApplications has run once, so on the first resume
      // this throws and the exception is ignored.
      layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
    } catch (Exception e) {
    }

    // While the first types request is still pending, loading is true and this call does nothing;
    // the list is then loaded from the types response instead.
    if (AppUtils.checkInternetConnection(context, false)) {
      loadApplications();
    }
  }

  /**
   * Must run only after both responses are present, because it reads appsResponse and
   * applicationTypesResponse. An application is enabled when its code equals any type's code. For
   * example, with types "A" and "B", an entry coded "B" is enabled, while one coded "C" gets no
   * setEnabled call.
   */
  public void showApplications() {
    for (AppliedApp app : appsResponse.getAppList()) {
      for (ApplicationType application : applicationTypesResponse.getApplicationTypeList()) {
        if (application.getAppCode().equals(app.getApplicationCode())) {
          app.setEnabled(true);
        }
      }
    }

    adapter = new AppliedAppAdapter(context,
        appsResponse.getAppList(),
        this);
    // A new layout manager is set on every reload, which is why the state saved in onResume is
    // restored right after it.
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
    adapter.notifyDataSetChanged();
    if (layoutState != null && recyclerView != null) {
      recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }

    try {
      Bundle bundle = getArguments();
      // When the fragment's bundle carries from_notification, the stored notification is opened
      // once, the first time the list is shown.
      boolean fromNotif = bundle.getBoolean("from_notification");
      if (fromNotif) {
        // The flag is written back as false in the arguments bundle, so later reloads, such as the
        // one in onResume, do not open the same notification again.
        bundle.putBoolean("from_notification", false);
        String notifObject = bundle.getString("notif_object", "");
        AppNotification notification = new Gson().fromJson(notifObject, AppNotification.class);
        openNotification(notification.getPayloadData());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (appsResponse.getAppList() == null || appsResponse.getAppList().size() == 0) {
      messageLabel.setVisibility(View.VISIBLE);
    } else {
      messageLabel.setVisibility(View.GONE);
    }
  }

  /**
   * Runs shareExportedPdf off the main thread, so the export and the share both happen in the
   * background. It always reports true and dismisses the progress dialog when done.
   */
  class ShareTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... strings) {
      shareExportedPdf();
      return true;
    }

    @Override
    protected void onPostExecute(Boolean status) {
      AppUtils.dismissProgressDialog();
    }
  }

  /**
   * True shows the retry view and stops every progress indicator. False hides the retry view and
   * shows the content container.
   */
  public void showRetryScreen(boolean showRetry) {
    if (showRetry) {

      retryScreen.setVisibility(View.VISIBLE);
      loadingScreen.setVisibility(View.GONE);
      swipeRefresh.setRefreshing(false);
      AppUtils.dismissProgressDialog();

    } else {
      retryScreen.setVisibility(View.GONE);
      loadingScreen.setVisibility(View.VISIBLE);
    }
  }

  public void loadApplications() {
    if (!loading) {
      // Calendar months start at 0, so one is added. For example, a March calendar gives MONTH 2,
      // and 3 is sent.
      EssApi.getAllApplicationsForMonth(context,
          32,
          String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()),
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH) + 1,
          this);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getActivity()
        .setTitle("Applications");
    initViews();
  }

  /**
   * loading is set only when EssApi reports that the request was issued, so a call that is not
   * started does not block loadApplications.
   */
  public void loadApplicationTypes() {
    if (EssApi.getBaseAllApplications(context,
        33,
        String.valueOf(AppUtils.getAuthenticatedUser().getEmpId()),
        this)) {
      loading = true;
    }
  }

  @Override
  public void onRetry() {
    // The progress dialog is dismissed both at once and again 100 ms later, around the new types
    // request.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        AppUtils.dismissProgressDialog();
      }
    }, 100L);
    loadApplicationTypes();
    AppUtils.dismissProgressDialog();
  }

  /**
   * Wires up the views and listeners, shows a progress dialog, and starts the types request that
   * begins the load chain. It depends on rootView having been set in onCreateView.
   */
  public void initViews() {
    context = getActivity();
    if (getActivity() instanceof NavigationActivity) {
      ((NavigationActivity) getActivity()).setSearchListener(this);
    } else if (getActivity() instanceof NavigationOldActivity) {
      ((NavigationOldActivity) getActivity()).setSearchListener(this);
    }
    recyclerView = rootView.findViewById(R.id.rv);
    retryScreen = rootView.findViewById(R.id.retryScreen);
    retryScreen.setOnRetryClickListener(this);

    loadingScreen = rootView.findViewById(R.id.loScreen);
    swipeRefresh = rootView.findViewById(R.id.loScreen);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent),
        ContextCompat.getColor(context, R.color.spectraBlue));
    messageLabel = rootView.findViewById(R.id.lblMessage);


    applyRipple = rootView.findViewById(R.id.rplApply);
    monthYearRipple = rootView.findViewById(R.id.rplMonthYear);
    monthYearText = rootView.findViewById(R.id.tvMonthYear);
    exportButton = rootView.findViewById(R.id.imgPdg);
    shareButton = rootView.findViewById(R.id.imgShare);


    updateMonthLabel();

    monthYearRipple.setOnRippleCompleteListener(this);
    applyRipple.setOnRippleCompleteListener(this);
    // The progress dialog shown here is dismissed by the responses to requests 32 or 33, or by the
    // error path through showRetryScreen.
    AppUtils.showCancelableProgress(context, false);
    loadApplicationTypes();

    exportButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Export needs at least one loaded application. Otherwise the user gets a "No data
        // available" alert.
        if (appsResponse != null && appsResponse.getAppList() != null &&
            appsResponse.getAppList().size() > 0) {
          shareMode = false;
          if (canExport()) {
            AppUtils.showCancelableProgress(getActivity(), false);
            new ExportPdfTask().execute();
          }

        } else {
          AppUtils.showAlert(context, "No data available");
        }

      }
    });

    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (appsResponse != null && appsResponse.getAppList() != null &&
            appsResponse.getAppList().size() > 0) {
          shareMode = true;
          if (canExport()) {
            AppUtils.showCancelableProgress(getActivity(), false);
            new ShareTask().execute();
          }

        } else {
          AppUtils.showAlert(context, "No data available");
        }

      }
    });

    try {
      // Loads the font from the app's assets with embedding turned on, so the PDF carries the
      // glyphs. If loading fails, the error is only logged.
      baseFont = BaseFont.createFont("assets/GothamBook.otf", "UTF-8", true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The export and share buttons are made visible here only when the user's isPDF flag is set;
    // this method never hides them.
    if (AppUtils.getAuthenticatedUser().isPDF()) {
      exportButton.setVisibility(View.VISIBLE);
      shareButton.setVisibility(View.VISIBLE);
    }
  }

  public boolean canExport() {
    return true;
  }

  /**
   * Callback from the confirm dialogs. Type 5 opens this app's system settings page, where
   * permissions can be changed.
   */
  @Override
  public void onPrevious(int type) {
    switch (type) {
      case 4:
        canExport();
        break;
      case 5:
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 0);
        break;
    }
  }

  /**
   * Entries whose code has no matching type show a notice that the rights are revoked, and entries
   * coded "LeaveCancel" do nothing. Other entries open ApplicationListActivity, or
   * ViewCancellationActivity when the API supports version 8 and the last status is cancelled or
   * passes isCpgOrCpu.
   */
  public void openApplication(int position) {
    if (!appsResponse.getAppList().get(position).isEnabled()) {
      AppUtils.showConfirmDialog(context,
          "SORRY", "Rights for '" +
              appsResponse.getAppList().get(position).getApplicationType() +
              "' are revoked.",
          "OK", null, null, 0, false);
    } else if (appsResponse.getAppList().get(position).getApplicationCode().equals("LeaveCancel")) {

    } else {
      if (AppUtils.checkInternetConnection(context, true)) {

        Bundle bundle = new Bundle();
        AppliedApp app = appsResponse.getAppList().get(position);
        ApplicationType type = new ApplicationType(app.getApplicationCode(), app.getApplicationType());
        bundle.putString("application_type", gson.toJson(type));
        bundle.putString("caller", "caller_applications");
        bundle.putString("emp_id",
            String.valueOf(AppUtils.
                getAuthenticatedUser().getEmpId()));
        bundle.putString("date", app.getActionDate());
        bundle.putString("application_trans_id", app.getTransId());
        if (AppUtils.supportsApiVersion8() && (AppUtils.isCancelled(app.getLastStatus()) || AppUtils.isCpgOrCpu(app.getLastStatus()))) {
          AppUtils.launchActivityWithAnimation(getActivity(), ViewCancellationActivity.class, false, false, bundle, false);
        } else {
          AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
        }
      }
    }
  }

  /**
   * Looks up the display name for the payload's type code. If no type matches, nothing is opened.
   * The screen is opened with an empty date and the payload's id as the transaction id.
   */
  public void openNotification(NotificationPayload payload) {
    String applicationName = "";
    boolean found = false;
    for (int i = 0; i < applicationTypesResponse.getApplicationTypeList().size(); i++) {
      if (payload.getAppType().equals(applicationTypesResponse.getApplicationTypeList().get(i).getAppCode())) {
        applicationName = applicationTypesResponse.getApplicationTypeList().get(i).getAppType();
        found = true;
        break;
      }
    }

    if (found && AppUtils.checkInternetConnection(context, true)) {

      Bundle bundle = new Bundle();
      bundle.putString("application_type",
          gson.toJson(new ApplicationType(payload.getAppType(),
              applicationName)));
      bundle.putString("caller", "caller_applications");
      bundle.putString("emp_id",
          String.valueOf(AppUtils.
              getAuthenticatedUser().getEmpId()));
      bundle.putString("date", "");
      bundle.putString("application_trans_id", payload.getAppId());
      AppUtils.launchActivityWithAnimation(getActivity(), ApplicationListActivity.class, false, false, bundle, false);
    }
  }

  @Override
  public void onError(int requestId, VolleyError error) {
    // loading is cleared before anything else, so a failed types request does not block later list
    // loads.
    loading = false;
    // An authentication failure while the user is still logged in returns without changing the UI.
    if (error instanceof AuthFailureError) {
      if (AppUtils.isLoggedIn()) {
        return;
      }
    }
    switch (requestId) {
      case 10:
        swipeRefresh.setRefreshing(false);
        AppUtils.dismissProgressDialog();
        AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
        break;
      // A failure of either request in the load chain replaces the content with the retry screen.
      case 32:
      case 33:
        showRetryScreen(true);
        break;
    }
  }

  public void showMonthPicker() {
    // The picker reports the chosen month back through onDateSelected, which dismisses this
    // dialog.
    dialog = AppUtils.createMonthYearPicker(calendar, getActivity(), this);
    dialog.show();
  }

  public void shareExportedPdf() {
    // The file is shared only when exportPdf reports full success, so a partly written file is
    // never handed to another app.
    if (exportPdf()) {
      AppUtils.shareFile(context, pdfPath, "Applications List");
    }
  }

  public void requestStoragePermission() {
    // Id 4 routes the dialog's answer to case 4 of onPrevious.
    AppUtils.showConfirmDialog(context, "Permission required",
        "App requires permission to read/write phone storage to export data in pdf. Are you still want to deny this permission?",
        "Try Again", "DENY", this, 4, false);
  }

  public void updateMonthLabel() {
    SimpleDateFormat sdf = DateFormats.monthYear;
    monthYearText.setText(sdf.format(calendar.getTime()));
  }

  /**
   * The search and menu callbacks pass straight to MenuHelper, which works on this fragment.
   */
  @Override
  public void onMessageShown(String message) {
    MenuHelper.showTitle(this, message);
  }

  @Override
  public void onMenuItemClick(MenuItem item) {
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
  public void onTop(int index) {

  }

  @Override
  public void onNext(int index) {
    // Forwards the dialog's secondary-button index to ListenerHelper.
    ListenerHelper.notifySecondary(this, index);
  }
}
