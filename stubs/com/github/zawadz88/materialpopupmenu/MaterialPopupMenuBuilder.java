// Stand-in for zawadz88's MaterialPopupMenu builder (a Kotlin DSL, used from Java through Function1 blocks):
// sections with an optional title, each holding items with an icon, a label and a click callback.
package com.github.zawadz88.materialpopupmenu;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class MaterialPopupMenuBuilder {
    private int dropdownGravity = Gravity.NO_GRAVITY;
    private final List<SectionHolder> sections = new ArrayList<>();

    public void setDropdownGravity(int dropdownGravity) {
        this.dropdownGravity = dropdownGravity;
    }

    public void section(Function1<? super SectionHolder, ?> init) {
        SectionHolder section = new SectionHolder();
        init.invoke(section);
        sections.add(section);
    }

    public MaterialPopupMenu build() {
        return new MaterialPopupMenu(dropdownGravity, sections);
    }

    public static class SectionHolder {
        String title;
        final List<ItemHolder> items = new ArrayList<>();

        public void setTitle(String title) {
            this.title = title;
        }

        public void item(Function1<? super ItemHolder, ?> init) {
            ItemHolder item = new ItemHolder();
            init.invoke(item);
            items.add(item);
        }
    }

    public static class ItemHolder {
        String label;
        int labelColor;
        int icon;
        Function0<?> callback;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelColor(int labelColor) {
            this.labelColor = labelColor;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setCallback(Function0<?> callback) {
            this.callback = callback;
        }
    }
}
