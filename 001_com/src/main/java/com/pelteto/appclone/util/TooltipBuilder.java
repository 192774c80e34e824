/*
 * Wraps MaterialPopupMenuBuilder to build a popup menu of icon-and-label actions in a chained
 * style. Visible items go into the current section, which is created on the first visible item and
 * titled from titleResId if one is set. setTitleResId starts a new section for the items added
 * after it. show builds the menu and anchors it to the given view.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.view.View;

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TooltipBuilder {
    private final MaterialPopupMenuBuilder builder;
    final Context context;
    MaterialPopupMenuBuilder.SectionHolder dialog;
    int titleResId;

    public TooltipBuilder(Context context) {
        builder = new MaterialPopupMenuBuilder();
        this.context = context;
    }

    /**
     * Invisible items are skipped entirely, so no empty section is created for them; the builder
     * is returned either way for chaining.
     */
    private TooltipBuilder addItem(final int iconRes, final String text, final Integer progress, final Runnable action, boolean visible) {
        if (visible) {
            if (dialog == null) {
                builder.setDropdownGravity(8388613);
                builder.section(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        // dialog is used right after section() returns, so this relies on section
                        // calling its function immediately.
                        dialog = (MaterialPopupMenuBuilder.SectionHolder) o;

                        if (titleResId != 0)
                            dialog.setTitle(context.getString(titleResId));

                        return o;
                    }
                });
            }
            dialog.item(new Function1() {

                @Override
                public Object invoke(Object _o) {
                    MaterialPopupMenuBuilder.ItemHolder o = (MaterialPopupMenuBuilder.ItemHolder) _o;
                    o.setIcon(iconRes);
                    o.setLabel(text);
                    if (progress != null) {
                        // progress, when given, is applied as the label color.
                        o.setLabelColor(progress);
                    }
                    Function0 o1 = new Function0() {
                        @Override
                        public Object invoke() {
                            action.run();
                            return null;
                        }
                    };
                    o.setCallback(o1);
                    return _o;
                }
            });
        }
        return this;
    }

    private TooltipBuilder addAction(int iconRes, String text, Runnable action, boolean visible) {
        return addItem(iconRes, text, null, action, visible);
    }

    /**
     * Clearing dialog makes the next visible item open a new section with this title; a section
     * already started keeps its old title.
     */
    public TooltipBuilder setTitleResId(int i) {
        this.titleResId = i;
        this.dialog = null;
        return this;
    }

    public TooltipBuilder addActionRes(int i, int actionTextRes, Runnable action) {
        return addAction(i, context.getString(actionTextRes), action);
    }

    public TooltipBuilder addActionRes(int iconRes, int actionTextRes, Runnable action, boolean visible) {
        return addAction(iconRes, context.getString(actionTextRes), action, visible);
    }

    public TooltipBuilder addAction(int iconRes, String actionText, Runnable action) {
        return addAction(iconRes, actionText, action, true);
    }

    public void show(View v) {
        builder.build().show(context, v);
    }
}
