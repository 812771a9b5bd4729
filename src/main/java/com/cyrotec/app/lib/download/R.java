package com.cyrotec.app.lib.download;

public final class R {

    private R() {
    }

    public static final class styleable {
        public static int[] ActionBar;
        public static int[] ActionBarLayout;
        public static int[] ActionMenuItemView;
        public static int[] ActionMenuView;
        public static int[] ActionMode;
        public static int[] ActivityChooserView;
        public static int[] AlertDialog;
        public static int[] AnimatedStateListDrawableCompat;
        public static int[] AnimatedStateListDrawableItem;
        public static int[] AnimatedStateListDrawableTransition;
        public static int[] AppCompatImageView;
        public static int[] AppCompatSeekBar;
        public static int[] AppCompatTextHelper;
        public static int[] AppCompatTextView;
        public static int[] AppCompatTheme;
        public static int[] AutofitTextView;
        public static int[] BubbleImageView;
        public static int[] BusinessUserTypeFilterView;
        public static int[] BusinessUserTypesView;
        public static int[] ButtonBarLayout;
        public static int[] CircleImageView;
        public static int[] ColorStateListItem;
        public static int[] CommonEmptyView;
        public static int[] CompoundButton;
        public static int[] CoordinatorLayout;
        public static int[] CoordinatorLayout_Layout;
        public static int[] DrawerArrowToggle;
        public static int[] FilterItemView;
        public static int[] FlowLayout;
        public static int[] FlowLayout_LayoutParams;
        public static int[] FontFamily;
        public static int[] FontFamilyFont;
        public static int[] FourButton;
        public static int[] GradientColor;
        public static int[] GradientColorItem;
        public static int[] LinearLayoutCompat;
        public static int[] LinearLayoutCompat_Layout;
        public static int[] ListPopupWindow;
        public static int[] MaterialEditText;
        public static int[] MenuGroup;
        public static int[] MenuItem;
        public static int[] MenuView;
        public static int[] NewCategoryView;
        public static int[] PagerSlidingTabStrip;
        public static int[] Panel;
        public static int[] ParallaxScroll;
        public static int[] ParallaxScrollView;
        public static int[] PopupWindow;
        public static int[] PopupWindowBackgroundState;
        public static int[] RecycleListView;
        public static int[] RecyclerView;
        public static int[] RoundCornerImageView;
        public static int[] RoundProgressBar;
        public static int[] SearchView;
        public static int[] Spinner;
        public static int[] StateListDrawable;
        public static int[] StateListDrawableItem;
        public static int[] SupplyAdRelatedFieldView;
        public static int[] SwipeListView;
        public static int[] SwitchCompat;
        public static int[] TextAppearance;
        public static int[] ThreeButton;
        public static int[] TitleBar;
        public static int[] Toolbar;
        public static int[] View;
        public static int[] ViewBackgroundHelper;
        public static int[] ViewStubCompat;
        public static int[] category_view;
        public static int[] city_choose_view;
        public static int[] square_imageview;
        public static int[] upload_pic_view;

        static {
            ActionBar = new int[]{2130968632, 2130968633, 2130968634, 2130968797, 2130968798, 2130968799, 2130968800,
                    2130968801, 2130968802, 2130968818, 2130968827, 2130968828, 2130968847, 2130968911, 2130968916,
                    2130968921, 2130968922, 2130968925, 2130968947, 2130968963, 2130969012, 2130969063, 2130969091,
                    2130969098, 2130969099, 2130969193, 2130969196, 2130969281, 2130969292};
            ActionBarLayout = new int[]{16842931};
            ActionMenuItemView = new int[]{16843071};
            ActionMenuView = new int[0];
            ActionMode = new int[]{2130968632, 2130968633, 2130968773, 2130968911, 2130969196, 2130969292};
            ActivityChooserView = new int[]{2130968863, 2130968950};
            AlertDialog = new int[]{16842994, 2130968720, 2130968721, 2130969001, 2130969002, 2130969060, 2130969164,
                    2130969165};
            AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
            AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
            AppCompatImageView = new int[]{16843033, 2130969177, 2130969279, 2130969280};
            AppCompatSeekBar = new int[]{16843074, 2130969276, 2130969277, 2130969278};
            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            AppCompatTextView = new int[]{16842804, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630,
                    2130968832, 2130968833, 2130968834, 2130968835, 2130968837, 2130968838, 2130968839, 2130968840,
                    2130968886, 2130968889, 2130968897, 2130968972, 2130968994, 2130969240, 2130969268};
            AppCompatTheme = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                    2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
                    2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                    2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                    2130968607, 2130968610, 2130968612, 2130968613, 2130968614, 2130968615, 2130968625, 2130968662,
                    2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968723, 2130968724, 2130968740,
                    2130968745, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786,
                    2130968787, 2130968788, 2130968791, 2130968809, 2130968824, 2130968825, 2130968826, 2130968829,
                    2130968831, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968921, 2130968946,
                    2130968997, 2130968998, 2130968999, 2130969000, 2130969003, 2130969004, 2130969005, 2130969006,
                    2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969078, 2130969079, 2130969080,
                    2130969090, 2130969092, 2130969134, 2130969136, 2130969137, 2130969138, 2130969156, 2130969157,
                    2130969158, 2130969159, 2130969174, 2130969175, 2130969212, 2130969251, 2130969252, 2130969253,
                    2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969263, 2130969264, 2130969294,
                    2130969295, 2130969296, 2130969297, 2130969329, 2130969339, 2130969340, 2130969341, 2130969342,
                    2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348};
            AutofitTextView = new int[]{2130969058, 2130969094, 2130969168};
            BubbleImageView = new int[]{2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712};
            BusinessUserTypeFilterView = new int[]{2130968885};
            BusinessUserTypesView = new int[]{2130969330};
            ButtonBarLayout = new int[]{2130968616};
            CircleImageView = new int[]{2130968659, 2130968660, 2130968661};
            ColorStateListItem = new int[]{16843173, 16843551, 2130968617};
            CommonEmptyView = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
            CompoundButton = new int[]{16843015, 2130968718, 2130968726, 2130968727};
            CoordinatorLayout = new int[]{2130968970, 2130969184};
            CoordinatorLayout_Layout = new int[]{16842931, 2130968975, 2130968976, 2130968977, 2130968980, 2130968982,
                    2130968983};
            DrawerArrowToggle = new int[]{2130968623, 2130968624, 2130968637, 2130968779, 2130968836, 2130968900,
                    2130969173, 2130969272};
            FilterItemView = new int[]{2130968883, 2130968884};
            FlowLayout = new int[]{2130968819, 2130968923, 2130968964, 2130968995, 2130969072, 2130969328};
            FlowLayout_LayoutParams = new int[]{2130968981, 2130968984, 2130968987};
            FontFamily = new int[]{2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968888, 2130968896,
                    2130968897, 2130968898, 2130969310};
            FourButton = new int[]{2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697,
                    2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
                    2130968706, 2130969189};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                    16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968828, 2130968830,
                    2130969024, 2130969161};
            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
            ListPopupWindow = new int[]{16843436, 16843437};
            MaterialEditText = new int[]{2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
                    2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039,
                    2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
                    2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
                    2130969056};
            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                    16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608, 2130968609, 2130968619,
                    2130968796, 2130968931, 2130968932, 2130969068, 2130969160, 2130969298};
            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969096,
                    2130969190};
            NewCategoryView = new int[]{2130968954, 2130969171};
            PagerSlidingTabStrip = new int[]{2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
                    2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112};
            Panel = new int[]{2130968620, 2130968774, 2130968795, 2130968909, 2130968996, 2130969071, 2130969093,
                    2130969338};
            ParallaxScroll = new int[]{2130968618, 2130968765, 2130968951, 2130969081, 2130969082};
            ParallaxScrollView = new int[]{2130969083};
            PopupWindow = new int[]{16843126, 16843465, 2130969073};
            PopupWindowBackgroundState = new int[]{2130969179};
            RecycleListView = new int[]{2130969074, 2130969077};
            RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968878, 2130968879, 2130968880, 2130968881,
                    2130968882, 2130968974, 2130969141, 2130969172, 2130969178};
            RoundCornerImageView = new int[]{2130968631, 2130968811, 2130968823};
            RoundProgressBar = new int[]{2130969014, 2130969017, 2130969065, 2130969067, 2130969143, 2130969144,
                    2130969145, 2130969188, 2130969262, 2130969267, 2130969269};
            SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968766, 2130968792, 2130968820,
                    2130968903, 2130968933, 2130968973, 2130969132, 2130969133, 2130969154, 2130969155, 2130969192,
                    2130969197, 2130969331};
            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969091};
            StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            StateListDrawableItem = new int[]{16843161};
            SupplyAdRelatedFieldView = new int[]{2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968988,
                    2130968989, 2130968990, 2130968991, 2130968992};
            SwipeListView = new int[]{2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                    2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209};
            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969163, 2130969176, 2130969210, 2130969211,
                    2130969213, 2130969273, 2130969274, 2130969275, 2130969307, 2130969308, 2130969309};
            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                    16843107, 16843108, 16843692, 16844165, 2130968889, 2130968897, 2130969240, 2130969268};
            ThreeButton = new int[]{2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
                    2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690};
            TitleBar = new int[]{2130968576, 2130968725, 2130969191, 2130969289};
            Toolbar = new int[]{16842927, 16843072, 2130968719, 2130968775, 2130968776, 2130968797, 2130968798,
                    2130968799, 2130968800, 2130968801, 2130968802, 2130969012, 2130969013, 2130969019, 2130969025,
                    2130969061, 2130969062, 2130969091, 2130969193, 2130969194, 2130969195, 2130969281, 2130969283,
                    2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291};
            View = new int[]{16842752, 16842970, 2130969075, 2130969076, 2130969271};
            ViewBackgroundHelper = new int[]{16842964, 2130968635, 2130968636};
            ViewStubCompat = new int[]{16842960, 16842994, 16842995};
            category_view = new int[]{2130968821, 2130968854, 2130968904, 2130968905, 2130968906, 2130968907,
                    2130968955, 2130968969};
            city_choose_view = new int[]{2130968956, 2130969326};
            square_imageview = new int[]{2130968638};
            upload_pic_view = new int[]{2130968611, 2130969023};
        }

        private styleable() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class string {

        private string() {
        }
    }

    public static final class raw {

        private raw() {
        }
    }

    public static final class layout {

        private layout() {
        }
    }

    public static final class integer {

        private integer() {
        }
    }

    public static final class id {

        private id() {
        }
    }

    public static final class drawable {

        private drawable() {
        }
    }

    public static final class dimen {

        private dimen() {
        }
    }

    public static final class color {

        private color() {
        }
    }

    public static final class bool {

        private bool() {
        }
    }

    public static final class attr {

        private attr() {
        }
    }

    public static final class anim {

        private anim() {
        }
    }
}
