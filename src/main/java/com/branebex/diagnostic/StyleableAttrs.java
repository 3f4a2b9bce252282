package com.branebex.diagnostic;

/**
 * Attribute arrays of the custom views, from res/values/attrs.xml. aapt orders each array by
 * attribute id: tabTitle is at index 1 of BottomNavTabItemLayout, tabText at index 0 of
 * SVC_Home_Tab_Text.
 */
public final class StyleableAttrs {
    public static final int[] BottomNavTabItemLayout = R.styleable.BottomNavTabItemLayout;
    public static final int[] SVC_Home_Tab_Text = R.styleable.SVC_Home_Tab_Text;
}
