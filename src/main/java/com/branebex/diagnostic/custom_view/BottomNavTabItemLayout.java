/*
 * Custom LinearLayout that builds a bottom navigation tab when it is constructed: initView reads
 * the tabTitle attribute and the pixel sizes, inflates the icon-and-title layout, and adds it as a
 * child that fills the tab. Callers then call setTabState with a tab number and a flag. The flag
 * switches text colour, text size and icon tint between the primary colour and grey. Tab numbers
 * other than 1, 4, 5 and 6 keep the current icon drawable but are still recoloured and resized.
 */
package com.branebex.diagnostic.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.branebex.diagnostic.R;

/**
 * Bottom navigation tab made of an icon and a title from bottom_nav_tab_item, restyled by
 * setTabState.
 */
public class BottomNavTabItemLayout extends LinearLayout
{
    private LinearLayout container;
    /**
     * Pixel size from dp_25, applied to both sides of the icon in either tab state.
     */
    int iconSize;
    private AppCompatImageView iconView;
    /**
     * Text sizes are already pixel values from getDimension, so setTabState applies them with
     * COMPLEX_UNIT_PX to avoid scaling them a second time.
     */
    float selectedTextSize;
    private String title;
    private AppCompatTextView titleView;
    float unselectedTextSize;

    public BottomNavTabItemLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomNavTabItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        if (context != null)
        {
            iconSize = (int)context.getResources().getDimension(R.dimen.dp_25);
            context.getResources().getDimension(R.dimen.dp_20);
            selectedTextSize = context.getResources().getDimension(R.dimen.sp_12);
            unselectedTextSize = context.getResources().getDimension(R.dimen.sp_10);
        }
        // The styled attributes must be recycled, so the finally block returns them even if
        // reading fails. A missing tabTitle gives a null title, which the text view shows as empty
        // text.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomNavTabItemLayout, 0, 0);
        try
        {
            title = array.getString(R.styleable.BottomNavTabItemLayout_tabTitle);
        }
        finally
        {
            array.recycle();
        }
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // MATCH_PARENT params below decide its size inside this tab.
        container = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.bottom_nav_tab_item, null));
        titleView = container.findViewById(R.id.tv);
        iconView = container.findViewById(R.id.icon);
        titleView.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, params);
        iconView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * The tab number chooses only the icon drawable: 5, 4, 6 and 1 each have a selected and an
     * unselected image. The selected flag chooses the primary colour with sp_12 text, or grey with
     * sp_10 text. Example: setTabState(4, true) shows search_result_selected tinted with the
     * primary colour.
     */
    public void setTabState(int tab, boolean selected)
    {
        if (selected)
        {
            titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Pixels, because getDimension already returned pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            // The colour filter tints the whole drawable, so the icon image is shown in the tab's
            // state colour.
            iconView.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
            switch (tab)
            {
                case 5:
                    iconView.setImageResource(R.drawable.tootls_icon_selected);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.search_result_selected);
                    break;
                case 6:
                    iconView.setImageResource(R.drawable.setting_icon_selected);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.diagnose_selected);
                    break;
            }
            // The icon size is written into the icon's existing params object, and only when the
            // icon already has params.
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = iconSize;
                layoutParams.width = iconSize;
            }
            iconView.invalidate();
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            // Unlike the selected branch, this branch leaves the visibility of the icon and title
            // as it is.
            titleView.setTextColor(getResources().getColor(R.color.light_app_grey));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            iconView.setColorFilter(getContext().getResources().getColor(R.color.light_app_grey));
            switch (tab)
            {
                case 5:
                    iconView.setImageResource(R.drawable.tootls_icon);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.search_result);
                    break;
                case 6:
                    iconView.setImageResource(R.drawable.setting_icon);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.diagnose);
                    break;
            }
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = iconSize;
                layoutParams.width = iconSize;
            }
            iconView.invalidate();
        }
    }
}
