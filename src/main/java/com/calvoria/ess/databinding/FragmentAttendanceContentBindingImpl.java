/*
 * Binds the attendance content layout, a 47-slot view tree, to the base class
 * RecyclerScreenBinding. Slots 0 to 4 are the root ConstraintLayout and four tagged LinearLayout
 * containers, slots 5 to 19 are fifteen included dashboard cell layouts each bound as a
 * DetailsBinding, and slots 20 to 46 are views found by id and passed to the super constructor.
 * The cells are registered as contained bindings, and executeBindings, hasPendingBindings and
 * invalidateAll each handle this binding's flag and then cells 1 to 15 in order.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class FragmentAttendanceContentBindingImpl extends RecyclerScreenBinding {

  /**
   * For each container slot, lists which dummy_dashboard_cell includes it holds and the slots
   * where their bindings land.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the same 47 slots that mapBindings uses.
    sIncludes = new ViewDataBinding.IncludedLayouts(47);
    // Container slot 1 gets two cells at slots 5 and 6; the name, slot and layout arrays are
    // parallel, so their i-th entries describe one include.
    sIncludes.setIncludes(1, new String[] {"dummy_dashboard_cell", "dummy_dashboard_cell"},
        new int[] {5, 6}, new int[] {R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell});
    // Container slot 2 holds six cells, at slots 7 to 12.
    sIncludes.setIncludes(2,
        new String[] {"dummy_dashboard_cell", "dummy_dashboard_cell", "dummy_dashboard_cell",
            "dummy_dashboard_cell", "dummy_dashboard_cell", "dummy_dashboard_cell"},
        new int[] {7, 8, 9, 10, 11, 12},
        new int[] {R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell,
            R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell,
            R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell});
    // Slot 3 holds two cells at 13 and 14, and slot 4 below holds five at 15 to 19, fifteen cells
    // in all.
    sIncludes.setIncludes(3, new String[] {"dummy_dashboard_cell", "dummy_dashboard_cell"},
        new int[] {13, 14}, new int[] {R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell});
    sIncludes.setIncludes(4,
        new String[] {"dummy_dashboard_cell", "dummy_dashboard_cell", "dummy_dashboard_cell",
            "dummy_dashboard_cell", "dummy_dashboard_cell"},
        new int[] {15, 16, 17, 18, 19},
        new int[] {R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell,
            R.layout.dummy_dashboard_cell, R.layout.dummy_dashboard_cell,
            R.layout.dummy_dashboard_cell});
    // Ids take slots 20 to 46, and all 27 of these views go to the super constructor; slots 0 to
    // 19 are not found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.retryScreen, 20);
    sViewsWithIds.put(R.id.loScreen, 21);
    sViewsWithIds.put(R.id.loContent, 22);
    sViewsWithIds.put(R.id.loInOut, 23);
    sViewsWithIds.put(R.id.lblTodayFirst, 24);
    sViewsWithIds.put(R.id.lblIN, 25);
    sViewsWithIds.put(R.id.tvTimeIn, 26);
    sViewsWithIds.put(R.id.pBarIn, 27);
    sViewsWithIds.put(R.id.rplStartDay, 28);
    sViewsWithIds.put(R.id.tvStartDay, 29);
    sViewsWithIds.put(R.id.lblTodayLast, 30);
    sViewsWithIds.put(R.id.lblOut, 31);
    sViewsWithIds.put(R.id.tvTimeOut, 32);
    sViewsWithIds.put(R.id.pBarOut, 33);
    sViewsWithIds.put(R.id.rplEndDay, 34);
    sViewsWithIds.put(R.id.tvEndDay, 35);
    sViewsWithIds.put(R.id.loTop, 36);
    sViewsWithIds.put(R.id.rplMonthYear, 37);
    sViewsWithIds.put(R.id.tvMonthYear, 38);
    sViewsWithIds.put(R.id.loCells, 39);
    sViewsWithIds.put(R.id.rvCells, 40);
    sViewsWithIds.put(R.id.loLeaves, 41);
    sViewsWithIds.put(R.id.tvOpening, 42);
    sViewsWithIds.put(R.id.rvLeaveList, 43);
    sViewsWithIds.put(R.id.loHolidays, 44);
    sViewsWithIds.put(R.id.rvHolidayList, 45);
    sViewsWithIds.put(R.id.shimmerView, 46);
  }

  /**
   * Fills the 47-slot array from the inflated root and passes it to the private constructor.
   */
  public FragmentAttendanceContentBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes,
        sViewsWithIds));
  }

  private FragmentAttendanceContentBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order: bindings[25] (id lblIN) comes
    // first and bindings[32] (id tvTimeOut) last. Each cast must match the layout's view type,
    // such as slot 21 (id loScreen) as MySwipeToRefresh and slot 36 (id loTop) as RelativeLayout,
    // or construction throws ClassCastException.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[25],
        (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[24],
        (android.widget.TextView) bindings[30], (android.widget.LinearLayout) bindings[39],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[22],
        (android.widget.LinearLayout) bindings[44], (android.widget.LinearLayout) bindings[23],
        (android.widget.LinearLayout) bindings[41],
        (com.calvoria.ess.custom.swiperefresh.MySwipeToRefresh) bindings[21],
        (android.widget.RelativeLayout) bindings[36], (android.widget.ProgressBar) bindings[27],
        (android.widget.ProgressBar) bindings[33], (com.calvoria.ess.custom.RetryScreen) bindings[20],
        (com.andexert.library.RippleView) bindings[34],
        (com.andexert.library.RippleView) bindings[37],
        (com.andexert.library.RippleView) bindings[28],
        (androidx.recyclerview.widget.RecyclerView) bindings[40],
        (androidx.recyclerview.widget.RecyclerView) bindings[45],
        (androidx.recyclerview.widget.RecyclerView) bindings[43],
        (com.facebook.shimmer.ShimmerFrameLayout) bindings[46], (android.widget.TextView) bindings[35],
        (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[42],
        (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[26],
        (android.widget.TextView) bindings[32]);
    // Root and container views go into private fields and have their lookup tags cleared once
    // mapped.
    this.rootLayout = ((ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.loInContainer = ((LinearLayout) bindings[1]);
    this.loInContainer.setTag(null);
    // Each cell binding is registered with setContainedBinding right after it is read, so all
    // fifteen link to this binding as their container.
    this.dashboardCell1 = ((DetailsBinding) bindings[5]);
    setContainedBinding(this.dashboardCell1);
    this.dashboardCell2 = ((DetailsBinding) bindings[6]);
    setContainedBinding(this.dashboardCell2);
    this.loOutContainer = ((LinearLayout) bindings[2]);
    this.loOutContainer.setTag(null);
    this.dashboardCell3 = ((DetailsBinding) bindings[7]);
    setContainedBinding(this.dashboardCell3);
    this.dashboardCell4 = ((DetailsBinding) bindings[8]);
    setContainedBinding(this.dashboardCell4);
    this.dashboardCell5 = ((DetailsBinding) bindings[9]);
    setContainedBinding(this.dashboardCell5);
    this.dashboardCell6 = ((DetailsBinding) bindings[10]);
    setContainedBinding(this.dashboardCell6);
    this.dashboardCell7 = ((DetailsBinding) bindings[11]);
    setContainedBinding(this.dashboardCell7);
    this.dashboardCell8 = ((DetailsBinding) bindings[12]);
    setContainedBinding(this.dashboardCell8);
    this.loLeaves = ((LinearLayout) bindings[3]);
    this.loLeaves.setTag(null);
    this.dashboardCell9 = ((DetailsBinding) bindings[13]);
    setContainedBinding(this.dashboardCell9);
    this.dashboardCell10 = ((DetailsBinding) bindings[14]);
    setContainedBinding(this.dashboardCell10);
    this.loHolidays = ((LinearLayout) bindings[4]);
    this.loHolidays.setTag(null);
    this.dashboardCell11 = ((DetailsBinding) bindings[15]);
    setContainedBinding(this.dashboardCell11);
    this.dashboardCell12 = ((DetailsBinding) bindings[16]);
    setContainedBinding(this.dashboardCell12);
    this.dashboardCell13 = ((DetailsBinding) bindings[17]);
    setContainedBinding(this.dashboardCell13);
    this.dashboardCell14 = ((DetailsBinding) bindings[18]);
    setContainedBinding(this.dashboardCell14);
    this.dashboardCell15 = ((DetailsBinding) bindings[19]);
    setContainedBinding(this.dashboardCell15);
    // These two calls must come after every cell field is assigned, because invalidateAll calls
    // each cell's invalidateAll and would hit a still-null final field if run earlier.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // Cells run after this binding's flag is cleared, in order 1 to 15, each applying its own
    // pending bindings.
    ViewDataBinding.executeBindingsOn(dashboardCell1);
    ViewDataBinding.executeBindingsOn(dashboardCell2);
    ViewDataBinding.executeBindingsOn(dashboardCell3);
    ViewDataBinding.executeBindingsOn(dashboardCell4);
    ViewDataBinding.executeBindingsOn(dashboardCell5);
    ViewDataBinding.executeBindingsOn(dashboardCell6);
    ViewDataBinding.executeBindingsOn(dashboardCell7);
    ViewDataBinding.executeBindingsOn(dashboardCell8);
    ViewDataBinding.executeBindingsOn(dashboardCell9);
    ViewDataBinding.executeBindingsOn(dashboardCell10);
    ViewDataBinding.executeBindingsOn(dashboardCell11);
    ViewDataBinding.executeBindingsOn(dashboardCell12);
    ViewDataBinding.executeBindingsOn(dashboardCell13);
    ViewDataBinding.executeBindingsOn(dashboardCell14);
    ViewDataBinding.executeBindingsOn(dashboardCell15);
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks this binding's own flag first, then returns true at the first cell with pending work
    // and skips the rest; false only when all sixteen checks fail.
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (dashboardCell1.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell2.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell3.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell4.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell5.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell6.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell7.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell8.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell9.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell10.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell11.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell12.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell13.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell14.hasPendingBindings()) {
      return true;
    }
    if (dashboardCell15.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Sets this binding's flag to 1, invalidates each cell, then requests one rebind for this
    // binding.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    dashboardCell1.invalidateAll();
    dashboardCell2.invalidateAll();
    dashboardCell3.invalidateAll();
    dashboardCell4.invalidateAll();
    dashboardCell5.invalidateAll();
    dashboardCell6.invalidateAll();
    dashboardCell7.invalidateAll();
    dashboardCell8.invalidateAll();
    dashboardCell9.invalidateAll();
    dashboardCell10.invalidateAll();
    dashboardCell11.invalidateAll();
    dashboardCell12.invalidateAll();
    dashboardCell13.invalidateAll();
    dashboardCell14.invalidateAll();
    dashboardCell15.invalidateAll();
    requestRebind();
  }

  /**
   * Begins with every bit set until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  /**
   * Slot 1 container, parent of cells 1 and 2.
   */
  private final LinearLayout loInContainer;

  /**
   * Fields dashboardCell1 to dashboardCell15 follow slots 5 to 19 in order.
   */
  private final DetailsBinding dashboardCell1;

  private final DetailsBinding dashboardCell2;

  /**
   * Slot 2 container, parent of cells 3 to 8.
   */
  private final LinearLayout loOutContainer;

  private final DetailsBinding dashboardCell3;

  private final DetailsBinding dashboardCell4;

  private final DetailsBinding dashboardCell5;

  private final DetailsBinding dashboardCell6;

  private final DetailsBinding dashboardCell7;

  private final DetailsBinding dashboardCell8;

  /**
   * Holds slot 3, the container of cells 9 and 10, not slot 41, the view with id loLeaves that
   * goes to the super constructor.
   */
  private final LinearLayout loLeaves;

  private final DetailsBinding dashboardCell9;

  private final DetailsBinding dashboardCell10;

  /**
   * Holds slot 4, the container of cells 11 to 15, not slot 44, the view with id loHolidays passed
   * up.
   */
  private final LinearLayout loHolidays;

  private final DetailsBinding dashboardCell11;

  private final DetailsBinding dashboardCell12;

  private final DetailsBinding dashboardCell13;

  private final DetailsBinding dashboardCell14;

  private final DetailsBinding dashboardCell15;

  /**
   * Returning false tells the caller the variable id was not accepted.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so no BR id is bound here.
    return false;
  }

  /**
   * Returning false means no change notification triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered.
    return false;
  }
}
