/*
 * Card cell for one application type. It shows an icon, a title and a count, and its ripple
 * reports the type's value code to an AppTypeClickListener. XML flags read at construction feed
 * two rules: one decides when the count is visible, the other decides when the cell is disabled.
 * setModel copies the model's fields, applies both rules and calls bindViews to fill in text, icon
 * and colors. Disabled cells are drawn in gray with a zero ripple alpha and ignore clicks.
 */
package com.calvoria.ess.custom.appinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.databinding.CardItemBinding;
import com.calvoria.ess.model.response.GetRequestsResponse;

public class AppInfoCell extends LinearLayout {
    CardItemBinding binding;
    Context context;
    String title = "";
    String value = "";
    /**
     * Stays 0 until setModel, so the visibility checks made during construction use this default.
     */
    int count = 0;
    String imageUrl = "";
    boolean showCount = false;
    boolean showLabel = false;
    boolean showIcon = false;
    AppTypeClickListener clickListener;
    boolean disabled = false;

    public AppInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_app_info_cell, this, true);
        // Runs once with every flag false, which hides the count, then again inside readAttributes
        // as each flag is read.
        updateCountVisibility();
        readAttributes(context, attrs);
        binding.rpl.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The listener receives value, the type code from the model, not the displayed
                // title.
                if (!disabled) {
                    if (clickListener != null) {
                        clickListener.onAppTypeClick(value);
                    }
                }
            }
        });
    }

    /**
     * Enabled cells use blue for text and icon; disabled cells use gray for both and set the
     * ripple alpha to 0.
     */
    private void applyColors() {
        int textColor = ContextCompat.getColor(context, R.color.spectraBlue);
        int iconColor = ContextCompat.getColor(context, R.color.appIconColorBlue);
        if (disabled) {
            textColor = ContextCompat.getColor(context, R.color.disable_gray);
            iconColor = ContextCompat.getColor(context, R.color.disable_gray);
            binding.rpl.setRippleAlpha(0);
        }
        binding.tvQty.setTextColor(textColor);
        binding.tvType.setTextColor(textColor);
        binding.img.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The case numbers are positions in R.styleable.AppInfoCell: 0 is showIcon, 1 is showLabel
     * and 2 is showCount.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.AppInfoCell);

        // getIndex lists only the attributes that are actually set, so any attribute that is not
        // set keeps its false default.
        for (int i = 0; i < attributeArray.getIndexCount(); i++) {
            int attr = attributeArray.getIndex(i);
            switch (attr) {
                case 0:
                    showIcon = attributeArray.getBoolean(attr, false);
                    break;
                case 1:
                    showLabel = attributeArray.getBoolean(attr, false);
                    // Visibility is recomputed after each flag, so the final state reflects every
                    // flag whatever order they are read in.
                    updateCountVisibility();
                    break;
                case 2:
                    showCount = attributeArray.getBoolean(attr, false);
                    updateCountVisibility();
                    break;
            }
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        attributeArray.recycle();
    }

    public void updateCountVisibility() {
        // The count is hidden when showCount is false, or when the count is 0 and showLabel is
        // true. For example, with showCount and showLabel both true, a count of 0 gives GONE and a
        // count of 3 gives VISIBLE.
        boolean countVisibility = !showCount || (count == 0 && showLabel);
        binding.tvQty.setVisibility(countVisibility ? GONE : VISIBLE);
    }

    /**
     * Unknown codes fall back to the leave icon, and Late and Early share the permission icon; a
     * null appType throws inside the string switch.
     */
    private int iconForType(String appType) {
        switch (appType) {
            case "Permission":
                return R.drawable.ic_app_permission;
            case "WO":
                return R.drawable.ic_app_weekoff_change;
            case "OD":
                return R.drawable.ic_app_outdoor_duty;
            case "Tour":
                return R.drawable.ic_app_tour;
            case "ShiftChange":
                return R.drawable.ic_app_shift_change;
            case "OverTime":
                return R.drawable.ic_app_overtime;
            case "Mispunch":
                return R.drawable.ic_app_missing_punch;
            case "CardForgotton":
                return R.drawable.ic_app_card_forgotten;
            case "RemoteWork":
                return R.drawable.ic_app_remote_work;
            case "Late":
                return R.drawable.ic_app_permission;
            case "Early":
                return R.drawable.ic_app_permission;
            default:
                return R.drawable.ic_app_leave;
        }
    }

    public void bindViews() {
        // Only sets the text; whether the number is visible is left to updateCountVisibility.
        binding.tvQty.setText(String.valueOf(count));
        binding.tvType.setText(title);
        // The icon is chosen from value through iconForType, not from imageUrl.
        binding.img.setImageDrawable(ContextCompat.getDrawable(context, iconForType(value)));
        applyColors();
    }

    public void setClickListener(AppTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setModel(GetRequestsResponse.Category.AppType model) {
        this.title = model.getText();
        this.value = model.getValue();
        count = model.getCount();
        this.imageUrl = model.getImgUrl();
        // A cell is disabled only when both showCount and showIcon are true and the count is below
        // 1. For example, a count of 0 disables it with both flags on, but not when showIcon is
        // off.
        disabled = showCount && showIcon && model.getCount() < 1;
        // Visibility is refreshed before bindViews, so the new count decides whether the number
        // shows.
        updateCountVisibility();
        bindViews();
    }
}
