package com.ralrilia.silhouetteWorld.android;

public final class R {
    public static final class array {
        public static final int wallpaperColorThemes = 0x7f050002;
        public static final int wallpaperColorThemesValues = 0x7f050003;
        public static final int wallpaperScenes = 0x7f050000;
        public static final int wallpaperScenesValues = 0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int gone_fishing = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int settings_icon = 0x7f020002;
        public static final int solar_winds = 0x7f020003;
        public static final int windfarm = 0x7f020004;
    }
    public static final class id {
        public static final int action_view_changelog = 0x7f080000;
    }
    public static final class raw {
        public static final int changelog = 0x7f040000;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int changelog_full_title = 0x7f060001;
        public static final int changelog_full_title_boring = 0x7f060002;
        public static final int changelog_title = 0x7f060003;
        public static final int changelog_ok_button = 0x7f060004;
        public static final int changelog_show_full = 0x7f060005;
    }
    public static final class style {
        public static final int GdxTheme = 0x7f070000;
    }
    public static final class xml {
        public static final int user_settings = 0x7f030000;
        public static final int user_settings_header_menu = 0x7f030001;
        public static final int wallpaper = 0x7f030002;
    }
}
