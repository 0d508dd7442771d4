/*
 * Defines 406 named int constants. Their values run one per line from 2131296256 up to 2131296661,
 * each one greater than the last, so every name maps to a different number. Each field is public
 * static final and set from a literal, which makes it a compile-time constant. The Java compiler
 * copies the number into any class that reads it, so those classes must be recompiled if a value
 * here changes. Values follow the ASCII order of the names, upper-case names first, so a name's
 * place in that order decides its number rather than any digits inside it.
 */
package cn.elratix.snapmod;

/**
 * The class is final, so it cannot be subclassed, and it declares no methods or instance fields.
 * Callers read the constants statically; for example, ViewResourceIds.CTRL yields 2131296258
 * without any instance being made.
 */
public final class ViewResourceIds {
    /**
     * The upper-case names ADD through SYM take the first twelve values because upper-case letters
     * sort before lower-case ones. ADD and add are separate fields because Java names are
     * case-sensitive: ADD is 2131296256 and add is 2131296343. Mixing them up silently shifts the
     * id by 87.
     */
    public static final int ADD = 2131296256;
    public static final int ALT = 2131296257;
    public static final int CTRL = 2131296258;
    public static final int FUNCTION = 2131296259;
    public static final int META = 2131296260;
    public static final int MULTIPLY = 2131296261;
    public static final int SCREEN = 2131296262;
    public static final int SHIFT = 2131296263;
    /**
     * SRC_ATOP, SRC_IN and SRC_OVER have lower-case twins further down with other values. SRC_ATOP
     * is 2131296264, while src_atop is 2131296592, so the case of the name picks the number.
     */
    public static final int SRC_ATOP = 2131296264;
    public static final int SRC_IN = 2131296265;
    public static final int SRC_OVER = 2131296266;
    public static final int SYM = 2131296267;
    /**
     * Lower-case names begin here, at 2131296268, right after SYM at 2131296267. The sequence
     * continues without gaps to the end of the class.
     */
    public static final int about_providers = 2131296268;
    public static final int accessibility_action_clickable_span = 2131296269;
    /**
     * The 32 accessibility_custom_action_N fields, with N from 0 to 31, are numbered in string
     * order, not numeric order. So N from 10 to 19 falls between 1 and 2: action_0 is 2131296270,
     * action_1 is 2131296271, but action_2 is 2131296282. An id for index N therefore cannot be
     * computed as action_0 plus N and has to be read from the named field.
     */
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    /**
     * accessibility_custom_action_3 is 2131296293, after all of 20 to 29. It shows again that the
     * suffix number and the position in the sequence do not line up past the first two entries.
     */
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * action0 has no underscore and comes before action_add because the digit '0' sorts before '_'
     * in ASCII. Its value, 2131296302, is one below action_add.
     */
    public static final int action0 = 2131296302;
    public static final int action_add = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_close = 2131296311;
    public static final int action_container = 2131296312;
    public static final int action_context_bar = 2131296313;
    public static final int action_custom_model = 2131296314;
    public static final int action_delete = 2131296315;
    public static final int action_divider = 2131296316;
    public static final int action_export = 2131296317;
    public static final int action_help = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_import = 2131296320;
    public static final int action_lock = 2131296321;
    public static final int action_menu_divider = 2131296322;
    public static final int action_menu_presenter = 2131296323;
    public static final int action_mode_bar = 2131296324;
    public static final int action_mode_bar_stub = 2131296325;
    public static final int action_mode_close_button = 2131296326;
    /**
     * The seven action_nav_ fields form a contiguous run from 2131296327 to 2131296333. No other
     * name sorts between them.
     */
    public static final int action_nav_about = 2131296327;
    public static final int action_nav_basic_settings = 2131296328;
    public static final int action_nav_intro = 2131296329;
    public static final int action_nav_models = 2131296330;
    public static final int action_nav_render_settings = 2131296331;
    public static final int action_nav_template = 2131296332;
    public static final int action_nav_unlock_pro = 2131296333;
    public static final int action_save = 2131296334;
    public static final int action_share = 2131296335;
    public static final int action_star = 2131296336;
    public static final int action_switch_color = 2131296337;
    public static final int action_switch_frame = 2131296338;
    public static final int action_text = 2131296339;
    /**
     * actions has a plain 's' after "action", and 's' sorts after '_'. So it follows every action_
     * field and takes 2131296340, one past action_text.
     */
    public static final int actions = 2131296340;
    public static final int activity_chooser_view_content = 2131296341;
    public static final int ad_view_container = 2131296342;
    /**
     * This is the lower-case add, a different field from ADD; see the note on ADD for the two
     * values.
     */
    public static final int add = 2131296343;
    public static final int adjust_height = 2131296344;
    public static final int adjust_width = 2131296345;
    public static final int alertTitle = 2131296346;
    public static final int all = 2131296347;
    /**
     * The alpha, blue, green and red channels each have a label, seeker and value field in that
     * order, three consecutive numbers per channel. The four triples are not next to each other in
     * the sequence, though: alpha_label is 2131296348 and blue_label is 2131296366.
     */
    public static final int alpha_label = 2131296348;
    public static final int alpha_seeker = 2131296349;
    public static final int alpha_value = 2131296350;
    public static final int always = 2131296351;
    public static final int appbar_bottom = 2131296352;
    public static final int appbar_layout = 2131296353;
    public static final int argbView = 2131296354;
    public static final int async = 2131296355;
    public static final int auto = 2131296356;
    public static final int back = 2131296357;
    public static final int background = 2131296358;
    public static final int banner_btn_confirm = 2131296359;
    public static final int banner_layout = 2131296360;
    public static final int banner_tv_tips = 2131296361;
    public static final int barrier = 2131296362;
    public static final int beginning = 2131296363;
    public static final int below_section_mark = 2131296364;
    public static final int blocking = 2131296365;
    /**
     * The blue triple takes 2131296366 to 2131296368. Other names starting with "b" separate it
     * from the alpha triple.
     */
    public static final int blue_label = 2131296366;
    public static final int blue_seeker = 2131296367;
    public static final int blue_value = 2131296368;
    public static final int bold = 2131296369;
    public static final int bottom = 2131296370;
    public static final int bottomContainer = 2131296371;
    public static final int bottom_drawer = 2131296372;
    public static final int bottom_separator = 2131296373;
    public static final int bottom_sides = 2131296374;
    public static final int btn_add_frame = 2131296375;
    public static final int btn_add_frame_image = 2131296376;
    public static final int btn_download = 2131296377;
    public static final int btn_tips = 2131296378;
    public static final int buttonPanel = 2131296379;
    public static final int cancel_action = 2131296380;
    public static final int center = 2131296381;
    public static final int center_horizontal = 2131296382;
    public static final int center_vertical = 2131296383;
    public static final int chains = 2131296384;
    public static final int checkbox = 2131296385;
    public static final int checked = 2131296386;
    public static final int chronometer = 2131296387;
    public static final int circle = 2131296388;
    public static final int clip_horizontal = 2131296389;
    public static final int clip_vertical = 2131296390;
    public static final int collapseActionView = 2131296391;
    /**
     * colorArgbPage, colorChooserPager, colorChooserPagerDots and colorPresetGrid come before
     * color_state and color_view. Upper-case letters inside a name sort before '_', so camelCase
     * names precede underscore names with the same prefix.
     */
    public static final int colorArgbPage = 2131296392;
    public static final int colorChooserPager = 2131296393;
    public static final int colorChooserPagerDots = 2131296394;
    public static final int colorPresetGrid = 2131296395;
    public static final int color_state = 2131296396;
    public static final int color_view = 2131296397;
    public static final int container = 2131296398;
    public static final int content = 2131296399;
    public static final int contentPanel = 2131296400;
    public static final int content_view = 2131296401;
    public static final int coordinator = 2131296402;
    public static final int custom = 2131296403;
    public static final int customPanel = 2131296404;
    public static final int dark = 2131296405;
    public static final int decor_content_parent = 2131296406;
    public static final int default_activity_button = 2131296407;
    public static final int desc = 2131296408;
    public static final int description = 2131296409;
    public static final int design_bottom_sheet = 2131296410;
    public static final int design_menu_item_action_area = 2131296411;
    public static final int design_menu_item_action_area_stub = 2131296412;
    public static final int design_menu_item_text = 2131296413;
    public static final int design_navigation_view = 2131296414;
    public static final int dialog_button = 2131296415;
    public static final int dimensions = 2131296416;
    public static final int direct = 2131296417;
    public static final int disableHome = 2131296418;
    public static final int done = 2131296419;
    /**
     * The four edit_frame_screen_ fields are ordered h, w, x, y by letter, from 2131296420 to
     * 2131296423. The order comes from the letters, not from any coordinate order.
     */
    public static final int edit_frame_screen_h = 2131296420;
    public static final int edit_frame_screen_w = 2131296421;
    public static final int edit_frame_screen_x = 2131296422;
    public static final int edit_frame_screen_y = 2131296423;
    /**
     * edit_model_name sorts between edit_model_h and edit_model_w. So the three edit_model_ fields
     * take 2131296424, 2131296425 and 2131296426 in the order h, name, w.
     */
    public static final int edit_model_h = 2131296424;
    public static final int edit_model_name = 2131296425;
    public static final int edit_model_w = 2131296426;
    public static final int edit_query = 2131296427;
    public static final int edit_text = 2131296428;
    public static final int empty_text = 2131296429;
    public static final int end = 2131296430;
    public static final int end_padder = 2131296431;
    public static final int enterAlways = 2131296432;
    public static final int enterAlwaysCollapsed = 2131296433;
    public static final int error_view = 2131296434;
    public static final int exitUntilCollapsed = 2131296435;
    public static final int expand_activities_button = 2131296436;
    public static final int expanded_menu = 2131296437;
    public static final int fill = 2131296438;
    public static final int fill_horizontal = 2131296439;
    public static final int fill_vertical = 2131296440;
    public static final int filled = 2131296441;
    public static final int fixed = 2131296442;
    public static final int forever = 2131296443;
    public static final int fragment_container_view_tag = 2131296444;
    public static final int frameLayout = 2131296445;
    public static final int frame_info = 2131296446;
    public static final int ghost_view = 2131296447;
    public static final int glide_custom_view_target_tag = 2131296448;
    public static final int gone = 2131296449;
    /**
     * The green triple, 2131296450 to 2131296452, keeps the same label, seeker, value order as the
     * alpha and blue triples.
     */
    public static final int green_label = 2131296450;
    public static final int green_seeker = 2131296451;
    public static final int green_value = 2131296452;
    public static final int group_divider = 2131296453;
    public static final int groups = 2131296454;
    public static final int guideline = 2131296455;
    public static final int hexPrefixView = 2131296456;
    public static final int hexValueView = 2131296457;
    public static final int home = 2131296458;
    public static final int homeAsUp = 2131296459;
    public static final int horizontal = 2131296460;
    public static final int icon = 2131296461;
    public static final int icon_frame = 2131296462;
    public static final int icon_group = 2131296463;
    public static final int icon_only = 2131296464;
    public static final int ifRoom = 2131296465;
    public static final int image = 2131296466;
    public static final int indicator_container = 2131296467;
    public static final int info = 2131296468;
    public static final int invisible = 2131296469;
    public static final int italic = 2131296470;
    public static final int item_touch_helper_previous_elevation = 2131296471;
    public static final int iv_frame = 2131296472;
    public static final int iv_model_icon = 2131296473;
    public static final int labeled = 2131296474;
    public static final int largeLabel = 2131296475;
    public static final int left = 2131296476;
    public static final int light = 2131296477;
    /**
     * line1 is 2131296478 and line3 is 2131296479, consecutive because no name sorts between them
     * in this class.
     */
    public static final int line1 = 2131296478;
    public static final int line3 = 2131296479;
    public static final int list = 2131296480;
    public static final int listMode = 2131296481;
    public static final int list_item = 2131296482;
    public static final int literal = 2131296483;
    public static final int ll_frame_info = 2131296484;
    public static final int loading_view = 2131296485;
    public static final int main = 2131296486;
    public static final int maker_view = 2131296487;
    public static final int masked = 2131296488;
    public static final int material_target_prompt_view = 2131296489;
    /**
     * The eighteen md_ fields run without a gap from 2131296490 (md_button_layout) to 2131296507
     * (md_title_layout). They are sorted by the full name after the prefix.
     */
    public static final int md_button_layout = 2131296490;
    public static final int md_button_negative = 2131296491;
    public static final int md_button_neutral = 2131296492;
    public static final int md_button_positive = 2131296493;
    public static final int md_checkbox_prompt = 2131296494;
    public static final int md_content_layout = 2131296495;
    public static final int md_control = 2131296496;
    public static final int md_icon_title = 2131296497;
    public static final int md_input_layout = 2131296498;
    public static final int md_input_message = 2131296499;
    public static final int md_recyclerview_content = 2131296500;
    public static final int md_root = 2131296501;
    public static final int md_scrollview_content = 2131296502;
    public static final int md_scrollview_frame_content = 2131296503;
    public static final int md_text_message = 2131296504;
    public static final int md_text_title = 2131296505;
    public static final int md_title = 2131296506;
    public static final int md_title_layout = 2131296507;
    public static final int media_actions = 2131296508;
    public static final int message = 2131296509;
    public static final int middle = 2131296510;
    public static final int mini = 2131296511;
    public static final int monospace = 2131296512;
    public static final int mtrl_child_content_container = 2131296513;
    public static final int mtrl_internal_children_alpha_tag = 2131296514;
    public static final int multiply = 2131296515;
    public static final int name = 2131296516;
    public static final int navigation_header_container = 2131296517;
    public static final int navigation_view = 2131296518;
    public static final int never = 2131296519;
    public static final int next = 2131296520;
    public static final int none = 2131296521;
    public static final int normal = 2131296522;
    public static final int notification_background = 2131296523;
    public static final int notification_main_column = 2131296524;
    public static final int notification_main_column_container = 2131296525;
    public static final int off = 2131296526;
    public static final int on = 2131296527;
    public static final int outline = 2131296528;
    public static final int packed = 2131296529;
    public static final int pager = 2131296530;
    public static final int parallax = 2131296531;
    public static final int parent = 2131296532;
    public static final int parentPanel = 2131296533;
    public static final int parent_matrix = 2131296534;
    public static final int percent = 2131296535;
    public static final int pin = 2131296536;
    public static final int preview_frame = 2131296537;
    public static final int progress = 2131296538;
    public static final int progress_circular = 2131296539;
    public static final int progress_horizontal = 2131296540;
    public static final int radio = 2131296541;
    public static final int recycler_view = 2131296542;
    /**
     * The red triple, 2131296543 to 2131296545, completes the four colour channels, each in label,
     * seeker, value order.
     */
    public static final int red_label = 2131296543;
    public static final int red_seeker = 2131296544;
    public static final int red_value = 2131296545;
    public static final int right = 2131296546;
    public static final int right_icon = 2131296547;
    public static final int right_side = 2131296548;
    public static final int round_rect = 2131296549;
    public static final int sans = 2131296550;
    /**
     * The three save_ fields, save_image_matrix, save_non_transition_alpha and save_scale_type,
     * are consecutive from 2131296551 to 2131296553.
     */
    public static final int save_image_matrix = 2131296551;
    public static final int save_non_transition_alpha = 2131296552;
    public static final int save_scale_type = 2131296553;
    /**
     * This lower-case screen, 2131296554, is distinct from the upper-case SCREEN, 2131296262.
     */
    public static final int screen = 2131296554;
    public static final int scroll = 2131296555;
    public static final int scrollIndicatorDown = 2131296556;
    public static final int scrollIndicatorUp = 2131296557;
    public static final int scrollView = 2131296558;
    public static final int scrollable = 2131296559;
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
    public static final int seekbar = 2131296570;
    public static final int seekbar_value = 2131296571;
    public static final int select_dialog_listview = 2131296572;
    public static final int selected = 2131296573;
    public static final int serif = 2131296574;
    public static final int setting_toolbar = 2131296575;
    public static final int shortcut = 2131296576;
    public static final int showCustom = 2131296577;
    public static final int showHome = 2131296578;
    public static final int showTitle = 2131296579;
    public static final int sides = 2131296580;
    public static final int skip = 2131296581;
    public static final int smallLabel = 2131296582;
    public static final int snackbar_action = 2131296583;
    public static final int snackbar_text = 2131296584;
    public static final int snap = 2131296585;
    public static final int snapMargins = 2131296586;
    public static final int spacer = 2131296587;
    public static final int spinner = 2131296588;
    public static final int split_action_bar = 2131296589;
    public static final int spread = 2131296590;
    public static final int spread_inside = 2131296591;
    /**
     * The lower-case src_atop, src_in and src_over take 2131296592 to 2131296594. Their upper-case
     * counterparts take 2131296264 to 2131296266.
     */
    public static final int src_atop = 2131296592;
    public static final int src_in = 2131296593;
    public static final int src_over = 2131296594;
    public static final int standard = 2131296595;
    public static final int start = 2131296596;
    public static final int status_bar_latest_event_content = 2131296597;
    public static final int stretch = 2131296598;
    public static final int submenuarrow = 2131296599;
    public static final int submit_area = 2131296600;
    public static final int switchWidget = 2131296601;
    public static final int tab = 2131296602;
    public static final int tabMode = 2131296603;
    /**
     * The eight tag_ fields run from 2131296604 to 2131296611, sorted by the text after the
     * prefix. tag_screen_reader_focusable therefore sits between the accessibility tags and
     * tag_transition_group.
     */
    public static final int tag_accessibility_actions = 2131296604;
    public static final int tag_accessibility_clickable_spans = 2131296605;
    public static final int tag_accessibility_heading = 2131296606;
    public static final int tag_accessibility_pane_title = 2131296607;
    public static final int tag_screen_reader_focusable = 2131296608;
    public static final int tag_transition_group = 2131296609;
    public static final int tag_unhandled_key_event_manager = 2131296610;
    public static final int tag_unhandled_key_listeners = 2131296611;
    /**
     * text and text2 are consecutive, and textInputLayout follows them. The upper-case 'I' sorts
     * before lower-case letters, so textInputLayout also comes before text_input_password_toggle,
     * whose '_' sorts after those letters.
     */
    public static final int text = 2131296612;
    public static final int text2 = 2131296613;
    public static final int textInputLayout = 2131296614;
    public static final int textSpacerNoButtons = 2131296615;
    public static final int textSpacerNoTitle = 2131296616;
    public static final int textStart = 2131296617;
    public static final int textView = 2131296618;
    public static final int textView2 = 2131296619;
    public static final int text_input_password_toggle = 2131296620;
    public static final int textinput_counter = 2131296621;
    public static final int textinput_error = 2131296622;
    public static final int textinput_helper_text = 2131296623;
    /**
     * The til_frame_screen_ fields follow the same h, w, x, y order as the edit_frame_screen_
     * fields, at 2131296624 to 2131296627. The two groups are 204 apart.
     */
    public static final int til_frame_screen_h = 2131296624;
    public static final int til_frame_screen_w = 2131296625;
    public static final int til_frame_screen_x = 2131296626;
    public static final int til_frame_screen_y = 2131296627;
    /**
     * The til_model_ fields are ordered name, screen_h, screen_w. This differs from the
     * edit_model_ order (h, name, w) because the til_ names carry "screen_" before the axis
     * letter.
     */
    public static final int til_model_name = 2131296628;
    public static final int til_model_screen_h = 2131296629;
    public static final int til_model_screen_w = 2131296630;
    public static final int time = 2131296631;
    public static final int title = 2131296632;
    public static final int titleDividerNoCustom = 2131296633;
    public static final int title_template = 2131296634;
    public static final int toolbar = 2131296635;
    public static final int top = 2131296636;
    public static final int topPanel = 2131296637;
    public static final int touch_outside = 2131296638;
    /**
     * The five transition_ fields are consecutive from 2131296639 to 2131296643, in letter order
     * of their suffixes.
     */
    public static final int transition_current_scene = 2131296639;
    public static final int transition_layout_save = 2131296640;
    public static final int transition_position = 2131296641;
    public static final int transition_scene_layoutid_cache = 2131296642;
    public static final int transition_transform = 2131296643;
    /**
     * tv_model_name and tv_model_screen take 2131296644 and 2131296645, right before unchecked.
     */
    public static final int tv_model_name = 2131296644;
    public static final int tv_model_screen = 2131296645;
    public static final int unchecked = 2131296646;
    public static final int uniform = 2131296647;
    public static final int unlabeled = 2131296648;
    public static final int up = 2131296649;
    public static final int upper = 2131296650;
    public static final int useLogo = 2131296651;
    public static final int value = 2131296652;
    public static final int vertical = 2131296653;
    public static final int view_offset_helper = 2131296654;
    public static final int view_pager = 2131296655;
    public static final int visible = 2131296656;
    public static final int visible_removing_fragment_view_tag = 2131296657;
    public static final int wide = 2131296658;
    public static final int withText = 2131296659;
    public static final int wrap = 2131296660;
    /**
     * wrap_content holds the last and highest value, 2131296661. That is 405 above ADD, which
     * matches the 406 fields in the class.
     */
    public static final int wrap_content = 2131296661;

}
