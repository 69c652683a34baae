// Stand-in for android-simple-tooltip (io.github.douglasjunior.androidSimpleTooltip), which no registry serves:
// only the members this app calls.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble with an arrow, shown in a PopupWindow beside its anchor view (below, above, before or after it,
 * as the gravity says). A touch outside or on the bubble dismisses it. Without a transparent overlay the
 * screen behind is dimmed.
 */
public class SimpleTooltip {
    private final Builder builder;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Context context = builder.context;
        final View anchor = builder.anchorView;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        int margin = Math.round(builder.margin);
        int arrowWidth = Math.round(builder.arrowWidth);
        int arrowHeight = Math.round(builder.arrowHeight);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorLeft = location[0], anchorTop = location[1];
        int anchorRight = anchorLeft + anchor.getWidth(), anchorBottom = anchorTop + anchor.getHeight();

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(Color.WHITE);
        int padding = Math.round(builder.padding);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(4 * metrics.density);
        textView.setBackground(bubble);
        if (gravity == Gravity.LEFT) {
            textView.setMaxWidth(Math.max(anchorLeft - margin - arrowHeight, padding * 2 + 1));
        } else if (gravity == Gravity.RIGHT) {
            textView.setMaxWidth(Math.max(metrics.widthPixels - anchorRight - margin - arrowHeight, padding * 2 + 1));
        } else {
            textView.setMaxWidth(metrics.widthPixels);
        }

        // the arrow points at the anchor: its base is arrowWidth wide and it sticks out arrowHeight
        ArrowView arrow = new ArrowView(context, builder.arrowColor, gravity);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = vertical
                ? new LinearLayout.LayoutParams(arrowWidth, arrowHeight)
                : new LinearLayout.LayoutParams(arrowHeight, arrowWidth);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT) {
            content.addView(arrow, arrowParams);
            content.addView(textView, textParams);
        } else {
            content.addView(textView, textParams);
            content.addView(arrow, arrowParams);
        }

        content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = content.getMeasuredWidth(), height = content.getMeasuredHeight();
        int anchorCenterX = (anchorLeft + anchorRight) / 2, anchorCenterY = (anchorTop + anchorBottom) / 2;
        int x, y;
        if (gravity == Gravity.TOP) {
            x = anchorCenterX - width / 2;
            y = anchorTop - margin - height;
        } else if (gravity == Gravity.LEFT) {
            x = anchorLeft - margin - width;
            y = anchorCenterY - height / 2;
        } else if (gravity == Gravity.RIGHT) {
            x = anchorRight + margin;
            y = anchorCenterY - height / 2;
        } else {
            x = anchorCenterX - width / 2;
            y = anchorBottom + margin;
        }
        x = Math.max(0, Math.min(x, metrics.widthPixels - width));
        y = Math.max(0, Math.min(y, metrics.heightPixels - height));
        // keep the arrow pointing at the anchor's centre when the bubble was moved to stay on screen
        if (vertical) {
            arrowParams.leftMargin = Math.max(0, Math.min(anchorCenterX - x - arrowWidth / 2, width - arrowWidth));
        } else {
            arrowParams.topMargin = Math.max(0, Math.min(anchorCenterY - y - arrowWidth / 2, height - arrowWidth));
        }
        arrow.setLayoutParams(arrowParams);

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // In the real library, animated(true) keeps the tooltip moving to and fro with a repeating
        // animation; this stub only picks the dialog window animation for opening and closing, or
        // none.
        popupWindow.setAnimationStyle(builder.animated ? android.R.style.Animation_Dialog : 0);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        // When the overlay is not transparent, the real library adds its own overlay view that
        // darkens the screen but leaves a highlighted shape around the anchor; this stub only dims
        // everything behind the popup window by 0.3, the anchor included.
        if (!builder.transparentOverlay) {
            View root = content.getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.3f;
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    /** A filled triangle whose tip points toward the anchor. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            path.reset();
            if (gravity == Gravity.TOP) {
                path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h);
            } else if (gravity == Gravity.LEFT) {
                path.moveTo(0, 0); path.lineTo(w, h / 2); path.lineTo(0, h);
            } else if (gravity == Gravity.RIGHT) {
                path.moveTo(w, 0); path.lineTo(0, h / 2); path.lineTo(w, h);
            } else {
                path.moveTo(0, h); path.lineTo(w / 2, 0); path.lineTo(w, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int backgroundColor = Color.DKGRAY;
        private int arrowColor = Color.DKGRAY;
        private float padding;
        private float margin;
        private float arrowHeight;
        private float arrowWidth;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
            float density = context.getResources().getDisplayMetrics().density;
            padding = 10 * density;
            margin = 4 * density;
            arrowHeight = 10 * density;
            arrowWidth = 12 * density;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
