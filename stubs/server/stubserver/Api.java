package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.*;

/** Account, wallet, deposit, withdraw and information endpoints (called holding the server's lock). */
final class Api {
    private static final String[] METHODS = {"", "PayTM", "Google Pay", "PhonePe", "Bank Account"};
    private final StubServer s;

    Api(StubServer s) { this.s = s; }

    /** Answers one POST path; null if the path is not one of these. */
    JsonObject call(String path, Req r) {
        switch (path) {
            case "api-check-mobile": return checkMobile(r.s("mobile"), false);
            case "api-forget-check-mobile": return checkMobile(r.s("mobile"), true);
            case "api-resend-otp": check(validMobile(r.s("mobile")), "Please enter a valid mobile number"); return otp(r.s("mobile"));
            case "api-user-registration": return register(r);
            case "api-user-login": return login(r.s("mobile"), r.s("password"));
            case "api-forgot-password": return forgotPassword(r.s("mobile"), r.s("new_pass"));
            case "api-change-password": return changePassword(user(s, r), r);
            case "api-get-profile": {
                User u = user(s, r);
                return ok("Profile", "profile", List.of(obj("user_name", u.name, "email", u.email, "mobile", u.mobile, "wallet_balance", u.wallet)));
            }
            case "api-profile-update": return profileUpdate(user(s, r), r);
            case "api-notification-setting": // called only from dead code
                user(s, r).notificationStatus = r.s("notification_status");
                return ok("Notification setting updated");
            case "api-user-wallet-balance": return ok("Wallet balance", "wallet_amt", user(s, r).wallet);
            case "api-wallet-transaction-history": return walletHistory(user(s, r));
            case "api-get-statement": {
                User u = user(s, r);
                LocalDate[] range = Games.range(s, r.s("date_from"), r.s("date_to"));
                List<JsonObject> rows = txRows(u, t -> Games.within(t.time, range));
                check(!rows.isEmpty(), "No transaction found for the selected dates");
                return ok("Statement", "transaction_history", rows);
            }
            case "api-check-user-for-transfer-amt": {
                User u = s.userByMobile(r.s("mobile_no"));
                check(u != null, "User not found");
                return ok("User found", "user_name", u.name);
            }
            case "api-user-transfer-wallet-balance": return transfer(user(s, r), r);
            case "api-admin-bank-details":
                return ok("Bank details", "bank_details", List.of(copy(new JsonObject(), "ac_holder_name", "account_number", "ifsc_code", "upi_payment_id")));
            case "api-last-fund-request-detail": return lastFundRequest(user(s, r));
            case "api-fund-request-add": return fundRequestAdd(user(s, r), r);
            case "api-fund-payment-slip-upload": return slipUpload(r);
            case "api-add-money-via-upi": return addMoneyUpi(user(s, r), r);
            case "api-user-payment-method-list": return paymentMethods(user(s, r));
            case "api-user-withdraw-transaction-history": return withdrawHistory(user(s, r));
            case "api-user-withdraw-fund-request": return withdrawRequest(user(s, r), r);
            case "api-get-user-payment-details": {
                User u = user(s, r);
                return ok("Payment details", "payment_details", List.of(obj("bank_detail_id", u.acNumber.isEmpty() ? "" : u.id,
                    "bank_name", u.bankName, "branch_address", u.branch, "ac_holder_name", u.holder, "ac_number", u.acNumber,
                    "ifsc_code", u.ifsc, "paytm_number", u.paytm, "google_pay_number", u.gpay, "phone_pay_number", u.phonepe)));
            }
            case "api-add-user-upi-details": return addUpi(user(s, r), r);
            case "api-add-user-bank-details": return addBank(user(s, r), r);
            case "api-get-contact-details": user(s, r); return copy(ok("Contact details"), "mobile_1", "mobile_2", "whatsapp_no", "email_1", "email_2",
                "facebook", "twitter", "youtube", "google_plus", "instagram");
            case "api-submit-contact-us":
                check(!r.s("enquiry").isEmpty(), "Please enter your enquiry");
                s.enquiries.add(Seed.row("user_id", r.s("user_id"), "user_name", r.s("user_name"), "mobile", r.s("mobile"),
                    "email", r.s("email"), "enquiry", r.s("enquiry"), "insert_date", s.now().format(STAMP)));
                return ok("Your enquiry has been submitted successfully");
            case "api-get-notice": return copy(rows(s.notices, "No notice found"), "mobile_no");
            case "api-get-notification": return rows(s.notifications, "No notification found");
            case "api-how-to-play": return ok("How to play", "content", List.of(obj("how_to_play_content", s.settings.get("how_to_play_content"),
                "video_link", s.settings.get("video_link"))));
            case "api-how-to-play1": return ok("How to play", "content", List.of(obj("how_to_play_content", s.settings.get("how_to_play1_content"),
                "video_link", s.settings.get("video_link"))));
            case "api-get-slider-images": {
                List<JsonObject> a = new ArrayList<>();
                for (String url : s.sliderImages) a.add(obj("slider_image", url.contains("://") ? url : s.baseUrl() + url));
                return a.isEmpty() ? fail("No slider images", "sliderdata", a) : ok("Slider images", "sliderdata", a);
            }
            default: return null;
        }
    }

    // ---- helpers ----
    /** The request's user_id user; refused when unknown or blocked. */
    static User user(StubServer s, Req r) {
        User u = s.users.get(r.s("user_id"));
        check(u != null, "User not found");
        check(!u.blocked, "Your account is blocked. Please contact support");
        return u;
    }

    static boolean validMobile(String m) { return m.matches("\\d{10,12}"); }

    /** A whole number ("500" or "500.00"), or -1. */
    static long amount(String v) {
        try { return Math.max(-1, Long.parseLong(v.replaceFirst("\\.0+$", ""))); } catch (NumberFormatException e) { return -1; }
    }

    private long num(String setting) { return Long.parseLong(s.settings.get(setting)); }

    private JsonObject copy(JsonObject o, String... settingKeys) {
        for (String k : settingKeys) o.addProperty(k, s.settings.get(k));
        return o;
    }

    private static JsonObject rows(List<Map<String, String>> list, String none) {
        check(!list.isEmpty(), none);
        List<JsonObject> a = new ArrayList<>();
        for (Map<String, String> m : list) {
            JsonObject o = new JsonObject();
            m.forEach(o::addProperty);
            a.add(o);
        }
        return ok("Found " + a.size(), "notices", a);
    }

    // ---- account ----
    private JsonObject otp(String mobile) {
        String otp = String.format("%04d", s.random.nextInt(10000));
        s.otps.put(mobile, otp);
        return ok("OTP sent to " + mobile, "otp", otp);
    }

    private JsonObject checkMobile(String mobile, boolean forgot) {
        check(validMobile(mobile), "Please enter a valid mobile number");
        boolean known = s.userByMobile(mobile) != null;
        check(known || !forgot, "Mobile number is not registered");
        check(!known || forgot, "Mobile number already registered");
        return otp(mobile);
    }

    private static JsonObject userReply(User u, String msg) {
        return ok(msg, "user_id", u.id, "user_name", u.name, "mobile", u.mobile, "email", u.email, "security_pin", u.pin);
    }

    private JsonObject register(Req r) {
        String name = r.s("name"), mobile = r.s("mobile"), pass = r.s("password"), pin = r.s("security_pin");
        check(!name.isEmpty(), "Please enter your name");
        check(validMobile(mobile), "Please enter a valid mobile number");
        check(pass.length() >= 4, "Password must be at least 4 characters");
        check(pin.matches("\\d{4}"), "Security PIN must be 4 digits");
        check(s.userByMobile(mobile) == null, "Mobile number already registered");
        s.otps.remove(mobile);
        return userReply(s.users.get(s.addUser(name, mobile, r.s("email"), pass, pin)), "Registration successful");
    }

    private JsonObject login(String mobile, String password) {
        User u = s.userByMobile(mobile);
        check(u != null, "Mobile number is not registered");
        check(u.password.equals(password), "Invalid mobile number or password");
        check(!u.blocked, "Your account is blocked. Please contact support");
        return userReply(u, "Login successful");
    }

    private JsonObject forgotPassword(String mobile, String newPass) {
        User u = s.userByMobile(mobile);
        check(u != null, "Mobile number is not registered");
        check(newPass.length() >= 4, "Password must be at least 4 characters");
        u.password = newPass;
        s.otps.remove(mobile);
        return ok("Password changed successfully");
    }

    private JsonObject changePassword(User u, Req r) {
        check(u.password.equals(r.s("old_pass")), "Old password is incorrect");
        check(r.s("new_pass").length() >= 4, "Password must be at least 4 characters");
        u.password = r.s("new_pass");
        return ok("Password changed successfully");
    }

    private JsonObject profileUpdate(User u, Req r) {
        check(!r.s("user_name").isEmpty(), "Please enter your name");
        check(r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Please enter a valid email");
        u.name = r.s("user_name");
        u.email = r.s("email");
        return ok("Profile updated successfully");
    }

    // ---- wallet ----
    /** The user's ledger rows, newest first, matching the filter. */
    private List<JsonObject> txRows(User u, Predicate<Tx> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            Tx t = s.ledger.get(i);
            if (t.userId.equals(u.id) && p.test(t))
                rows.add(obj("transaction_id", t.id, "amount", t.amount, "transaction_type", t.type, "transaction_note", t.note,
                    "transfer_note", t.transferNote, "amount_status", t.amountStatus, "insert_date", t.time.format(STAMP), "tx_request_number", t.txNo));
        }
        return rows;
    }

    private JsonObject walletHistory(User u) {
        List<JsonObject> all = txRows(u, t -> true);
        check(!all.isEmpty(), "No transaction found");
        return ok("Transaction history", "transaction_history", all,
            "in_history", txRows(u, t -> t.type.equals("1")), "out_history", txRows(u, t -> t.type.equals("2")));
    }

    private JsonObject transfer(User from, Req r) {
        User to = s.userByMobile(r.s("mobile_no"));
        long amt = amount(r.s("amount"));
        check(to != null, "User not found");
        check(to != from, "You can't transfer points to your own number");
        check(amt > 0, "Please enter valid points");
        check(amt <= from.wallet, "Insufficient balance");
        Tx out = s.post(from, amt, false, "Transfer to " + to.name + " (" + to.mobile + ")", r.s("transfer_note"), null);
        s.post(to, amt, true, "Received from " + from.name + " (" + from.mobile + ")", r.s("transfer_note"), out.txNo);
        return ok(amt + " points transferred to " + to.name);
    }

    // ---- deposit and withdraw requests ----
    private List<Request> mine(User u, String kind) { return filter(s.requests, q -> q.userId.equals(u.id) && q.kind.equals(kind)); }

    private Request add(User u, String kind, long amount, String prefix) {
        Request q = new Request();
        q.id = s.newId(); q.userId = u.id; q.kind = kind; q.amount = amount; q.time = s.now();
        q.number = prefix + (100000 + Long.parseLong(q.id));
        s.requests.add(q);
        return q;
    }

    private JsonObject lastFundRequest(User u) { // min_amt and max_amt are read whatever the status
        List<Request> all = mine(u, "fund");
        Object[] limits = {"min_amt", s.settings.get("min_deposit"), "max_amt", s.settings.get("max_deposit")};
        if (all.isEmpty()) return fail("No fund request found", limits);
        Request f = all.get(all.size() - 1);
        JsonObject o = ok("Last fund request", limits);
        o.add("last_req_detail", arr(List.of(obj("fund_request_id", f.id, "request_amount", f.amount, "request_number", f.number,
            "request_status", f.status, "insert_date", f.time.format(STAMP)))));
        return o;
    }

    private JsonObject fundRequestAdd(User u, Req r) {
        long amt = amount(r.s("request_amount"));
        check(amt >= num("min_deposit") && amt <= num("max_deposit"), "Amount must be between " + num("min_deposit") + " and " + num("max_deposit"));
        check(filter(mine(u, "fund"), q -> q.status.equals("0")).isEmpty(), "Add Fund Request is already in pending status.");
        return ok("Fund request " + add(u, "fund", amt, "FR").number + " submitted");
    }

    private JsonObject slipUpload(Req r) {
        List<Request> found = filter(s.requests, q -> q.id.equals(r.s("fund_request_id")) && q.kind.equals("fund"));
        check(!found.isEmpty(), "Fund request not found");
        Request f = found.get(0);
        check(f.status.equals("0"), "This fund request is no longer pending");
        byte[] file = r.parts.get("payment_slip");
        check(file != null && file.length > 0 && r.fileNames.containsKey("payment_slip"), "Please select the payment slip");
        f.slip = file;
        f.slipName = r.fileNames.get("payment_slip");
        return ok("Payment slip uploaded successfully");
    }

    private JsonObject addMoneyUpi(User u, Req r) {
        long amt = amount(r.s("amount"));
        check(amt > 0, "Invalid amount");
        check(!r.s("txn_id").isEmpty(), "Transaction id missing");
        check(s.upiTxnIds.add(r.s("txn_id")), "Transaction already processed");
        s.post(u, amt, true, "Added via UPI", "", r.s("txn_id"));
        return ok(amt + " points added to your wallet");
    }

    private static String methodValue(User u, String type) {
        switch (type) {
            case "1": return u.paytm;
            case "2": return u.gpay;
            case "3": return u.phonepe;
            case "4": return u.acNumber;
            default: return "";
        }
    }

    private JsonObject paymentMethods(User u) { // no status key in this answer
        List<JsonObject> list = new ArrayList<>();
        for (int t = 1; t <= 4; t++)
            if (!methodValue(u, "" + t).isEmpty()) list.add(obj("name", METHODS[t], "value", methodValue(u, "" + t), "type", t));
        return obj("min_amt", s.settings.get("min_withdraw"), "result", list);
    }

    private JsonObject withdrawHistory(User u) { // the first three keys are read whatever the status
        List<Request> all = mine(u, "withdraw");
        Object[] head = {"last_request_status", all.isEmpty() ? "" : all.get(all.size() - 1).status, // "0" blocks a new request
            "withdraw_open_time", s.settings.get("withdraw_open_time"), "withdraw_close_time", s.settings.get("withdraw_close_time")};
        if (all.isEmpty()) return fail("No withdraw request found", head);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request w = all.get(i);
            // The history row codes methods 1 bank, 2 PayTM, 3 Google Pay, other PhonePe.
            rows.add(obj("request_amount", w.amount, "request_number", w.number, "request_status", w.status,
                "payment_method", w.method.equals("4") ? 1 : Integer.parseInt(w.method) + 1, "bank_name", u.bankName,
                "branch_address", u.branch, "ac_holder_name", u.holder, "ac_number", u.acNumber, "ifsc_code", u.ifsc,
                "paytm_number", u.paytm, "google_pay_number", u.gpay, "phone_pay_number", u.phonepe, "remark", w.remark,
                "payment_receipt", w.receipt, "insert_date", w.time.format(STAMP)));
        }
        JsonObject o = ok("Withdraw history", head);
        o.add("withdrawdata", arr(rows));
        return o;
    }

    private JsonObject withdrawRequest(User u, Req r) {
        long amt = amount(r.s("request_amount"));
        String method = r.s("payment_method"), from = s.settings.get("withdraw_open_time"), to = s.settings.get("withdraw_close_time");
        LocalTime open = LocalTime.parse(from, TIME), close = LocalTime.parse(to, TIME), now = s.now().toLocalTime();
        check("1".equals(s.settings.get("withdraw_status")), "Withdrawals are closed right now");
        check(open.isBefore(close) ? !now.isBefore(open) && now.isBefore(close) : !now.isBefore(open) || now.isBefore(close),
            "Withdraw requests are accepted between " + from + " and " + to);
        check(amt >= num("min_withdraw"), "Minimum withdraw points are " + num("min_withdraw"));
        check(amt <= u.wallet, "Insufficient balance");
        check(!methodValue(u, method).isEmpty(), "Please add this payment method first");
        check(filter(mine(u, "withdraw"), q -> q.status.equals("0")).isEmpty(), "your request is already pending.");
        Request w = add(u, "withdraw", amt, "WR");
        w.method = method;
        s.post(u, amt, false, "Withdraw request (" + METHODS[Integer.parseInt(method)] + ")", "", w.number); // debited now
        return ok("Withdraw request submitted successfully");
    }

    void decide(String id, boolean approve, String remark) {
        Request q = filter(s.requests, x -> x.id.equals(id)).get(0);
        if (!q.status.equals("0")) throw new IllegalStateException("request " + id + " is not pending");
        q.status = approve ? "2" : "1";
        q.remark = remark == null ? "" : remark;
        User u = s.users.get(q.userId);
        if (q.kind.equals("fund") && approve) s.post(u, q.amount, true, "Fund request approved (" + q.number + ")", "", q.number);
        if (q.kind.equals("withdraw") && approve) q.receipt = s.baseUrl() + "img/receipt-" + q.number + ".png";
        if (q.kind.equals("withdraw") && !approve) s.post(u, q.amount, true, "Withdraw rejected, refund (" + q.number + ")", "", q.number);
    }

    private JsonObject addUpi(User u, Req r) {
        String type = r.s("upi_type"); // "1" PayTM, "2" Google Pay, other PhonePe
        String number = type.equals("1") ? r.s("paytm_no") : type.equals("2") ? r.s("google_pay_no") : r.s("phon_pay_no");
        check(validMobile(number), "Please enter a valid number");
        if (type.equals("1")) u.paytm = number;
        else if (type.equals("2")) u.gpay = number;
        else u.phonepe = number;
        return ok(METHODS[type.equals("1") ? 1 : type.equals("2") ? 2 : 3] + " number updated successfully");
    }

    private JsonObject addBank(User u, Req r) {
        String[] v = {r.s("bank_name"), r.s("branch_address"), r.s("ac_holder_name"), r.s("ac_number"), r.s("ifsc_code").toUpperCase()};
        for (String x : v) check(!x.isEmpty(), "Please fill all bank details");
        check(v[3].matches("\\d{6,20}"), "Please enter a valid account number");
        check(v[4].matches("[A-Z]{4}0[A-Z0-9]{6}"), "Please enter a valid IFSC code");
        u.bankName = v[0]; u.branch = v[1]; u.holder = v[2]; u.acNumber = v[3]; u.ifsc = v[4];
        return ok("Bank details updated successfully");
    }
}
