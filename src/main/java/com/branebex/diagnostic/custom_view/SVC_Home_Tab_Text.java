/*
 * Text tab for a home screen. initView reads the tabText attribute, inflates a text label, and
 * adds it followed by a thin bar in the primary colour that starts hidden. setSelected overrides
 * the View method to switch the label between primary and black and to show or hide the bar.
 */
package com.branebex.diagnostic.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.branebex.diagnostic.R;

public class SVC_Home_Tab_Text extends LinearLayout
{
    private AppCompatTextView label;
    private String text;
    private View indicator;

    public SVC_Home_Tab_Text(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public SVC_Home_Tab_Text(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SVC_Home_Tab_Text, 0, 0);
        try
        {
            // A missing tabText attribute yields null, which the label shows as empty text.
            text = array.getString(R.styleable.SVC_Home_Tab_Text_tabText);
        }
        finally
        {
            array.recycle();
        }
        // The inflated root must be an AppCompatTextView or the cast fails. It is inflated with no
        // parent, so addView gives it default LinearLayout params.
        label = ((AppCompatTextView)LayoutInflater.from(context).inflate(R.layout.svc_home_tab_text_view, null));
        label.setText(text);

        indicator = new View(context);
        // The bar is full width and dp_4 tall, with the height converted to pixels by
        // getDimension.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.dp_4));
        indicator.setLayoutParams(layoutParam);
        indicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        addView(label);
        addView(indicator);
        // INVISIBLE rather than GONE keeps the bar's space, so the tab's size does not change when
        // the selection changes.
        indicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            label.setTextColor(getResources().getColor(R.color.colorPrimary));
            indicator.setVisibility(View.VISIBLE);
        }
        else {
            label.setTextColor(getResources().getColor(R.color.black));
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
