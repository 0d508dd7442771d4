/*
 * Integer view ID constants passed to findViewById. MvvmFragment reads only content_view,
 * error_view and loading_view. Each value must match the ID in the inflated layout, or the lookup
 * yields null and the fragment keeps a null field.
 */
package app.base;

public final class ViewIds {
    /**
     * Fields initialised at their declaration, like this one, are compile-time constants, so javac
     * copies their values into every class that uses them. Changing a value means recompiling
     * those classes too.
     */
    public static final int action_bar = 2131296304;

    public static final int action_bar_activity_content = 2131296305;

    public static final int action_bar_container = 2131296306;

    public static final int action_bar_root = 2131296307;

    public static final int action_bar_spinner = 2131296308;

    public static final int action_bar_subtitle = 2131296309;

    public static final int action_bar_title = 2131296310;

    public static final int action_container = 2131296312;

    public static final int action_context_bar = 2131296313;

    public static final int action_divider = 2131296316;

    public static final int action_image = 2131296319;

    public static final int action_menu_divider = 2131296322;

    public static final int action_menu_presenter = 2131296323;

    public static final int action_mode_bar = 2131296324;

    public static final int action_mode_bar_stub = 2131296325;

    public static final int action_mode_close_button = 2131296326;

    public static final int action_text = 2131296339;

    public static final int actions = 2131296340;

    public static final int activity_chooser_view_content = 2131296341;

    public static final int add = 2131296343;

    public static final int alertTitle = 2131296346;

    public static final int async = 2131296355;

    public static final int blocking = 2131296365;

    public static final int bottom = 2131296370;

    public static final int buttonPanel = 2131296379;

    public static final int checkbox = 2131296385;

    public static final int chronometer = 2131296387;

    /**
     * This is a separate ID from content_view below; MvvmFragment looks up content_view, not this
     * one.
     */
    public static final int content = 2131296399;

    /**
     * Declared blank final and assigned in the static block, so unlike the initialised fields it
     * is not a compile-time constant. Callers read it once ViewIds is initialised, and it cannot
     * be used as a switch case label or annotation value.
     */
    public static final int content_view;

    /**
     * Another distinct ID; findContentView does not use it.
     */
    public static final int contentPanel = 2131296400;

    public static final int custom = 2131296403;

    public static final int customPanel = 2131296404;

    public static final int decor_content_parent = 2131296406;

    public static final int default_activity_button = 2131296407;

    public static final int edit_query = 2131296427;

    public static final int end = 2131296430;

    /**
     * Blank final like content_view. MvvmFragment's findErrorView passes it to findViewById and
     * expects a TextView there.
     */
    public static final int error_view;

    public static final int expand_activities_button = 2131296436;

    public static final int expanded_menu = 2131296437;

    public static final int forever = 2131296443;

    public static final int group_divider = 2131296453;

    public static final int home = 2131296458;

    public static final int icon = 2131296461;

    public static final int icon_group = 2131296463;

    public static final int image = 2131296466;

    public static final int info = 2131296468;

    public static final int italic = 2131296470;

    public static final int left = 2131296476;

    public static final int line1 = 2131296478;

    public static final int line3 = 2131296479;

    public static final int listMode = 2131296481;

    public static final int list_item = 2131296482;

    /**
     * Blank final like content_view. findLoadingView in MvvmFragment uses it to find the view
     * shown while loading.
     */
    public static final int loading_view;

    public static final int message = 2131296509;

    public static final int multiply = 2131296515;

    public static final int none = 2131296521;

    public static final int normal = 2131296522;

    public static final int notification_background = 2131296523;

    public static final int notification_main_column = 2131296524;

    public static final int notification_main_column_container = 2131296525;

    public static final int parentPanel = 2131296533;

    public static final int progress_circular = 2131296539;

    public static final int progress_horizontal = 2131296540;

    public static final int radio = 2131296541;

    public static final int right = 2131296546;

    public static final int right_icon = 2131296547;

    public static final int right_side = 2131296548;

    public static final int screen = 2131296554;

    public static final int scrollIndicatorDown = 2131296556;

    public static final int scrollIndicatorUp = 2131296557;

    public static final int scrollView = 2131296558;

    public static final int search_badge = 2131296560;

    public static final int search_bar = 2131296561;

    public static final int search_button = 2131296562;

    public static final int search_close_btn = 2131296563;

    public static final int search_edit_frame = 2131296564;

    public static final int search_go_btn = 2131296565;

    public static final int search_mag_icon = 2131296566;

    public static final int search_plate = 2131296567;

    public static final int search_src_text = 2131296568;

    public static final int search_voice_btn = 2131296569;

    public static final int select_dialog_listview = 2131296572;

    public static final int shortcut = 2131296576;

    public static final int spacer = 2131296587;

    public static final int split_action_bar = 2131296589;

    public static final int src_atop = 2131296592;

    public static final int src_in = 2131296593;

    public static final int src_over = 2131296594;

    public static final int start = 2131296596;

    public static final int submenuarrow = 2131296599;

    public static final int submit_area = 2131296600;

    public static final int tabMode = 2131296603;

    public static final int tag_transition_group = 2131296609;

    public static final int tag_unhandled_key_event_manager = 2131296610;

    public static final int tag_unhandled_key_listeners = 2131296611;

    public static final int text = 2131296612;

    public static final int text2 = 2131296613;

    public static final int textSpacerNoButtons = 2131296615;

    public static final int textSpacerNoTitle = 2131296616;

    public static final int time = 2131296631;

    public static final int title = 2131296632;

    public static final int titleDividerNoCustom = 2131296633;

    public static final int title_template = 2131296634;

    public static final int top = 2131296636;

    public static final int topPanel = 2131296637;

    public static final int uniform = 2131296647;

    public static final int up = 2131296649;

    public static final int wrap_content = 2131296661;

    static {
        // Runs once when ViewIds is initialised and must assign each of the three blank finals
        // exactly once, or javac rejects the class.
        content_view = 2131296401;
        error_view = 2131296434;
        loading_view = 2131296485;
    }
}
