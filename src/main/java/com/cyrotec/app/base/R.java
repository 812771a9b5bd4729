package com.cyrotec.app.base;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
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
        public static final int[] AutofitTextView = new int[]{2130969058, 2130969094, 2130969168};
        public static final int[] BubbleImageView = new int[]{2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712};
        public static final int[] BusinessUserTypeFilterView = new int[]{2130968885};
        public static final int[] BusinessUserTypesView = new int[]{2130969330};
        public static final int[] CircleImageView = new int[]{2130968659, 2130968660, 2130968661};
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968617};
        public static final int[] CommonEmptyView = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
        public static final int[] CoordinatorLayout = new int[]{2130968970, 2130969184};
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130968975, 2130968976, 2130968977, 2130968980, 2130968982, 2130968983};
        public static final int[] FilterItemView = new int[]{2130968883, 2130968884};
        public static final int[] FlowLayout = new int[]{2130968819, 2130968923, 2130968964, 2130968995, 2130969072, 2130969328};
        public static final int[] FlowLayout_LayoutParams = new int[]{2130968981, 2130968984, 2130968987};
        public static final int[] FontFamily = new int[]{2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968888, 2130968896, 2130968897, 2130968898, 2130969310};
        public static final int[] FourButton = new int[]{2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130969189};
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int[] MaterialEditText = new int[]{2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056};
        public static final int[] NewCategoryView = new int[]{2130968954, 2130969171};
        public static final int[] PagerSlidingTabStrip = new int[]{2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112};
        public static final int[] Panel = new int[]{2130968620, 2130968774, 2130968795, 2130968909, 2130968996, 2130969071, 2130969093, 2130969338};
        public static final int[] ParallaxScroll = new int[]{2130968618, 2130968765, 2130968951, 2130969081, 2130969082};
        public static final int[] ParallaxScrollView = new int[]{2130969083};
        public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968974, 2130969141, 2130969172, 2130969178};
        public static final int[] RoundCornerImageView = new int[]{2130968631, 2130968811, 2130968823};
        public static final int[] RoundProgressBar = new int[]{2130969014, 2130969017, 2130969065, 2130969067, 2130969143, 2130969144, 2130969145, 2130969188, 2130969262, 2130969267, 2130969269};
        public static final int[] SupplyAdRelatedFieldView = new int[]{2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992};
        public static final int[] SwipeListView = new int[]{2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209};
        public static final int[] ThreeButton = new int[]{2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690};
        public static final int[] TitleBar = new int[]{2130968576, 2130968725, 2130969191, 2130969289};
        public static final int[] category_view = new int[]{2130968821, 2130968854, 2130968904, 2130968905, 2130968906, 2130968907, 2130968955, 2130968969};
        public static final int[] city_choose_view = new int[]{2130968956, 2130969326};
        public static final int[] square_imageview = new int[]{2130968638};
        public static final int[] upload_pic_view = new int[]{2130968611, 2130969023};

        private styleable() {
        }
    }
}
