/*
 * Shows employees' outdoor-duty locations as photo markers on a map, plus an employee list that
 * can be searched by name from the host activity. initViews attaches the map fragment and
 * registers this fragment as the search listener. onMapReady then prepares the camera and the
 * shared marker popup, and starts the fetch. onSuccess parses the reply into the shared response
 * field, and showEmployeeMarkers downloads each employee photo in the background before adding
 * that employee's marker. Search callbacks filter the list, and tapping a result or a marker's
 * route button opens a per-employee screen with the same bundle keys.
 */
package com.calvoria.ess.fragments.outdoor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calvoria.ess.activities.NavigationOldActivity;
import com.calvoria.ess.activities.revamp.NavigationActivity;
import com.calvoria.ess.adapter.SearchMapAdapter;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.map.MapWrapperLayout;
import com.calvoria.ess.custom.map.MarkerTouchListener;
import com.calvoria.ess.listeners.MenuHelper;
import com.calvoria.ess.listeners.MenuListener;
import com.calvoria.ess.listeners.RefreshListener;
import com.calvoria.ess.model.Employee;
import com.calvoria.ess.model.EmployeeOutDoorstatus;
import com.calvoria.ess.model.response.AllEmpODStatusResponse;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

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
 * Serves as the map-ready callback, the API callback for request code 44, the retry-screen
 * listener and the search/menu listener of the hosting navigation activity.
 */
public class OutdoorStatusFragment extends Fragment implements OnMapReadyCallback, ApiCallback, RefreshListener, MenuListener {

    RecyclerView recyclerView;
    SearchMapAdapter adapter;
    Context context;
    AllEmpODStatusResponse response;
    ImageView photoView;
    RetryScreen retryScreen;
    ViewGroup contentLayout;
    LinearLayout mapContainer;
    View rootView;
    /**
     * Single popup view inflated in onMapReady and reused for every marker's info window; its
     * child views below are refilled each time a marker is opened.
     */
    private ViewGroup markerView;
    private TextView nameText;
    private TextView contactText;
    private TextView addressText;
    private TextView timeText;
    private TextView placeholderText;
    private Button routeButton;
    private LinearLayout nameContainer;
    /**
     * Kept as a field so getInfoContents can tell it which marker the popup currently belongs to
     * before the route button is tapped.
     */
    private MarkerTouchListener routeTouchListener;

    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    Activity navigationActivity;
    /**
     * Markers added so far, used to build the camera bounds once the last entry's image callback
     * arrives.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * allEmployees holds the full list from the last reply; visibleEmployees is the filtered
     * subset backing the adapter, and openEmployeeDetail indexes into it.
     */
    ArrayList<Employee> visibleEmployees = new ArrayList<>(), allEmployees = new ArrayList<>();
    MapWrapperLayout mapWrapper;

    /**
     * Renders the custom marker layout with the given photo into a bitmap so it can be used as a
     * marker icon; the local markerView here is a throwaway view, not the popup field.
     */
    private Bitmap createMarkerIcon(Bitmap userImage) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is only measured and drawn offscreen, never
        // attached to the window.
        View markerView = inflater.inflate(R.layout.view_custom_marker, null);
        CircleImageView markerImage = markerView.findViewById(R.id.imgProfile);
        try {
            markerImage.setImageBitmap(userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Convert markerView to bitmap
        markerView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the layout take its natural size; laying it out at that size is needed
        // before draw, or the view would paint at zero width and height.
        markerView.layout(0, 0, markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight());
        markerView.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Draws the layout's background drawable first, then the view itself, onto a fresh
        // ARGB_8888 canvas of the measured size.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = markerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        markerView.draw(canvas);

        return returnedBitmap;
    }

    @Override
    public void onRetry() {
        fetchOutdoorStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the host container already shows before this screen's layout is
        // inflated; attachToRoot is false because the fragment manager attaches the returned view.
        container.removeAllViews();
        this.rootView = inflater.inflate(R.layout.fragment_manage_od_new, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The map fragment lives in the activity's fragment manager rather than a child manager,
        // so it has to be removed here explicitly; otherwise initViews would find and reuse the
        // old instance next time.
        try {
            if (mapFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(int reqCode, String result) {
        setRetryVisible(false);
        // 44 is the request code passed by fetchOutdoorStatus, so only that reply is handled; the
        // progress dialog is closed before parsing.
        if (reqCode == 44) {
            AppUtils.dismissProgressDialog();
            try {
                response = new Gson().fromJson(result,
                        AllEmpODStatusResponse.class);
                // Drop entries that have no coordinates
                for (int a = 0; a < response.getEmployeeOutDoorStatus().size(); a++) {
                    // When an entry lacks a coordinate, it is removed and the index is stepped
                    // back, so the entry that shifts into the slot is checked too. For example,
                    // with [A without latitude, B], A is removed at a=0, a becomes -1, the loop
                    // increments it to 0, and B is checked.
                    if (response.getEmployeeOutDoorStatus().get(a).getLatitude() == null ||
                            response.getEmployeeOutDoorStatus().get(a).getLatitude().isEmpty() ||
                            response.getEmployeeOutDoorStatus().get(a).getLongitude() == null ||
                            response.getEmployeeOutDoorStatus().get(a).getLongitude().isEmpty()) {
                        response.getEmployeeOutDoorStatus().remove(a);
                        a--;
                    }
                }
                // Only a successful reply draws markers; otherwise the server message is shown as
                // an alert. Any parsing or drawing exception is caught below and only logged.
                if (response.isIsSuccess()) {
                    showEmployeeMarkers();
                } else {
                    response.getMessage().equals("401");
                    AppUtils.showAlert(context, response.getMessage());
                    AppUtils.dismissProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTitleChanged(String query) {
        filterEmployees(query);
    }

    @Override
    public void onMenuClosed() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("About");
        initViews();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Hands the map to the wrapper layout, which also receives the popup view per marker in
        // getInfoContents.
        mapWrapper.setMap(googleMap, 89);
        // Fallback camera centre, used only when no position was saved by an earlier marker load.
        LatLng latLng = new LatLng(20.5937, 78.9629);
        // PREV_LAT_LNG is written in the marker image callback as Gson JSON of a LatLng, so the
        // next map opens at zoom 6 around the last marker placed.
        String prevLatLng = AppConfig.getString("PREV_LAT_LNG", "");
        if (!prevLatLng.isEmpty()) {
            latLng = new Gson().fromJson(prevLatLng, LatLng.class);
        }
        if (latLng != null) {
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 6.0f);
            googleMap.clear();
            googleMap.moveCamera(center);
        }
        // Inflated once here, after the map exists, because getInfoContents returns this same view
        // for every marker.
        markerView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_map_marker, null);

        nameText = markerView.findViewById(R.id.tvName);
        contactText = markerView.findViewById(R.id.tvContact);
        addressText = markerView.findViewById(R.id.tvAddress);
        timeText = markerView.findViewById(R.id.tvTime);
        placeholderText = markerView.findViewById(R.id.tvPlaceHolder);
        photoView = markerView.findViewById(R.id.imgPhoto);
        routeButton = markerView.findViewById(R.id.btnShowRoute);
        nameContainer = markerView.findViewById(R.id.loName);
        // The two drawables are passed to MarkerTouchListener with the route button; on tap, the
        // listener opens the detail screen for the employee stored as the marker's tag.
        routeTouchListener = new MarkerTouchListener(routeButton, getResources().getDrawable(R.drawable.round_but_green_sel), getResources().getDrawable(R.drawable.round_but_red_sel)) {
            @Override
            protected void onMarkerTap(View view, Marker m) {
                Bundle bundle = new Bundle();
                bundle.putString("emp_id", ((EmployeeOutDoorstatus) m.getTag()).getEmpId());
                bundle.putString("emp_name", ((EmployeeOutDoorstatus) m.getTag()).getEmpName());
                bundle.putBoolean("from_employee", false);
                if (AppUtils.supportsApiVersion4()) {
                    AppUtils.startActivity(navigationActivity, RemoteWorkGeoActivity.class, false, false, bundle);
                } else {
                    AppUtils.startActivity(navigationActivity, OutdoorPunchActivityNew.class, false, false, bundle);
                }
            }
        };
        // Registered on the name row with no drawables and an empty tap action.
        MarkerTouchListener nameTouchListener = new MarkerTouchListener(nameContainer, null, null) {
            @Override
            protected void onMarkerTap(View view, Marker m) {

            }
        };
        routeButton.setOnTouchListener(routeTouchListener);
        nameContainer.setOnTouchListener(nameTouchListener);
        // getInfoWindow returns null, so the map keeps its default window frame and uses
        // getInfoContents only for the inner content. Every marker's tag must be an
        // EmployeeOutDoorstatus, as set in the image callback.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker m) {
                // Names shorter than 40 characters are right-padded with spaces to 40 by the
                // left-aligned format. For example, a 10-character name gets 30 trailing spaces,
                // which keeps the popup width steady; longer names are shown as they are.
                if (((EmployeeOutDoorstatus) m.getTag()).getEmpName().length() < 40) {
                    nameText.setText(String.format("%-40s", ((EmployeeOutDoorstatus) m.getTag()).getEmpName()));
                } else {
                    nameText.setText(((EmployeeOutDoorstatus) m.getTag()).getEmpName());
                }
                addressText.setText(((EmployeeOutDoorstatus) m.getTag()).getLocation());
                contactText.setText(((EmployeeOutDoorstatus) m.getTag()).getMobile());
                timeText.setText(((EmployeeOutDoorstatus) m.getTag()).getTime());
                // Points the route button's listener at this marker, so a later tap acts on the
                // employee whose popup is open.
                routeTouchListener.setMarker(m);
                try {
                    // The image data is the Base64 JPEG stored by the marker image callback. If
                    // the photo download failed, no data was set and decoding throws, so the
                    // caught exception leaves the previous photo in place.
                    byte[] decodedString = Base64.decode(((EmployeeOutDoorstatus) m.getTag()).getImageData(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    photoView.setImageBitmap(decodedByte);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mapWrapper.setMarkerView(m, markerView);
                return markerView;
            }

            @Override
            public View getInfoWindow(Marker m) {
                return null;
            }
        });
        // Offline, nothing is fetched until a retry triggers onRetry.
        if (AppUtils.checkInternetConnection(context, false)) {
            fetchOutdoorStatus();
        }
    }

    /**
     * true shows the retry screen and hides the content, also closing any open progress dialog;
     * false does the reverse.
     */
    public void setRetryVisible(boolean retValue) {
        if (retValue) {
            AppUtils.dismissProgressDialog();
            retryScreen.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            retryScreen.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for every employee's outdoor status for today's date, formatted with
     * DateFormats.dateFormat. The reply comes back through onSuccess or onError with request code
     * 44.
     */
    public void fetchOutdoorStatus() {
        EssApi.getAllEmployeeOutDoorStatus(context, 44, DateFormats.dateFormat.format(new Date()), this);
    }

    /**
     * Must run after onCreateView, because it reads views from rootView; context and
     * navigationActivity are both the hosting activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Either navigation shell hosts this screen (old: nav_manager_od, new: user tracking).
        context = getActivity();
        navigationActivity = getActivity();
        // Registers this fragment for search callbacks, so typing in the host's search box reaches
        // onTitleChanged or onMessageShown.
        if (navigationActivity instanceof NavigationActivity) {
            ((NavigationActivity) navigationActivity).setSearchListener(this);
        } else if (navigationActivity instanceof NavigationOldActivity) {
            ((NavigationOldActivity) navigationActivity).setSearchListener(this);
        }
        // Reuses a map fragment already in the R.id.map slot, and creates and commits a new one
        // only when none is found.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapWrapper = rootView.findViewById(R.id.map_relative_layout);
        // The map is delivered asynchronously to onMapReady, which also triggers the first fetch.
        mapFragment.getMapAsync(this);
        retryScreen = rootView.findViewById(R.id.retryScreen);
        retryScreen.setOnRetryClickListener(this);
        contentLayout = rootView.findViewById(R.id.loScreen);
        mapContainer = rootView.findViewById(R.id.loMap);
        setRetryVisible(false);
        mapContainer.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(R.id.rv);
        visibleEmployees = new ArrayList<>();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the map and the search list from the response field; googleMap must already be set
     * by onMapReady.
     */
    public void showEmployeeMarkers() {
        googleMap.clear();
        allEmployees = new ArrayList<>();
        visibleEmployees = new ArrayList<>();
        // The searchable list comes from the reply's employee list, separate from the
        // outdoor-status entries that become markers.
        allEmployees.addAll(response.getEmployeeList());
        visibleEmployees.addAll(allEmployees);
        setupList();
        // The map container is hidden when no entry with coordinates survived the filtering in
        // onSuccess.
        if (response.getEmployeeOutDoorStatus().size() > 0) {
            mapContainer.setVisibility(View.VISIBLE);
        } else {
            mapContainer.setVisibility(View.GONE);
        }
        // Each entry gets its own background image download, and its marker appears only when that
        // download's callback runs, so markers can be added out of order.
        for (int a = 0; a < response.getEmployeeOutDoorStatus().size(); a++) {
            final MarkerOptions markerOptions = new MarkerOptions();
            // The coordinates were already checked for null and empty, but a non-numeric string
            // throws here, outside the try below; that ends the loop and is caught in onSuccess.
            markerOptions.position(new LatLng(Double.parseDouble(response.getEmployeeOutDoorStatus().get(a).getLatitude()),
                    Double.parseDouble(response.getEmployeeOutDoorStatus().get(a).getLongitude())));
            markerOptions.title("You're here");
            try {
                // Skips the entry when the image URL is malformed
                URL url = new URL(AppUtils.getServerUrl() + response.getEmployeeOutDoorStatus().get(a).getImageURL());
                // pos and markerOptions are captured per iteration, so each async callback updates
                // and tags the right entry.
                final int pos = a;
                // Local AsyncTask that downloads one photo off the main thread, then builds and
                // adds the marker on the main thread in onPostExecute.
                class MarkerImageLoader extends AsyncTask<String, Void, Bitmap> {
                    ProgressDialog progressDialog;

                    /**
                     * Returns the decoded bitmap, or null when the URL is malformed, the
                     * connection fails or the stream is not an image.
                     */
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        try {
                            URL imageUrl = new URL(params[0]);
                            URLConnection imageUrlConnection = imageUrl.openConnection();
                            InputStream inputStream = imageUrlConnection.getInputStream();
                            return BitmapFactory.decodeStream(inputStream);
                        } catch (MalformedURLException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return null;
                    }

                    /**
                     * Runs on the main thread with the downloaded image, possibly null.
                     */
                    @Override
                    protected void onPostExecute(final Bitmap image) {
                        super.onPostExecute(image);
                        try {
                            // Anchors the icon at its bottom centre, so the pin's tip sits on the
                            // coordinate.
                            markerOptions.anchor(0.5f, 1.0f);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(image)));
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Stores the photo as a Base64 JPEG at quality 100 on the status
                            // entry, where getInfoContents decodes it for the popup.
                            if (image != null) {
                                image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                byte[] byteArray = stream.toByteArray();
                                response.getEmployeeOutDoorStatus().get(pos).setImageData(Base64.encodeToString(byteArray, Base64.NO_WRAP));
                            }
                            // The tag links the marker back to its status entry for the popup and
                            // the route-button tap.
                            Marker marker = googleMap.addMarker(markerOptions);
                            marker.setTag(response.getEmployeeOutDoorStatus().get(pos));
                            markers.add(marker);
                            // Fits the camera when the callback for the last index arrives, using
                            // the markers added by then. Padding is 30% of screen width; for
                            // example, a 1080 px wide screen gives 324 px.
                            if (pos == response.getEmployeeOutDoorStatus().size() - 1) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (Marker marker1 : markers) {
                                    builder.include(marker1.getPosition());
                                }
                                LatLngBounds bounds = builder.build();
                                int width = getResources().getDisplayMetrics().widthPixels;
                                int height = getResources().getDisplayMetrics().heightPixels;
                                CameraUpdate padding = CameraUpdateFactory.newLatLngBounds(bounds, (int) (width * 0.30));

                                googleMap.animateCamera(padding);
                            }
                            // Saves this marker's position as the start point for the next
                            // onMapReady.
                            AppConfig.putString("PREV_LAT_LNG", new Gson().toJson(markerOptions.getPosition()));
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * Shows a cancelable, indeterminate dialog per download, which onPostExecute
                     * dismisses.
                     */
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            progressDialog = ProgressDialog.show(navigationActivity, "Loading data...", "Please wait...", true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs with the same server URL plus image path that was validated above.
                new MarkerImageLoader().execute(AppUtils.getServerUrl() + response.getEmployeeOutDoorStatus().get(a).getImageURL());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMessageShown(String query) {
        filterEmployees(query);
    }

    /**
     * Called with an index into visibleEmployees, so it must match the list last passed to
     * setupList. It then hides the search results and, on the newer navigation activity, collapses
     * the search box.
     */
    public void openEmployeeDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("emp_id", visibleEmployees.get(position).getEmpId());
        intent.putExtras(bundle);
        bundle.putString("emp_id", visibleEmployees.get(position).getEmpId());
        bundle.putString("emp_name", visibleEmployees.get(position).getEmpName());
        bundle.putBoolean("from_employee", false);
        // Depending on AppUtils.supportsApiVersion4(), opens either RemoteWorkGeoActivity or
        // OutdoorPunchActivityNew with the emp_id, emp_name and from_employee bundle.
        if (AppUtils.supportsApiVersion4()) {
            AppUtils.startActivity(navigationActivity, RemoteWorkGeoActivity.class, false, false, bundle);
        } else {
            AppUtils.startActivity(navigationActivity, OutdoorPunchActivityNew.class, false, false, bundle);
        }
        recyclerView.setVisibility(View.GONE);
        if (navigationActivity instanceof NavigationActivity) {
            ((NavigationActivity) navigationActivity).collapseSearch();
        }
    }

    /**
     * Case-insensitive substring match on names after trimming the query. An empty or blank query
     * matches every employee, since any string contains the empty string.
     */
    public void filterEmployees(String query) {
        visibleEmployees = new ArrayList<>();
        for (int a = 0; a < allEmployees.size(); a++) {
            // Results are shown right away; onMenuClosed hides them again.
            if (allEmployees.get(a).getEmpName().toLowerCase().contains(query.trim().toLowerCase())) {
                visibleEmployees.add(allEmployees.get(a));
            }
        }
        setupList();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles failures of the code-44 request by showing the retry screen, whose retry calls
     * fetchOutdoorStatus again.
     */
    @Override
    public void onError(int reqCode, VolleyError error) {
        if (reqCode == 44) {
            AppUtils.dismissProgressDialog();
            setRetryVisible(true);
            // Timeouts get their own message; every other Volley error shares one generic message.
            if (error instanceof TimeoutError) {
                AppUtils.showToast(context, "Request timed out", Toast.LENGTH_SHORT);
            } else {
                AppUtils.showToast(context, "Technical error, please try after sometime", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds a fresh adapter around the current visibleEmployees, passing this fragment so a row
     * tap can call back with a position.
     */
    public void setupList() {
        adapter = new SearchMapAdapter(context, visibleEmployees, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Delegates menu handling to MenuHelper with this fragment as the target.
     */
    @Override
    public void onMenuItemClick(MenuItem item) {
        MenuHelper.handleMenuItem(this, item);
    }
}
