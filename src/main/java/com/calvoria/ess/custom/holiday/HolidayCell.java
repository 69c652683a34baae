/*
 * Compound view that inflates a holiday card into itself and shows a holiday's date, day and
 * month, a month header colored by holiday type, and an optional picture. setModel shortens the
 * names and calls refresh, which copies the model into the views and starts the image load. The
 * constructor runs refresh once on an empty Holiday. The picture stays hidden until Glide delivers
 * a bitmap, and the previous load is cleared first.
 */
package com.calvoria.ess.custom.holiday;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.calvoria.ess.R;
import com.calvoria.ess.model.response.DashboardDataResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

public class HolidayCell extends LinearLayout {
    Context context;
    View rootView;

    TextView monthView,dateView,dayView;
    RippleView ripple;
    CircleImageView image;
    DashboardDataResponse.Holiday holiday = new DashboardDataResponse.Holiday();
    Calendar calendar;
    /**
     * The last image load, cleared before the next so that a late bitmap can't land on a cell that
     * now shows another holiday.
     */
    com.bumptech.glide.request.target.CustomTarget<Bitmap> imageTarget;

    public HolidayCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated layout a child of this LinearLayout, so the ids
        // below are looked up inside it.
        rootView = inflater.inflate(R.layout.custom_holiday_cell, this, true);

        monthView = rootView.findViewById(R.id.tvMonth);
        dateView = rootView.findViewById(R.id.tvDate);
        dayView = rootView.findViewById(R.id.tvDay);
        ripple = rootView.findViewById(R.id.rpl);
        image = rootView.findViewById(R.id.imgHoliday);
        calendar = Calendar.getInstance();
        refresh();
    }

    private void refresh() {
        dateView.setText(holiday.getDate());
        dayView.setText(holiday.getDay());
        monthView.setText(holiday.getMonth());
        // Type "w" in any case selects the blue top border; every other type selects green.
        if(holiday.getType().equalsIgnoreCase("w")){
            monthView.setBackground(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.box_border_holiday_top_blue));
        }else{
            monthView.setBackground(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.box_border_holiday_top_green));
        }

        setImage(holiday.getImage());
    }
    public void setDate(Date date){
        calendar.setTime(date);
        refresh();
    }

    public void setImage(String path){
        // Hidden first so the last holiday's picture does not show while the new one loads, or at
        // all when the path is empty or the load fails.
        image.setVisibility(GONE);
        if (imageTarget != null) {
            com.bumptech.glide.Glide.with(context).clear(imageTarget);
        }
        // Null or empty paths skip loading and leave the picture hidden; with both disk and memory
        // caches skipped, each call fetches the image again.
        if (path != null && !path.isEmpty()) {
            // Load the image as a bitmap and show the view once it is ready
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            image.setImageBitmap(resource);
                            image.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Glide may reuse the bitmap once the load is cleared, so the view
                            // drops it here and takes the placeholder instead.
                            image.setImageDrawable(placeholder);
                        }

                        // A failed load leaves the view hidden, as set at the start of setImage.
                        @Override
                        public void onLoadFailed(Drawable placeholder) {

                        }
                    });
        }
    }

    public void setModel(DashboardDataResponse.Holiday holiday) {
        this.holiday = holiday;
        // Names longer than three letters are cut and upper-cased, so "Wednesday" becomes "WED",
        // while "May" is kept as given. The caller's object is changed in place, so a second call
        // leaves it as it is.
        if(holiday.getDay()!=null && holiday.getDay().length()>3){
            holiday.setDay(holiday.getDay().substring(0,3).toUpperCase());
        }
        if(holiday.getMonth()!=null && holiday.getMonth().length()>3){
            holiday.setMonth(holiday.getMonth().substring(0,3).toUpperCase());
        }
        refresh();
    }
}
