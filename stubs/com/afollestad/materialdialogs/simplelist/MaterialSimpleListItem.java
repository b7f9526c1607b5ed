// Stand-in for material-dialogs' commons module (not served): one icon-and-text row of a simple list.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MaterialSimpleListItem {
    private final Builder builder;

    private MaterialSimpleListItem(Builder builder) {
        this.builder = builder;
    }

    public Drawable getIcon() {
        return builder.icon;
    }

    public CharSequence getContent() {
        return builder.content;
    }

    public int getBackgroundColor() {
        return builder.backgroundColor;
    }

    public static class Builder {
        private final Context context;
        private Drawable icon;
        private CharSequence content;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int iconRes) {
            this.icon = context.getResources().getDrawable(iconRes);
            return this;
        }

        public Builder content(int contentRes) {
            this.content = context.getString(contentRes);
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
