/*
 * Shows where team members are working outdoors today, on a Google map. The chain starts in
 * onViewCreated, which calls initViews; that requests the map, and onMapReady sets up a shared
 * info window and sends the status request (code 44). onSuccess drops entries without coordinates
 * and calls drawEmployeeMarkers, which fills the employee picker and starts one background photo
 * download per entry. Each finished download adds a photo marker tagged with its status entry.
 * Failures switch to a retry screen whose button repeats the request, and the position of the most
 * recently added marker is saved as the next starting camera center.
 */
package com.calvoria.ess.fragments.tracking;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.maps.OutdoorPunchActivityNew;
import com.calvoria.ess.activities.maps.RemoteWorkGeoActivity;
import com.calvoria.ess.activities.revamp.AttendanceActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.map.MapWrapperLayout;
import com.calvoria.ess.custom.map.MarkerTouchListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.listeners.ViewListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;
import com.calvoria.ess.model.Employee;
import com.calvoria.ess.model.EmployeeOutDoorstatus;
import com.calvoria.ess.model.response.AllEmpODStatusResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own map, network, retry and menu callback, so the fields below are shared state read
 * and written across those separate entry points.
 */
public class TeamTrackingFragment extends Fragment implements OnMapReadyCallback,
        ApiCallback, RefreshListener, MenuListener {

    Context context;
    /**
     * Latest parsed response; marker tasks read and write its status list by index, so it must
     * stay the same object until every pending task has finished.
     */
    AllEmpODStatusResponse statusResponse;
    ImageView photoView;
    MySpinner spinner;
    RetryScreen retryScreen;
    ViewGroup contentScreen;
    LinearLayout mapLayout;
    /**
     * One info-window view, inflated once in onMapReady and refilled for whichever marker is
     * tapped; the view fields below all point into it.
     */
    private ViewGroup markerView;
    private TextView nameView, contactView, addressView, timeView, placeholderView;
    private Button routeButton;
    private LinearLayout nameLayout;
    /**
     * Learns the tapped marker through setMarker in getInfoContents, which is how the route button
     * knows whose detail screen to open.
     */
    private MarkerTouchListener markerTouchHandler;
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    MapWrapperLayout mapWrapper;
    /**
     * Every marker added by the photo tasks; the camera-fit step builds its bounds from this list.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Backs the picker: picker position n maps to employees index n - 1, because position 0 is the
     * "Select" entry.
     */
    ArrayList<Employee> employees = new ArrayList<>();
    ArrayList<Employee> employeeList = new ArrayList<>();

    View rootView;

    //Renders the custom marker layout showing the given image (e.g. emp images) into a bitmap
    private Bitmap createMarkerBitmap(Bitmap bitmap) {
        // Inflated without a parent, so measuring with UNSPECIFIED below gives the layout's
        // natural size instead of a size imposed by a container.
        View customMarkerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_marker, null);
        CircleImageView markerImageView = (CircleImageView) customMarkerView.findViewById(R.id.imgProfile);
        try {
            markerImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Measure and layout must run before drawing; without them the measured size is 0 and
        // Bitmap.createBitmap rejects a zero width or height.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        // Any background drawable is painted onto the canvas first, then the whole view, including
        // the circular photo, is drawn on top.
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onRetry() {
        // Sends the same request again; a successful reply hides the retry screen through
        // onSuccess.
        fetchEmployeeStatus();

    }

    /* Creating layout for this fragment */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already holds; the inflated view is not attached here
        // because the fragment manager adds the returned view itself.
        container.removeAllViews();
        rootView = inflater.inflate(R.layout.fragment_team_tracking, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mapFragment != null) {
                // The map fragment is held by the activity's fragment manager, not a child
                // manager, so it survives this view unless removed here; any failure, such as a
                // missing activity or a commit after state is saved, is only printed.
                getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        setRetryVisible(false);
        // 44 is the request code passed in fetchEmployeeStatus; replies with other codes are
        // ignored.
        if (requestCode == 44) {
            AppUtils.dismissProgressDialog();
            Gson gson = new Gson();
            try {
                statusResponse = gson.fromJson(response, AllEmpODStatusResponse.class);
                // Removes entries whose latitude or longitude is null or empty; i-- makes the loop
                // check the element that shifted into slot i, e.g. removing A at index 0 sets i to
                // -1 and the next pass checks B at index 0.
                for (int i = 0; i < statusResponse.getEmployeeOutDoorStatus().size(); i++) {
                    if (statusResponse.getEmployeeOutDoorStatus().get(i).getLatitude() == null || statusResponse.getEmployeeOutDoorStatus().get(i).getLatitude().isEmpty() ||
                            statusResponse.getEmployeeOutDoorStatus().get(i).getLongitude() == null || statusResponse.getEmployeeOutDoorStatus().get(i).getLongitude().isEmpty()) {
                        statusResponse.getEmployeeOutDoorStatus().remove(i);
                        i--;
                    }
                }
                // Markers are drawn only on a success flag; otherwise the server message is shown
                // in a confirm dialog and an alert.
                if (statusResponse.isIsSuccess()) {
                    drawEmployeeMarkers();
                } else {
                    statusResponse.getMessage().equals("401");
                    AppUtils.showConfirmDialog(context, "Alert", statusResponse.getMessage(), "OK", null, new IndexListener() {
                        @Override
                        public void onTop(int index) {
                            ListenerHelper.notifyPrimary(this, index);
                        }

                        @Override
                        public void onNext(int index) {
                            ListenerHelper.notifySecondary(this, index);
                        }

                        @Override
                        public void onPrevious(int index) {
                            // The onPrevious choice closes the hosting activity.
                            getActivity().finish();
                        }
                    },0,false);
                    AppUtils.showAlert(context, statusResponse.getMessage());
                    AppUtils.dismissProgressDialog();
                }
            } catch (Exception e) {
                // Any parse or model error is only printed, so no markers are drawn and the retry
                // screen stays hidden.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        mapWrapper.setMap(googleMap, 89);
        // Fallback center used when no position has been saved; PREV_LAT_LNG holds a Gson-encoded
        // LatLng that onPostExecute writes.
        LatLng latLng = new LatLng(20.5937, 78.9629);
        String prevLatLng = AppConfig.getString("PREV_LAT_LNG", "");
        if (!prevLatLng.isEmpty()) {
            latLng = new Gson().fromJson(prevLatLng, LatLng.class);
        }
        // Gson returns null for a stored JSON null, in which case the camera is left where the map
        // put it.
        if (latLng != null) {
            float zoom = 6f;
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
            googleMap.clear();
            googleMap.moveCamera(cu);
        }
        // Built only once the map is ready, so getInfoContents must never run before onMapReady
        // has assigned these views.
        markerView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_map_marker, null);
        nameView = (TextView) markerView.findViewById(R.id.tvName);
        contactView = (TextView) markerView.findViewById(R.id.tvContact);
        addressView = (TextView) markerView.findViewById(R.id.tvAddress);
        timeView = (TextView) markerView.findViewById(R.id.tvTime);
        placeholderView = (TextView) markerView.findViewById(R.id.tvPlaceHolder);
        photoView = (ImageView) markerView.findViewById(R.id.imgPhoto);
        routeButton = (Button) markerView.findViewById(R.id.btnShowRoute);
        nameLayout = (LinearLayout) markerView.findViewById(R.id.loName);
        // The two drawables go to MarkerTouchListener with the route button; a tap opens the
        // detail screen for the marker last given to setMarker.
        markerTouchHandler = new MarkerTouchListener(routeButton, getResources().getDrawable(R.drawable.round_but_green_sel), getResources().getDrawable(R.drawable.round_but_red_sel)) {
            @Override
            protected void onMarkerTap(View s, Marker m) {
                Bundle bundle = new Bundle();
                // Each marker's tag is the EmployeeOutDoorstatus set in onPostExecute, so the cast
                // matches every marker this class adds.
                bundle.putString("emp_id", ((EmployeeOutDoorstatus) m.getTag()).getEmpId());
                bundle.putString("emp_name", ((EmployeeOutDoorstatus) m.getTag()).getEmpName());
                bundle.putBoolean("from_employee", false);
                AppUtils.startActivity(getActivity(), RemoteWorkGeoActivity.class, false, false, bundle);
            }
        };
        // The name area gets a listener whose tap action is empty, so a tap there only does what
        // MarkerTouchListener itself does.
        MarkerTouchListener nameTouch = new MarkerTouchListener(nameLayout, null, null) {
            @Override
            protected void onMarkerTap(View s, Marker m) {

            }
        };
        routeButton.setOnTouchListener(markerTouchHandler);
        nameLayout.setOnTouchListener(nameTouch);
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                // Names shorter than 40 characters are padded with trailing spaces to exactly 40
                // by %-40s; for example "ABC" becomes "ABC" plus 37 spaces. Longer names are shown
                // as they are.
                if (((EmployeeOutDoorstatus) marker.getTag()).getEmpName().length() < 40) {
                    nameView.setText(String.format("%-40s", ((EmployeeOutDoorstatus) marker.getTag()).getEmpName()));
                } else {
                    nameView.setText(((EmployeeOutDoorstatus) marker.getTag()).getEmpName());
                }
                addressView.setText(((EmployeeOutDoorstatus) marker.getTag()).getLocation());
                contactView.setText(((EmployeeOutDoorstatus) marker.getTag()).getMobile());
                timeView.setText(((EmployeeOutDoorstatus) marker.getTag()).getTime());
                markerTouchHandler.setMarker(marker);
                try {
                    // The image data is the Base64 JPEG stored by onPostExecute; decode errors are
                    // printed and leave the photo view unchanged.
                    byte[] decodedString = android.util.Base64.decode(((EmployeeOutDoorstatus) marker.getTag()).getImageData(), android.util.Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    photoView.setImageBitmap(decodedByte);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Registers the filled view with the wrapper for this marker before the map shows
                // it.
                mapWrapper.setMarkerView(marker, markerView);
                return markerView;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null makes the map draw its default frame around the view from
                // getInfoContents.
                return null;
            }
        });
        // Without a connection nothing is requested and the map stays at its initial camera
        // position.
        if (AppUtils.checkInternetConnection(context, false)) {
            fetchEmployeeStatus();
        }
    }

    /**
     * Shows exactly one of the retry screen and the content screen; showing the retry screen also
     * dismisses any shared progress dialog.
     */
    public void setRetryVisible(boolean retry) {
        if (retry) {
            AppUtils.dismissProgressDialog();
            retryScreen.setVisibility(View.VISIBLE);
            contentScreen.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentScreen.setVisibility(View.VISIBLE);
        }
    }

    public void fetchEmployeeStatus() {
        // Requests today's statuses, with the date formatted by DateFormats.dateFormat; the reply
        // comes back to onSuccess or onError with code 44.
        EssApi.getAllEmployeeOutDoorStatus(context, 44, DateFormats.dateFormat.format(new Date()), this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Cached for the later callbacks, which use it for dialogs, toasts and the connection
        // check.
        context = getActivity();
        FragmentActivity activity = getActivity();
        // Registers for search or menu events according to which activity hosts this fragment.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).setSearchListener(this);
        } else if (activity instanceof AttendanceActivity) {
            ((AttendanceActivity) activity).setListener(this);
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        spinner = (MySpinner) rootView.findViewById(R.id.mySpinner);
        // Reuses a map fragment already at R.id.map; otherwise it creates one and puts it in that
        // container.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapWrapper = (MapWrapperLayout) rootView.findViewById(R.id.map_relative_layout);
        // onMapReady runs once the map is available, and that is where the status request is first
        // sent.
        mapFragment.getMapAsync(this);
        retryScreen = (RetryScreen) rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        contentScreen = (ViewGroup) rootView.findViewById(R.id.loScreen);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.loMap);
        setRetryVisible(false);
        mapLayout.setVisibility(View.VISIBLE);
        employees = new ArrayList<>();
    }

    public void drawEmployeeMarkers() {
        // Removes markers from a previous draw before the new ones are added by the photo tasks.
        googleMap.clear();
        employeeList = new ArrayList<>();
        employees = new ArrayList<>();
        employeeList.addAll(statusResponse.getEmployeeList());
        employees.addAll(employeeList);
        // Picker entries in order: "Select", then "code - name" for each employee in employees
        // order.
        ArrayList<String> items = new ArrayList<>();
        items.add("Select");
        for (Employee employee : employees) {
            items.add(employee.getEmpCode() + " - " + employee.getEmpName());
        }
        spinner.setData(items);
        spinner.setOnItemSelectionListener(new ViewListener() {
            @Override
            public void onViewClicked(View view, int pos) {

            }

            @Override
            public void onViewUpdated(View view, int pos, String val, int id) {
                // Position 0 is the "Select" entry and is ignored. Position n opens employees[n - 1],
                // so position 3 opens the entry at index 2.
                if (pos > 0) {
                    openEmployeeDetail(pos - 1);
                }
            }
        });
        // The map area is hidden when no entry has coordinates.
        if (statusResponse.getEmployeeOutDoorStatus().size() > 0) {
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < statusResponse.getEmployeeOutDoorStatus().size(); i++) {
            // Each loop pass makes its own options object and pos value, so each task fills and
            // adds only its own entry's marker.
            final MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(Double.parseDouble(statusResponse.getEmployeeOutDoorStatus().get(i).getLatitude()),
                    Double.parseDouble(statusResponse.getEmployeeOutDoorStatus().get(i).getLongitude())));
            marker.title("You're here");
            final int pos = i;
            try {
                // A malformed image URL throws here and skips this employee's marker
                new URL(AppUtils.getServerUrl() + statusResponse.getEmployeeOutDoorStatus().get(i).getImageURL());
                // Each download runs on its own task and may finish in any order, so markers
                // appear in completion order rather than list order.
                class MarkerImageTask extends AsyncTask<String, Void, Bitmap> {
                    ProgressDialog progressDialog;

                    @Override
                    protected Bitmap doInBackground(String... params) {
                        // Returns null on URL or I/O errors; BitmapFactory.decodeStream can also
                        // return null for data it cannot decode.
                        String url = params[0];
                        try {
                            URL aURL = new URL(url);
                            URLConnection conn = aURL.openConnection();
                            InputStream is = conn.getInputStream();
                            Bitmap bm = BitmapFactory.decodeStream(is);
                            return bm;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        try {
                            // Anchors the icon at bottom-center (0.5, 1.0) so the bottom edge of
                            // the pin sits on the coordinate.
                            marker.anchor(0.5f, 1.0f);
                            marker.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(bitmap)));
                            // Re-encodes the photo as a JPEG at quality 100, then as NO_WRAP
                            // Base64, into its status entry so the info window can show it without
                            // downloading again.
                            if (bitmap != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            statusResponse.getEmployeeOutDoorStatus().get(pos).setImageData(android.util.Base64.encodeToString(byteArray, android.util.Base64.NO_WRAP));
                            }
                            Marker markerData = googleMap.addMarker(marker);
                            markerData.setTag(statusResponse.getEmployeeOutDoorStatus().get(pos));
                            markers.add(markerData);
                            // The camera is fitted when the last index's task finishes, using only
                            // the markers added by then; padding is 30% of screen width, e.g. 324
                            // px on a 1080 px wide screen.
                            if (pos == statusResponse.getEmployeeOutDoorStatus().size() - 1) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (Marker m : markers) {
                                    builder.include(m.getPosition());
                                }
                                final LatLngBounds bounds = builder.build();
                                final int width = getResources().getDisplayMetrics().widthPixels;
                                final int height = getResources().getDisplayMetrics().heightPixels;
                                final int padding = (int) (width * 0.30);
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                                googleMap.animateCamera(cu);
                            }
                            // Saved on every marker, so the stored center ends up at the last
                            // marker added.
                            AppConfig.putString("PREV_LAT_LNG", new Gson().toJson(marker.getPosition()));
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            // Each task shows its own indeterminate, cancelable dialog;
                            // onPostExecute dismisses it.
                            progressDialog = ProgressDialog.show(getContext(), "Loading data...", "Please wait...", true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                MarkerImageTask mit = new MarkerImageTask();
                // The download URL is the server base URL followed by the entry's image path.
                mit.execute(AppUtils.getServerUrl() + statusResponse.getEmployeeOutDoorStatus().get(i).getImageURL());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pos is an index into employees, the picker position minus 1; the target screen depends on
     * AppUtils.supportsApiVersion4.
     */
    public void openEmployeeDetail(int pos) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("emp_id", employees.get(pos).getEmpId());
        i.putExtras(bundle);
        bundle.putString("emp_id", employees.get(pos).getEmpId());
        bundle.putString("emp_name", employees.get(pos).getEmpName());
        bundle.putBoolean("from_employee", false);
        if (AppUtils.supportsApiVersion4()) {
            AppUtils.startActivity(getActivity(), RemoteWorkGeoActivity.class, false, false, bundle);
        } else {
            AppUtils.startActivity(getActivity(), OutdoorPunchActivityNew.class, false, false, bundle);
        }
    }

    @Override
    public void onError(int requestCode, VolleyError error) {
        // Any failure of the status request shows the retry screen, with a separate toast for
        // timeouts.
        if (requestCode == 44) {
            AppUtils.dismissProgressDialog();
            setRetryVisible(true);
            if (error instanceof TimeoutError) {
                AppUtils.showToast(context, "Request timed out", Toast.LENGTH_SHORT);
            } else {
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onMessageShown(String text) {

    }

    @Override
    public void onMenuItemClick(android.view.MenuItem item) {
        // Menu handling is delegated to MenuHelper with this fragment as context.
        MenuHelper.handleMenuItem(this, item);
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void onTitleChanged(String title) {

    }
}
