/*
 * Lists the states a part line can have. Each constant gives the upper-case text stored in
 * Part.status, a display colour and a 14dp FontAwesome icon tinted with that colour.
 * Part.getPartStatus matches stored text against value() and falls back to None. color() for
 * Confirmed and Adjusted, and icon() for every constant, read the context through App.appInstance,
 * so they work only after App.onCreate has set it; value() has no such need.
 */
package com.evtanor.stocktaking.data.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;

public enum  PartStatus
{
    Unchecked {
        @Override
        public Drawable icon() {

            // Each call builds a new drawable; nothing is cached between calls.
            IconicsDrawable icon = new IconicsDrawable(App.appInstance.appContext);
                icon.icon(FontAwesome.Icon.faw_minus);
                icon.sizeDp(14);
                // The tint comes from color(), so changing a constant's colour also changes its
                // icon.
                icon.color(color());
            return icon;
        }

        @Override
        public int color() {
            return Color.GRAY;
        }

        @Override
        public String value() {
            return "UNCHECKED";
        }
    },
    Confirmed {
        @Override
        public int color() {
            // Read from resources on each call, unlike the fixed Color constants used by
            // Unchecked, Blocked and None.
            return App.appInstance.appContext.getResources().getColor(R.color.green);
        }

        @Override
        public Drawable icon() {

            IconicsDrawable icon = new IconicsDrawable(App.appInstance.appContext);
                icon.icon(FontAwesome.Icon.faw_check);
                icon.sizeDp(14);
                icon.color(color());
            return icon;
        }

        @Override
        public String value() {
            return "CONFIRMED";
        }

    },
    Blocked {
        @Override
        public Drawable icon() {

            IconicsDrawable icon = new IconicsDrawable(App.appInstance.appContext);
                // Blocked, Adjusted and None all use the times icon. Blocked and None both use
                // Color.RED, while Adjusted uses the R.color.red resource.
                icon.icon(FontAwesome.Icon.faw_times);
                icon.sizeDp(14);
                icon.color(color());
            return icon;
        }

        @Override
        public int color() {

            return Color.RED;
        }

        @Override
        public String value() {
            return "BLOCKED";
        }

    },
    Adjusted {
        @Override
        public int color() {
            return App.appInstance.appContext.getResources().getColor(R.color.red);

        }

        @Override
        public Drawable icon() {

            IconicsDrawable icon = new IconicsDrawable(App.appInstance.appContext);
            icon.icon(FontAwesome.Icon.faw_times);
            icon.sizeDp(14);
            icon.color(color());
            return icon;
        }

        @Override
        public String value() {
            return "ADJUSTED";
        }

    },
    None {
        @Override
        public Drawable icon() {

            IconicsDrawable icon = new IconicsDrawable(App.appInstance.appContext);
                icon.icon(FontAwesome.Icon.faw_times);
                icon.sizeDp(14);
                icon.color(color());
            return icon;
        }

        @Override
        public int color() {
            return Color.RED;
        }

        @Override
        public String value() {
            return "NONE";
        }

    };

    /**
     * Each value() must stay distinct and equal to the stored status text, because lookup by text
     * compares against it.
     */
    public abstract String value();

    public abstract int color();

    public abstract Drawable icon();
}
