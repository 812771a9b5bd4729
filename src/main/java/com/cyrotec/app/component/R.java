package com.cyrotec.app.component;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ColorStateListItem = {
                android.R.attr.color, android.R.attr.alpha, 2130968617
        };
        public static final int[] CoordinatorLayout = {
                2130968970, 2130969184
        };
        public static final int[] CoordinatorLayout_Layout = {
                android.R.attr.layout_gravity, 2130968975, 2130968976,
                2130968977, 2130968980, 2130968982,
                2130968983
        };
        public static final int[] FontFamily = {
                2130968890,
                2130968891,
                2130968892,
                2130968893,
                2130968894,
                2130968895
        };
        public static final int[] FontFamilyFont = {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                2130968888,
                2130968896,
                2130968897,
                2130968898,
                2130969310
        };
        public static final int[] GradientColor = {
                android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
                android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
                android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX,
                android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
        };
        public static final int[] GradientColorItem = {
                android.R.attr.color, android.R.attr.offset
        };
    }
}
