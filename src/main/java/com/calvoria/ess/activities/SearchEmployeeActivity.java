/*
 * Lets the user pick one employee from a list handed over in the launching intent, narrowing it by
 * a case-insensitive name search, and returns the chosen employee's id as the activity result.
 * onCreate sets the layout and calls setupViews, which reads "employees_list", copies it into
 * filteredEmployees and shows it. Each query change rebuilds filteredEmployees from the full
 * employees list and then rebuilds the adapter. A tap's position is looked up in
 * filteredEmployees, so the rows shown and that list must always be refreshed together.
 */
package com.calvoria.ess.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.adapter.SearchEmployeeAdapter;
import com.calvoria.ess.custom.ItemClickSupport;
import com.calvoria.ess.model.Employee;

import java.util.ArrayList;

public class SearchEmployeeActivity extends Activity {

    RecyclerView rv;
    Context activityContext;

    SearchEmployeeAdapter employeeAdapter;

    SearchView searchView;

    /**
     * Full list from the intent; filtering reads it but never changes it.
     */
    ArrayList<Employee> employees = new ArrayList<>();
    /**
     * Currently visible subset; click positions index into this list, not into employees.
     */
    ArrayList<Employee> filteredEmployees = new ArrayList<>();

    public void setupViews() {

        activityContext = this;
        searchView = findViewById(R.id.searchView);

        rv = findViewById(R.id.rv);

        ItemClickSupport.attach(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                returnSelectedEmployee(position);
            }
        });

        // Assumes the intent carries extras and that "employees_list" holds a serializable
        // ArrayList of Employee.
        employees = (ArrayList<Employee>) getIntent().getExtras().getSerializable("employees_list");

        // A separate copy, so later filtering can replace it without touching employees.
        filteredEmployees = new ArrayList<>();
        filteredEmployees.addAll(employees);

        refreshList();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter first, then refresh, so the new adapter is built from the updated list.
                filterEmployees(newText);
                refreshList();
                return false;
            }
        });
    }

    public void returnSelectedEmployee(int position) {

        Intent returnIntent = new Intent();

        Bundle bundle = new Bundle();
        // Position is relative to the filtered rows. With employees Anna, Bob and Dana and the
        // query "an", the rows are Anna and Dana, so position 1 returns Dana's id, not Bob's.
        bundle.putString("emp_id", filteredEmployees.get(position).getEmpId());

        returnIntent.putExtras(bundle);

        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }

    public void filterEmployees(String newText) {

        // A new list object each time, so the current adapter keeps showing the old list until
        // refreshList swaps in a new adapter.
        filteredEmployees = new ArrayList<>();

        for (int i = 0; i < employees.size(); i++) {

            // The query is trimmed and lower-cased, then matched as a substring of the lower-cased
            // name. "  Ro " becomes "ro" and matches "Robert" and "Caro". An empty or blank query
            // matches every employee because contains("") is true.
            if (employees.get(i).getEmpName().toLowerCase().contains(newText.trim().toLowerCase())) {
                filteredEmployees.add(employees.get(i));
            }
        }
    }

    public void refreshList() {
        // A fresh adapter and layout manager are built on every refresh rather than updating the
        // existing adapter.
        employeeAdapter = new SearchEmployeeAdapter(activityContext, filteredEmployees, this);
        rv.setLayoutManager(new LinearLayoutManager(activityContext));
        rv.setAdapter(employeeAdapter);
        employeeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_employee);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setupViews();
    }
}
