package ru.sollano.app;

public final class R {
  private R() {
  }

  public static final class array {
    public static int privacy_sections = 2130903040;

    private array() {
    }
  }

  public static final class color {
    public static int sea = 2131099694;

    public static int sea_foam = 2131099695;

    public static int white = 2131099698;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 2131230761;

    public static int ic_map_pin = 2131230762;

    public static int ic_notification = 2131230767;

    private drawable() {
    }
  }

  public static final class font {
    public static int manrope = 2131296256;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    private mipmap() {
    }
  }

  public static final class plurals {
    public static int city_sights_count = 2131689472;

    public static int reminder_title_days = 2131689473;

    public static int widget_days = 2131689474;

    private plurals() {
    }
  }

  public static final class string {
    public static int about_data = 2131820545;

    public static int about_p1 = 2131820547;

    public static int about_p2 = 2131820548;

    public static int about_p3 = 2131820549;

    public static int about_p4 = 2131820550;

    public static int about_showcase = 2131820551;

    public static int about_test_data = 2131820552;

    public static int about_title = 2131820553;

    public static int about_version = 2131820554;

    public static int account = 2131820555;

    public static int account_intro = 2131820556;

    public static int account_title = 2131820557;

    public static int add_favorite = 2131820558;

    public static int alerts_switch_body = 2131820559;

    public static int alerts_switch_title = 2131820560;

    public static int alerts_title = 2131820561;

    public static int all_destinations = 2131820562;

    public static int all_sights = 2131820563;

    public static int app_name = 2131820565;

    public static int attractions_title = 2131820566;

    public static int auth_error = 2131820567;

    public static int back = 2131820568;

    public static int basic_body = 2131820571;

    public static int basic_body_home = 2131820572;

    public static int basic_title = 2131820573;

    public static int budget_days = 2131820575;

    public static int budget_disclaimer = 2131820576;

    public static int budget_include_flights = 2131820577;

    public static int budget_item_activities = 2131820578;

    public static int budget_item_flights = 2131820579;

    public static int budget_item_food = 2131820580;

    public static int budget_item_housing = 2131820581;

    public static int budget_item_insurance = 2131820582;

    public static int budget_item_transport = 2131820583;

    public static int budget_item_visa = 2131820584;

    public static int budget_level = 2131820585;

    public static int budget_per_person = 2131820586;

    public static int budget_title = 2131820587;

    public static int budget_total = 2131820588;

    public static int budget_travelers = 2131820589;

    public static int budget_unknown = 2131820590;

    public static int cancel = 2131820608;

    public static int change_email = 2131820609;

    public static int channel_changes = 2131820610;

    public static int channel_reminders = 2131820611;

    public static int checklist_progress = 2131820612;

    public static int checklist_reset = 2131820613;

    public static int checklist_title = 2131820614;

    public static int cities_all_title = 2131820615;

    public static int cities_count = 2131820616;

    public static int cities_empty_body = 2131820617;

    public static int cities_empty_title = 2131820618;

    public static int cities_search = 2131820619;

    public static int cities_subtitle = 2131820620;

    public static int cities_title = 2131820621;

    public static int city_about = 2131820622;

    public static int city_population = 2131820623;

    public static int city_sights_title = 2131820624;

    public static int city_tips = 2131820625;

    public static int clear_search = 2131820626;

    public static int climate_best = 2131820627;

    public static int climate_day = 2131820628;

    public static int climate_in = 2131820629;

    public static int climate_month_details = 2131820630;

    public static int climate_month_sea = 2131820631;

    public static int climate_night = 2131820632;

    public static int climate_rain_days = 2131820633;

    public static int climate_sea = 2131820634;

    public static int climate_source = 2131820635;

    public static int climate_title = 2131820636;

    public static int close = 2131820637;

    public static int code_label = 2131820640;

    public static int code_mock_hint = 2131820641;

    public static int code_sent = 2131820642;

    public static int collapse_section = 2131820643;

    public static int compare_budget = 2131820644;

    public static int compare_direct = 2131820645;

    public static int compare_hint = 2131820646;

    public static int compare_sea = 2131820647;

    public static int compare_selected = 2131820648;

    public static int compare_title = 2131820649;

    public static int compare_updated = 2131820650;

    public static int compare_visa = 2131820651;

    public static int continent_africa = 2131820653;

    public static int continent_americas = 2131820654;

    public static int continent_asia = 2131820655;

    public static int continent_europe = 2131820656;

    public static int continent_oceania = 2131820657;

    public static int converter_rate = 2131820658;

    public static int converter_swap = 2131820659;

    public static int converter_title = 2131820660;

    public static int critical_hint = 2131820661;

    public static int ctab_money = 2131820662;

    public static int ctab_money_hint = 2131820663;

    public static int ctab_more_title = 2131820664;

    public static int ctab_overview = 2131820665;

    public static int ctab_overview_hint = 2131820666;

    public static int ctab_places = 2131820667;

    public static int ctab_places_hint = 2131820668;

    public static int ctab_reviews = 2131820669;

    public static int ctab_reviews_hint = 2131820670;

    public static int ctab_rules = 2131820671;

    public static int ctab_rules_hint = 2131820672;

    public static int ctab_safety = 2131820673;

    public static int ctab_safety_hint = 2131820674;

    public static int decrease = 2131820676;

    public static int destinations_count = 2131820679;

    public static int docs_add = 2131820680;

    public static int docs_delete = 2131820681;

    public static int docs_delete_body = 2131820682;

    public static int docs_delete_title = 2131820683;

    public static int docs_empty_body = 2131820684;

    public static int docs_empty_title = 2131820685;

    public static int docs_hint = 2131820686;

    public static int docs_privacy = 2131820687;

    public static int docs_title = 2131820688;

    public static int email_hint = 2131820690;

    public static int email_invalid = 2131820691;

    public static int email_label = 2131820692;

    public static int emergency_call = 2131820693;

    public static int emergency_missions = 2131820694;

    public static int emergency_no_missions = 2131820695;

    public static int emergency_no_numbers = 2131820696;

    public static int emergency_numbers = 2131820697;

    public static int emergency_service_unknown = 2131820698;

    public static int emergency_title = 2131820699;

    public static int expand_section = 2131820700;

    public static int fact_budget = 2131820701;

    public static int fact_calling_code = 2131820702;

    public static int fact_capital = 2131820703;

    public static int fact_currency = 2131820704;

    public static int fact_direct = 2131820705;

    public static int fact_driving = 2131820706;

    public static int fact_driving_left = 2131820707;

    public static int fact_driving_right = 2131820708;

    public static int fact_flight = 2131820709;

    public static int fact_languages = 2131820710;

    public static int fact_plugs = 2131820711;

    public static int fact_plugs_value = 2131820712;

    public static int fact_population = 2131820713;

    public static int fact_sea = 2131820714;

    public static int fact_time = 2131820715;

    public static int fact_time_diff = 2131820716;

    public static int fact_time_same = 2131820717;

    public static int fact_tipping = 2131820718;

    public static int fact_transfer = 2131820719;

    public static int fact_visa = 2131820720;

    public static int fact_voltage_value = 2131820721;

    public static int fact_water = 2131820722;

    public static int fact_water_no = 2131820723;

    public static int fact_water_partial = 2131820724;

    public static int fact_water_yes = 2131820725;

    public static int facts_basic_title = 2131820726;

    public static int facts_title = 2131820727;

    public static int favorites_empty_body = 2131820728;

    public static int favorites_empty_title = 2131820729;

    public static int favorites_go_countries = 2131820730;

    public static int favorites_not_saved = 2131820731;

    public static int favorites_saved_at = 2131820732;

    public static int favorites_title = 2131820733;

    public static int featured_title = 2131820734;

    public static int filter_any_month = 2131820736;

    public static int filter_budget = 2131820737;

    public static int filter_budget_any = 2131820738;

    public static int filter_budget_hint = 2131820739;

    public static int filter_direct = 2131820740;

    public static int filter_sea = 2131820741;

    public static int filter_swim = 2131820742;

    public static int filter_visa_free = 2131820743;

    public static int filter_warm = 2131820744;

    public static int filter_when = 2131820745;

    public static int from_per_month = 2131820758;

    public static int gallery_title = 2131820759;

    public static int get_code = 2131820760;

    public static int home_subtitle = 2131820765;

    public static int home_title = 2131820766;

    public static int increase = 2131820768;

    public static int kind_abroad = 2131820770;

    public static int kind_all = 2131820771;

    public static int kind_russia = 2131820772;

    public static int level_comfort = 2131820773;

    public static int level_lux = 2131820774;

    public static int level_modest = 2131820775;

    public static int load_error_body = 2131820776;

    public static int load_error_title = 2131820777;

    public static int loading = 2131820778;

    public static int map_attribution = 2131820836;

    public static int map_open = 2131820838;

    public static int map_open_country = 2131820839;

    public static int map_open_hint = 2131820840;

    public static int map_title = 2131820841;

    public static int mission_call = 2131820846;

    public static int mission_map = 2131820847;

    public static int mission_site = 2131820848;

    public static int month_sea = 2131820849;

    public static int month_weather = 2131820850;

    public static int nav_countries = 2131820852;

    public static int nav_favorites = 2131820853;

    public static int nav_selection = 2131820854;

    public static int no = 2131820856;

    public static int no_map_app = 2131820857;

    public static int no_results_body = 2131820858;

    public static int no_results_title = 2131820859;

    public static int nothing_found_body = 2131820861;

    public static int nothing_found_title = 2131820862;

    public static int notif_practical_body = 2131820863;

    public static int notif_practical_updated = 2131820864;

    public static int notif_rules_updated = 2131820865;

    public static int notif_sections_body = 2131820866;

    public static int notif_visa_body = 2131820867;

    public static int notif_visa_changed = 2131820868;

    public static int offline_copy = 2131820870;

    public static int offline_done = 2131820871;

    public static int offline_download = 2131820872;

    public static int offline_download_hint = 2131820873;

    public static int offline_downloading = 2131820874;

    public static int offline_failed = 2131820875;

    public static int offline_update = 2131820876;

    public static int open_country = 2131820877;

    public static int open_gallery = 2131820878;

    public static int open_link_error = 2131820879;

    public static int open_on_map = 2131820880;

    public static int open_photo_source = 2131820881;

    public static int outdated_comment_hint = 2131820882;

    public static int outdated_comment_label = 2131820883;

    public static int outdated_dialog_body = 2131820884;

    public static int outdated_dialog_title = 2131820885;

    public static int outdated_send = 2131821083;

    public static int partners_note = 2131820886;

    public static int partners_title = 2131820887;

    public static int passport_lost_steps = 2131820888;

    public static int passport_lost_title = 2131820889;

    public static int pay_cash = 2131820890;

    public static int pay_foreign_card = 2131820891;

    public static int pay_local_card = 2131820892;

    public static int pay_mir = 2131820893;

    public static int pay_qr = 2131820894;

    public static int pay_unionpay = 2131820895;

    public static int per_month = 2131820896;

    public static int photo_counter = 2131820897;

    public static int photo_credit = 2131820898;

    public static int photo_of = 2131820899;

    public static int phrasebook_hint = 2131820900;

    public static int phrasebook_open = 2131820901;

    public static int phrasebook_speak = 2131820902;

    public static int phrasebook_tap_hint = 2131820903;

    public static int phrasebook_title = 2131820904;

    public static int plan_cities = 2131820905;

    public static int plan_day = 2131820906;

    public static int plan_days = 2131820907;

    public static int plan_empty = 2131820908;

    public static int plan_free_day = 2131820909;

    public static int plan_minus = 2131820910;

    public static int plan_note = 2131820911;

    public static int plan_open = 2131820912;

    public static int plan_open_hint = 2131820913;

    public static int plan_plus = 2131820914;

    public static int plan_title = 2131820915;

    public static int plan_transfer_plane = 2131820916;

    public static int plan_transfer_road = 2131820917;

    public static int population_mln = 2131820918;

    public static int population_thousands = 2131820919;

    public static int practical_apps = 2131820920;

    public static int practical_apps_empty = 2131820921;

    public static int practical_cash_label = 2131820922;

    public static int practical_cash_limit = 2131820923;

    public static int practical_checked = 2131820924;

    public static int practical_connect = 2131820925;

    public static int practical_esim = 2131820926;

    public static int practical_local_sim = 2131820927;

    public static int practical_no_data = 2131820928;

    public static int practical_pay = 2131820929;

    public static int practical_ru_cards = 2131820930;

    public static int practical_test_note = 2131820931;

    public static int practical_title = 2131820932;

    public static int privacy_title = 2131820933;

    public static int quick_facts_title = 2131820935;

    public static int read_wikipedia = 2131820938;

    public static int reminder_title_tomorrow = 2131820939;

    public static int remove_favorite = 2131820940;

    public static int reports_dialog_title = 2131820941;

    public static int reports_empty = 2131820942;

    public static int reports_failed = 2131820943;

    public static int reports_moderation = 2131820944;

    public static int reports_send = 2131820945;

    public static int reports_tags = 2131820946;

    public static int reports_text_hint = 2131820947;

    public static int reports_text_label = 2131820948;

    public static int reports_thanks = 2131820949;

    public static int reports_title = 2131820950;

    public static int reports_when = 2131820951;

    public static int reports_write = 2131820952;

    public static int reset_filters = 2131820953;

    public static int reset_search = 2131820954;

    public static int results_count = 2131820955;

    public static int retry = 2131820956;

    public static int rules_tap_hint = 2131820958;

    public static int saved_offline = 2131820960;

    public static int search_hint = 2131820961;

    public static int search_hits_title = 2131820962;

    public static int search_label = 2131820963;

    public static int section_stale = 2131820964;

    public static int section_updated = 2131820965;

    public static int select_for_compare = 2131820966;

    public static int selection_title = 2131820968;

    public static int send_report = 2131820969;

    public static int showcase_buttons = 2131820974;

    public static int showcase_chip = 2131820975;

    public static int showcase_colors = 2131820976;

    public static int showcase_cta = 2131820977;

    public static int showcase_primary = 2131820978;

    public static int showcase_sample_body = 2131820979;

    public static int showcase_sample_card = 2131820980;

    public static int showcase_sample_secondary = 2131820981;

    public static int showcase_sample_title = 2131820982;

    public static int showcase_secondary = 2131820983;

    public static int showcase_states = 2131820984;

    public static int showcase_title = 2131820985;

    public static int showcase_type = 2131820986;

    public static int sights_all_categories = 2131820987;

    public static int sights_all_cities = 2131820988;

    public static int sights_city = 2131820989;

    public static int sights_empty_body = 2131820990;

    public static int sights_empty_title = 2131820991;

    public static int sights_search = 2131820992;

    public static int sights_subtitle = 2131820993;

    public static int sights_title = 2131820994;

    public static int sign_in = 2131820995;

    public static int sign_out = 2131820996;

    public static int signed_in_as = 2131820997;

    public static int signed_in_body = 2131820998;

    public static int sky_clear = 2131820999;

    public static int sky_cloudy = 2131821000;

    public static int sky_fog = 2131821001;

    public static int sky_partly = 2131821002;

    public static int sky_rain = 2131821003;

    public static int sky_sleet = 2131821004;

    public static int sky_snow = 2131821005;

    public static int sky_thunder = 2131821006;

    public static int sources = 2131821008;

    public static int status_no = 2131821014;

    public static int status_partial = 2131821015;

    public static int status_unknown = 2131821016;

    public static int status_yes = 2131821017;

    public static int tab_empty = 2131821020;

    public static int tab_main = 2131821021;

    public static int tab_relocation = 2131821022;

    public static int tab_vacation = 2131821023;

    public static int tag_all_as_described = 2131821024;

    public static int tag_cards_declined = 2131821025;

    public static int tag_crowded = 2131821026;

    public static int tag_direct = 2131821027;

    public static int tag_entry_changed = 2131821028;

    public static int tag_prices_up = 2131821029;

    public static int tag_safe = 2131821030;

    public static int tag_sea = 2131821031;

    public static int tag_visa_free = 2131821032;

    public static int tag_visa_needed = 2131821033;

    public static int text_source = 2131821035;

    public static int theme_dark = 2131821036;

    public static int theme_light = 2131821037;

    public static int theme_system = 2131821038;

    public static int theme_title = 2131821039;

    public static int tip_best_for = 2131821040;

    public static int tip_days = 2131821041;

    public static int tip_food = 2131821042;

    public static int tip_getting_there = 2131821043;

    public static int tip_transport = 2131821044;

    public static int tip_where_to_stay = 2131821045;

    public static int trip_date_clear = 2131821049;

    public static int trip_date_hint = 2131821050;

    public static int trip_date_pick = 2131821051;

    public static int trip_date_reminders = 2131821052;

    public static int trip_date_set = 2131821053;

    public static int trip_date_value = 2131821054;

    public static int trip_tools_title = 2131821055;

    public static int unknown_short = 2131821057;

    public static int updated_at = 2131821058;

    public static int updated_at_stale = 2131821059;

    public static int visa_evisa = 2131821060;

    public static int visa_needed = 2131821061;

    public static int visa_not_needed = 2131821062;

    public static int visa_on_arrival = 2131821063;

    public static int visa_unknown = 2131821064;

    public static int vote_change = 2131821065;

    public static int vote_confirm = 2131821066;

    public static int vote_outdated = 2131821067;

    public static int vote_question = 2131821068;

    public static int vote_thanks_confirm = 2131821069;

    public static int vote_thanks_outdated = 2131821070;

    public static int weather_humidity = 2131821071;

    public static int weather_now = 2131821072;

    public static int weather_source = 2131821073;

    public static int weather_temp = 2131821074;

    public static int weather_unavailable = 2131821075;

    public static int weather_wind = 2131821076;

    public static int widget_description = 2131821077;

    public static int widget_label = 2131821078;

    public static int widget_no_trip = 2131821079;

    public static int widget_no_trip_hint = 2131821080;

    public static int widget_today = 2131821081;

    public static int yes = 2131821082;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_SollaNo = 2131886122;

    private style() {
    }
  }

  public static final class xml {
    public static int locales_config = 2132017152;

    public static int trip_widget_info = 2132017153;

    private xml() {
    }
  }
}
