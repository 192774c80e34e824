package com.pelteto.appclone.util;

import android.content.Context;
import android.view.View;

import com.github.b.a.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TooltipBuilder {
    private final b_2 builder;
    final Context context;
    b_2.c dialog;
    int titleResId;

    public TooltipBuilder(Context context) {
        builder = new b_2();
        this.context = context;
    }

    private TooltipBuilder addItem(final int iconRes, final String text, final Integer progress, final Runnable action, boolean visible) {
        if (visible) {
            if (dialog == null) {
                builder.a_5 = 8388613;
                builder.a(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        dialog = (b_2.c) o;

                        if (titleResId != 0)
                            dialog.a_5 = context.getString(titleResId);

                        return o;
                    }
                });
            }
            dialog.a(new Function1() {

                @Override
                public Object invoke(Object _o) {
                    b_2.b_3 o = (b_2.b_3) _o;
                    o.d = iconRes;
                    o.b = text;
                    if (progress != null) {
                        o.c = progress;
                    }
                    Function0 o1 = new Function0() {
                        @Override
                        public Object invoke() {
                            action.run();
                            return null;
                        }
                    };
                    o.a_5 = o1;
                    return _o;
                }
            });
        }
        return this;
    }

    private TooltipBuilder addAction(int iconRes, String text, Runnable action, boolean visible) {
        return addItem(iconRes, text, null, action, visible);
    }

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
        builder.a().a(context, v);
    }
}
