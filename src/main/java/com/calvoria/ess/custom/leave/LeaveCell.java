/*
 * Card showing one leave balance: the type, the opening, closing and consumed values, and a
 * progress bar for consumed as a percentage of opening. Values come either from XML attributes
 * read in the constructor or from setData with a dashboard leave record. Both paths end in
 * refresh, which redraws the texts and picks smaller fonts for longer strings. The views must be
 * found before loadAttributes runs, because every attribute it reads calls refresh.
 */
package com.calvoria.ess.custom.leave;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.marker.Marker;
import com.calvoria.ess.model.response.DashboardDataResponse;

public class LeaveCell extends CardView {
    Context context;
    View rootView;

    TextView closingView;
    TextView openingView;
    TextView consumedView;
    TextView dividerView;
    TextView typeView;
    ProgressBar progressBar;

    RippleView rippleView;

    /**
     * Values are kept as strings so they are shown exactly as given; refresh parses opening and
     * consumed only to compute the progress bar.
     */
    String closing = "0";
    String opening = "0";
    String consumed = "0";
    String type = "";

    public LeaveCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_leave_cell, this, true);

        closingView=(TextView) rootView.findViewById(R.id.tvClosing);
        openingView=(TextView) rootView.findViewById(R.id.tvOpening);
        consumedView=(TextView) rootView.findViewById(R.id.tvProgress);
        dividerView=(TextView) rootView.findViewById(R.id.tvDivider);
        typeView=(TextView) rootView.findViewById(R.id.tvType);
        progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);

        rippleView = (RippleView) rootView.findViewById(R.id.rpl);
        rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
            }
        });
        loadAttributes(context, attrs);
    }

    public void setClickListener(final Marker marker) {
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The loop below visits only attributes actually set in XML, so unset ones keep their
        // initial field values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeaveCell);

        // The case numbers are positions in R.styleable.LeaveCell, so reordering that array
        // changes which field each attribute fills.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    closing = a.getString(attr);
                    // refresh runs after each attribute, so earlier calls draw with partly filled
                    // fields and only the last one sees them all.
                    refresh();
                    break;
                case 1:
                    consumed = a.getString(attr);
                    refresh();
                    break;
                case 2:
                    opening = a.getString(attr);
                    refresh();
                    break;
                case 3:
                    type = a.getString(attr);
                    refresh();
                    break;
            }
        }
        // Returns the TypedArray to the system pool; it must not be read after this.
        a.recycle();
    }

    public void refresh() {
        double opn = 0;
        double cns = 0;
        // Parse failures are swallowed. Opening is parsed first, so if it fails both values stay
        // 0; if only consumed fails, opn keeps its parsed value and cns stays 0.
        try {
            opn = Double.parseDouble(opening);
            cns = Double.parseDouble(consumed);
        } catch (Exception e) {
        }

        // Example: opening 20 and consumed 5 give 5*100/20 = 25. This is double division, so
        // opening 0 yields NaN, cast to 0, when consumed is 0, and Infinity, cast to
        // Integer.MAX_VALUE, when consumed is positive; setProgress then clamps the value to the
        // bar's range, and fractions are truncated.
        int value = (int) ((cns * 100 / opn));

        typeView.setText(type);
        closingView.setText(closing);
        openingView.setText(opening);
        consumedView.setText(consumed);
        progressBar.setProgress(value);


        // work on size of values
        int length = closingView.getText().length() + openingView.getText().length() + dividerView.getText().length();
        // Opening, closing and divider share one size picked from their combined length: up to 8
        // characters keep _13ssp, 9 to 10 use _11ssp, 11 to 12 use _9ssp, and more than 12 use
        // _8ssp; for example, a total of 11 picks _9ssp.
        int size = context.getResources().getDimensionPixelSize(R.dimen._13ssp);
        if(length > 12) {
            size = context.getResources().getDimensionPixelSize(R.dimen._8ssp);
        } else if(length > 10) {
            size = context.getResources().getDimensionPixelSize(R.dimen._9ssp);
        } else if(length > 8) {
            size = context.getResources().getDimensionPixelSize(R.dimen._11ssp);
        }

        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies them without
        // scaling them a second time.
        openingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        closingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        dividerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);


        // Consumed is sized by its own length: up to 1 character _17ssp, 2 _15ssp, 3 _13ssp, 4
        // _11ssp, and more than 4 _9ssp; for example, "12.5" has 4 characters and gets _11ssp.
        size = context.getResources().getDimensionPixelSize(R.dimen._17ssp);

        length = consumedView.getText().length();
        if(length > 4) {
            size = context.getResources().getDimensionPixelSize(R.dimen._9ssp);
        } else if(length > 3) {
            size = context.getResources().getDimensionPixelSize(R.dimen._11ssp);
        } else if(length > 2) {
            size = context.getResources().getDimensionPixelSize(R.dimen._13ssp);
        } else if(length > 1) {
            size = context.getResources().getDimensionPixelSize(R.dimen._15ssp);
        }
        consumedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // end of work on size of values



        // work on size of type
        size = context.getResources().getDimensionPixelSize(R.dimen._20ssp);
        // Type text up to 4 characters keeps _20ssp; lengths 5, 6, 7 and 8 step down through
        // _16ssp, _14ssp, _12ssp and _10ssp, and anything longer gets _9ssp.
        length = typeView.getText().length();

        if(length > 8) {
            size = context.getResources().getDimensionPixelSize(R.dimen._9ssp);
        } else if(length > 7) {
            size = context.getResources().getDimensionPixelSize(R.dimen._10ssp);
        } else if(length > 6) {
            size = context.getResources().getDimensionPixelSize(R.dimen._12ssp);
        } else if(length > 5) {
            size = context.getResources().getDimensionPixelSize(R.dimen._14ssp);
        } else if(length > 4) {
            size = context.getResources().getDimensionPixelSize(R.dimen._16ssp);
        }
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // end of work on size of type

    }

    public void setData(DashboardDataResponse.DashboardLeave leave) {
        // All four fields are replaced before a single refresh, so no mix of old and new values is
        // drawn in between.
        this.type = leave.getType();
        this.opening = leave.getOpening();
        this.closing = leave.getClosing();
        this.consumed = leave.getConsumed();

        refresh();
    }
}
