// Stand-in for zawadz88's MaterialPopupMenu: shows the built sections as a drop-down PopupWindow at an anchor view.
package com.github.zawadz88.materialpopupmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class MaterialPopupMenu {
    private final int dropdownGravity;
    private final List<MaterialPopupMenuBuilder.SectionHolder> sections;

    MaterialPopupMenu(int dropdownGravity, List<MaterialPopupMenuBuilder.SectionHolder> sections) {
        this.dropdownGravity = dropdownGravity;
        this.sections = sections;
    }

    public void show(Context context, View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView content = new ScrollView(context);
        content.addView(list);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        for (MaterialPopupMenuBuilder.SectionHolder section : sections) {
            if (section.title != null) {
                TextView title = row(context, section.title);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                list.addView(title);
            }
            for (final MaterialPopupMenuBuilder.ItemHolder item : section.items) {
                TextView row = row(context, item.label);
                row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
                if (item.labelColor != 0)
                    row.setTextColor(item.labelColor);
                row.setBackgroundResource(background.resourceId);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (item.callback != null)
                            item.callback.invoke();
                    }
                });
                list.addView(row);
            }
        }
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.showAsDropDown(anchor, 0, 0, dropdownGravity);
    }

    private static TextView row(Context context, String text) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight((int) (48 * dp));
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        view.setCompoundDrawablePadding((int) (16 * dp));
        return view;
    }
}
