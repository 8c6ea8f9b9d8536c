package stubserver;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/** The stand-in's starting data: settings, markets, rates, roulette games, notices. No users. */
final class Seed {
    private Seed() { }

    static void seed(StubServer s) {
        String[][] settings = {
            {"share_msg", "Play GT Matka: Kalyan, Starline, Gali Disswar and Jackpot. Download the app: https://gtmatka.example/app"},
            {"app_link", "https://gtmatka.example/app"},
            {"mobile_no", "919876500000"},          // support number (call / WhatsApp)
            {"betting_status", "1"}, {"withdraw_status", "1"},
            {"withdraw_open_time", "10:00 AM"}, {"withdraw_close_time", "11:00 PM"},
            {"min_deposit", "100"}, {"max_deposit", "50000"}, {"min_withdraw", "500"},
            {"ac_holder_name", "GT Matka Services"}, {"account_number", "50100234567890"},
            {"ifsc_code", "HDFC0001234"}, {"upi_payment_id", "gtmatka@okhdfcbank"},
            {"mobile_1", "919876500000"}, {"mobile_2", "919876500001"}, {"whatsapp_no", "919876500000"},
            {"email_1", "support@gtmatka.example"}, {"email_2", ""},
            {"facebook", "https://facebook.com/gtmatka"}, {"twitter", ""}, {"youtube", "https://youtube.com/@gtmatka"},
            {"google_plus", ""}, {"instagram", "https://instagram.com/gtmatka"},
            {"user_current_version", "2"}, {"user_minimum_version", "2"}, {"pop_status", "0"},
            {"message", ""}, {"link", ""}, {"link_btn_text", ""}, {"action_type", "0"}, {"action_btn_text", ""},
            {"how_to_play_content", "<h3>How to play</h3><p>Pick an open market and a bid type, enter digits and points,"
                + " submit. Winning bids are paid at the game rates when the result is declared.</p>"},
            {"video_link", "https://youtube.com/watch?v=gtmatka-how-to-play"},
            {"how_to_play1_content", "<h3>Jackpot</h3><p>Bid 10 points or more on digits 0-9 before the timer ends;"
                + " the wheel then spins to the winning number, paid at the jackpot rate.</p>"},
        };
        for (String[] kv : settings) s.settings.put(kv[0], kv[1]);

        market(s, MAIN, "MILAN MORNING", "मिलन मॉर्निंग", "10:15", "11:15");
        market(s, MAIN, "SRIDEVI", "श्रीदेवी", "11:35", "12:35");
        market(s, MAIN, "KALYAN", "कल्याण", "15:45", "17:45");
        market(s, MAIN, "MILAN NIGHT", "मिलन नाईट", "21:00", "23:00");
        market(s, MAIN, "MAIN BAZAR", "मेन बाज़ार", "21:35", "23:55");
        for (int h = 10; h <= 21; h++) { // hourly Starline slots, named by their time
            String t = LocalTime.of(h, 0).format(TIME), hhmm = String.format("%02d:00", h);
            market(s, STARLINE, t, t, hhmm, hhmm);
        }
        market(s, GALI, "DISAWAR", "दिसावर", "05:00", "05:00");
        market(s, GALI, "FARIDABAD", "फरीदाबाद", "18:00", "18:00");
        market(s, GALI, "GHAZIABAD", "गाज़ियाबाद", "20:30", "20:30");
        market(s, GALI, "GALI", "गली", "23:30", "23:30");

        s.rates.put(MAIN, List.of(new Rate("Single Digit", "single_digit", 10, 90), new Rate("Jodi Digit", "jodi_digit", 10, 900),
            new Rate("Single Pana", "single_pana", 10, 1400), new Rate("Double Pana", "double_pana", 10, 2800),
            new Rate("Triple Pana", "tripple_pana", 10, 7000), new Rate("Half Sangam", "half_sangam", 10, 10000),
            new Rate("Full Sangam", "full_sangam", 10, 100000)));
        s.rates.put(STARLINE, List.of(new Rate("Single Digit", "single_digit", 10, 95), new Rate("Single Pana", "single_pana", 10, 1500),
            new Rate("Double Pana", "double_pana", 10, 3000), new Rate("Triple Pana", "tripple_pana", 10, 8000)));
        // Gali screens label these keys "Left Digit", "Right Panna", "Jodi Panna".
        s.rates.put(GALI, List.of(new Rate("Left Digit", "single_digit", 10, 90), new Rate("Right Digit", "single_pana", 10, 90),
            new Rate("Jodi Digit", "double_pana", 10, 900)));
        s.rates.put(ROULETTE, List.of(new Rate("Single Digit", "single_digit", 10, 90)));

        roulette(s, "1", "JACKPOT GOLD");
        roulette(s, "2", "JACKPOT SILVER");

        for (int i = 1; i <= 3; i++) s.sliderImages.add("img/slider" + i + ".png"); // made absolute when sent
        notice(s.notices, "Welcome", "Welcome to GT Matka. Results are declared daily on time.", "01/01/2024");
        notice(s.notices, "Withdrawals", "Withdraw requests are processed between 10:00 AM and 11:00 PM.", "01/01/2024");
        notice(s.notices, "Support", "For any help, contact us on WhatsApp.", "01/01/2024");
        s.notifications.add(row("msg", "KALYAN result will be declared at 05:45 PM.", "insert_date", "01/01/2024 10:00 AM"));
        s.notifications.add(row("msg", "New Starline slots every hour from 10:00 AM.", "insert_date", "01/01/2024 09:00 AM"));
    }

    /** Adds a market with the next id of its kind (1, 2, ...). */
    private static void market(StubServer s, String kind, String name, String hindi, String open, String close) {
        Market m = new Market();
        List<Market> all = s.markets.computeIfAbsent(kind, k -> new ArrayList<>());
        m.kind = kind; m.id = "" + (all.size() + 1); m.name = name; m.hindi = hindi; m.open = LocalTime.parse(open); m.close = LocalTime.parse(close);
        all.add(m);
    }

    static void roulette(StubServer s, String id, String name) {
        Roulette g = new Roulette();
        g.id = id; g.name = name; g.durationMs = 60_000; g.waitMs = 15_000; g.t0 = s.clock.millis();
        s.roulettes.put(id, g);
    }

    private static void notice(List<Map<String, String>> to, String title, String msg, String date) {
        to.add(row("notice_title", title, "notice_msg", msg, "notice_date", date, "insert_date", date));
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
