package essserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in ESS server for this app (not the real one): an in-memory server on 127.0.0.1 that
 * answers every call the app's EssApi and ApiRequestManager make.
 * Settings (system properties): ess.port (8765), ess.apiVersion (10), ess.seed
 * (stubs/essserver/seed.json), ess.androidVersion (105; above 105 the app asks for an update),
 * ess.tokenMinutes (60, access token lifetime).
 */
public class EssServer {

    /** A request as the handlers see it */
    static class Req {
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        Store.Employee me;
        String token = "";

        String q(String key) {
            String v = q.get(key);
            return v == null ? "" : v.trim();
        }

        /** A value from the query or, failing that, the JSON body */
        String p(String key) {
            if (q.containsKey(key))
                return q(key);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        boolean auth;
        Handler handler;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store s;
    final Attendance att;
    final Apps apps;
    final String apiVersion = System.getProperty("ess.apiVersion", "10");
    final String androidVersion = System.getProperty("ess.androidVersion", "105");
    final int tokenMinutes = Integer.parseInt(System.getProperty("ess.tokenMinutes", "60"));
    final Map<String, Route> routes = new HashMap<>();
    HttpServer http;
    ExecutorService executor;

    EssServer(String seedPath) throws IOException {
        s = new Store(seedPath);
        att = new Attendance(s);
        apps = new Apps(this);
        routes();
        apps.routes();
    }

    //region start, stop, main

    /** Starts a fresh server with its own state; port 0 takes any free port */
    public static EssServer start(int port) throws IOException {
        EssServer server = new EssServer(System.getProperty("ess.seed", "stubs/essserver/seed.json"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One thread: the handlers share the state without locks
        server.executor = Executors.newSingleThreadExecutor();
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static String invitationCode(String serverUrl, String tenantId, String empId) {
        return Media.invitationCode(serverUrl, tenantId, empId);
    }

    public static void main(String[] args) throws IOException {
        EssServer server = start(Integer.parseInt(System.getProperty("ess.port", "8765")));
        System.out.println("Stand-in ESS server (not the real one) on " + server.url() + ", API version "
                + server.apiVersion + ", tenant " + server.s.tenantId);
        System.out.println("Invitation codes (enter one on the app's verification screen with the mobile number):");
        for (Store.Employee e : server.s.employees.values())
            System.out.println("  " + e.empId + " " + e.name + " (user " + e.userName + ", mobile " + e.mobile + ", "
                    + (e.password == null ? "no password yet" : "password set") + "): "
                    + invitationCode(server.url(), String.valueOf(server.s.tenantId), String.valueOf(e.empId)));
    }

    //endregion

    //region HTTP

    void route(String path, boolean auth, Handler handler) {
        Route r = new Route();
        r.auth = auth;
        r.handler = handler;
        routes.put(path.toLowerCase(Locale.ROOT), r);
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0)
                        r.q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{"))
                r.body = JsonParser.parseString(text).getAsJsonObject();

            if (!path.startsWith("/api/")) {
                byte[] file = file(path);
                if (file == null)
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, contentType(path), file);
                return;
            }
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                send(ex, 404, "application/json", GSON.toJson(fail("Unknown api " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                r.token = auth.substring(7).trim();
                Store.Session session = s.byAccess.get(r.token);
                if (session != null && s.accessExpiry.get(r.token).isAfter(LocalDateTime.now()))
                    r.me = s.employees.get(session.empId);
            }
            if (route.auth && r.me == null) {
                // ApiRequestManager refreshes the token on HTTP 401 and replays the request
                send(ex, 401, "application/json", GSON.toJson(fail("401")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = route.handler.handle(r);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".html"))
            return "text/html; charset=utf-8";
        if (p.endsWith(".png"))
            return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
            return "image/jpeg";
        if (p.endsWith(".pdf"))
            return "application/pdf";
        if (p.endsWith(".csv"))
            return "text/csv; charset=utf-8";
        return "application/octet-stream";
    }

    /** The files served without a token: pages, employee images, documents and reports */
    byte[] file(String path) throws IOException {
        if (s.files.containsKey(path))
            return s.files.get(path);
        if (path.startsWith("/Content/") && path.endsWith(".html")) {
            String name = path.substring(9, path.length() - 5);
            JsonObject pages = s.seed.getAsJsonObject("Pages");
            if (!pages.has(name))
                return null;
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + name
                    + "</title></head><body><h2>" + name + "</h2><p>" + pages.get(name).getAsString() + "</p></body></html>";
            return html.getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/Images/Emp/") && path.endsWith(".png")) {
            Store.Employee e = s.employee(path.substring(12, path.length() - 4));
            if (e == null)
                return null;
            return e.photo.isEmpty() ? Media.avatar(e.name) : Base64.getMimeDecoder().decode(e.photo);
        }
        return null;
    }

    //endregion

    //region JSON helpers

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = o("IsSuccess", true, "Message", "");
        m.putAll(o(kv));
        return m;
    }

    static Map<String, Object> fail(String message, Object... kv) {
        Map<String, Object> m = o("IsSuccess", false, "Message", message);
        m.putAll(o(kv));
        return m;
    }

    static LocalDate dateOr(String text, LocalDate def) {
        LocalDate d = Store.date(text);
        return d == null ? def : d;
    }

    static int intOr(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double doubleOr(String text, double def) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** me, or someone in my reporting tree */
    Store.Employee target(Req r, String empId) {
        Store.Employee e = empId.isEmpty() ? r.me : s.employee(empId);
        if (e == null)
            return null;
        for (Store.Employee m = e; m != null; m = m.managerId == null ? null : s.employees.get(m.managerId))
            if (m.empId == r.me.empId)
                return e;
        return null;
    }

    int depth(int empId) {
        int d = 0;
        for (Store.Employee e : s.reportsOf(empId))
            d = Math.max(d, 1 + depth(e.empId));
        return d;
    }

    List<Store.Employee> tree(int empId) {
        List<Store.Employee> list = new ArrayList<>();
        for (Store.Employee e : s.reportsOf(empId)) {
            list.add(e);
            list.addAll(tree(e.empId));
        }
        return list;
    }

    String imageUrl(Store.Employee e) {
        return "/Images/Emp/" + e.empId + ".png";
    }

    //endregion

    void routes() {
        //region Onboarding, login, session
        route("/api/Authenticate/VerifySecurityCode", false, r -> {
            if (!r.q("TenantId").equals(String.valueOf(s.tenantId)))
                return fail("Invalid code: the company is not registered on this server");
            Store.Employee e = s.employee(r.q("EmpId"));
            if (e == null)
                return fail("Invalid code: employee not found");
            String mobile = r.q("MobileNo").replaceAll("\\D", "");
            String known = e.mobile.replaceAll("\\D", "");
            if (!mobile.isEmpty() && !known.endsWith(mobile.length() > 10 ? mobile.substring(mobile.length() - 10) : mobile))
                return fail("The mobile number does not match our records");
            return ok("IsPassword", e.password != null, "Message", "Security code verified");
        });
        route("/api/Version/GetVersion", false, r -> ok("AndroidVersion", androidVersion, "iOSVersion", "1",
                "Title", "Update available", "UpdateMessage", "A newer version of the app is available. Please update to continue.",
                "Version", apiVersion));
        route("/api/Authenticate/GetBaseLogin", false, r -> ok("IsRegular", s.tenant.get("IsRegular").getAsBoolean()));
        route("/api/Authenticate/GetUserName", false, r -> {
            Store.Employee e = r.q("TenantId").equals(String.valueOf(s.tenantId)) ? s.employee(r.q("EmpId")) : null;
            if (e == null)
                return fail("Employee not found", "Error", "Employee not found", "UserName", "");
            return ok("UserName", e.userName, "Error", "");
        });
        route("/api/Authenticate/SetPassword", false, r -> {
            Store.Employee e = r.p("TenantId").equals(String.valueOf(s.tenantId)) ? s.employee(r.p("EmpId")) : null;
            if (e == null)
                return fail("Employee not found", "Error", "Employee not found");
            String problem = passwordProblem(r.p("Password"));
            if (problem != null)
                return fail(problem, "Error", problem);
            e.password = r.p("Password");
            e.changePassword = false;
            return ok("Message", "Password set successfully", "Error", "");
        });
        route("/api/Authenticate/GetCaptcha", false, r -> {
            String text = Media.randomText(5, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            String token = UUID.randomUUID().toString();
            s.captchas.put(token, text);
            return ok("Imagedata", Base64.getEncoder().encodeToString(Media.captcha(text)), "CaptchaToken", token);
        });
        route("/api/Authenticate/ForgotPassword", false, r -> {
            if (!r.q("CaptchaToken").isEmpty() || Double.parseDouble(apiVersion) >= 3) {
                String text = s.captchas.remove(r.q("CaptchaToken"));
                if (text == null || !text.equalsIgnoreCase(r.q("CaptchaText")))
                    return fail("The captcha does not match, please try again");
            }
            Store.Employee e = r.q("TenantId").equals(String.valueOf(s.tenantId)) ? s.employee(r.q("EmpId")) : null;
            if (e == null || !e.email.equalsIgnoreCase(r.q("Email")))
                return fail("The e-mail address does not match our records");
            e.password = Media.randomText(4, "ABCDEFGHJKLMNPQRSTUVWXYZ") + Media.randomText(4, "23456789");
            e.changePassword = true;
            System.out.println("[mail to " + e.email + "] Temporary password for " + e.userName + ": " + e.password);
            return ok("Message", "A temporary password has been sent to " + e.email);
        });
        route("/api/Authenticate/AuthenticateUserByTenant", false, r -> login(r.p("tenantid"), r.p("username"), r.p("password"), r.p("devicetoken")));
        route("/api/Authenticate/AuthenticateUser", false, r -> login(r.q("tenantid"), r.q("username"), r.q("password"), r.q("devicetoken")));
        route("/api/Security/GetAccessToken", false, r -> {
            Store.Session session = s.byRefresh.get(r.p("refresh_token"));
            if (session == null)
                return o("IsSuccess", false, "Message", "Invalid refresh token", "access_token", "", "refresh_token", "",
                        "expires_in", 0, "MessageCode", "INVALID_TOKEN");
            String access = newToken(session, s.byAccess, session.accessTokens);
            s.accessExpiry.put(access, LocalDateTime.now().plusMinutes(tokenMinutes));
            // The old refresh token stays valid until the app removes it (RemoveToken)
            String refresh = newToken(session, s.byRefresh, session.refreshTokens);
            return o("IsSuccess", true, "Message", "", "access_token", access, "refresh_token", refresh,
                    "expires_in", tokenMinutes * 60, "MessageCode", "");
        });
        route("/api/Security/RemoveToken", false, r -> {
            Store.Session session = s.byRefresh.remove(r.q("RefreshToken"));
            if (session != null)
                session.refreshTokens.remove(r.q("RefreshToken"));
            return ok();
        });
        route("/api/Authenticate/Logout", false, r -> {
            if (r.me != null) {
                Store.Session session = s.byAccess.get(r.token);
                for (String t : session.accessTokens) {
                    s.byAccess.remove(t);
                    s.accessExpiry.remove(t);
                }
                for (String t : session.refreshTokens)
                    s.byRefresh.remove(t);
                r.me.deviceToken = "";
            }
            return ok("Message", "Logged out");
        });
        route("/api/Log/WriteLog", false, r -> {
            s.logs.add(LocalDateTime.now() + " " + r.p("EmpId") + "\n" + r.p("Log"));
            return ok();
        });
        route("/api/Notification/SetDeviceToken", true, r -> {
            r.me.deviceToken = r.q("DeviceToken");
            return ok();
        });
        route("/api/Employee/GetUserInfo", true, r -> user(r.me, r.token, ""));
        route("/api/Employee/GetRights", true, r -> ok("DashBoardList", dashBoardList(r.me), "IsOutDoorPunch", r.me.outdoorPunch,
                "IsOutDoorPunchTracking", r.me.tracking, "IsSanctionEssRights", r.me.approvals || r.me.myTeam,
                "IsAttendanceMenu", true));
        route("/api/Authenticate/ChangePassword", true, r -> {
            if (!r.p("OldPassword").equals(r.me.password))
                return fail("The current password is not correct");
            if (r.p("NewPassword").equals(r.me.password))
                return fail("The new password must differ from the current one");
            String problem = passwordProblem(r.p("NewPassword"));
            if (problem != null)
                return fail(problem);
            r.me.password = r.p("NewPassword");
            r.me.changePassword = false;
            return ok("Message", "Password changed successfully");
        });
        route("/api/Employee/GetPrivacyPolicy", true, r -> ok("Policy", "/Content/Privacy.html"));
        route("/api/Employee/SetPrivacyPolicy", true, r -> {
            r.me.privacyAccepted = true;
            return ok("Message", "Privacy policy accepted");
        });
        route("/api/Employee/GetDisclaimerAbout", true, r -> ok("Url", r.q("Mode").equals("D") ? "/Content/Disclaimer.html" : "/Content/About.html"));
        route("/api/Employee/SetProfilePicture", true, r -> {
            String photo = r.p("EmpPhoto");
            try {
                Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                return fail("The picture could not be read");
            }
            r.me.photo = photo;
            return ok("Message", "Profile picture updated", "EmpId", String.valueOf(r.me.empId), "EmpPhoto", photo);
        });
        route("/api/Feedback/SendFeedback", true, r -> {
            if (r.p("Remark").isEmpty())
                return fail("Please write your feedback");
            s.feedback.add(r.me.empId + " " + r.p("Platform") + " " + r.p("Version") + ": " + r.p("Remark"));
            return ok("Message", "Thank you for your feedback", "Remark", r.p("Remark"), "EmpId", String.valueOf(r.me.empId),
                    "Platform", r.p("Platform"), "Version", r.p("Version"));
        });
        //endregion

        //region Dashboard, attendance, team, reports
        route("/api/Dashboard/GetDashboardData", true, r -> {
            Map<String, Object> m = ok();
            LocalDate now = LocalDate.now();
            m.putAll(att.summary(r.me, intOr(r.q("Year"), now.getYear()), intOr(r.q("Month"), now.getMonthValue())));
            m.put("LongWeekendHolidayList", upcomingHolidays());
            List<Object> leaves = new ArrayList<>();
            for (Map.Entry<String, Double> b : r.me.opening.entrySet()) {
                double used = apps.leaveUsed(r.me, b.getKey(), -1, true);
                leaves.add(o("LeaveCode", s.leaveTypes.get(b.getKey()).code, "Opening", Attendance.number(b.getValue()),
                        "Closing", Attendance.number(b.getValue() - used), "Consumed", Attendance.number(used)));
            }
            m.put("LeaveList", leaves);
            m.put("IsLeavePolicyAssigned", !r.me.opening.isEmpty());
            return m;
        });
        route("/api/Attendance/GetAttendanceMonthWise", true, r -> {
            Map<String, Object> m = ok();
            LocalDate now = LocalDate.now();
            m.putAll(att.summary(r.me, intOr(r.q("Year"), now.getYear()), intOr(r.q("Month"), now.getMonthValue())));
            return m;
        });
        route("/api/Leave/GetLeaveBalanceSummary", true, r -> {
            List<Object> list = new ArrayList<>();
            double total = 0;
            for (Map.Entry<String, Double> b : r.me.opening.entrySet()) {
                double bal = b.getValue() - apps.leaveUsed(r.me, b.getKey(), -1, false);
                total += bal;
                list.add(o("LeaveId", Integer.parseInt(b.getKey()), "LeaveCode", s.leaveTypes.get(b.getKey()).code, "LeaveBal", bal));
            }
            return ok("LeaveBalance", list, "TotalBalance", total);
        });
        route("/api/Employee/GetCelebration", true, r -> ok("Celebration", celebrations(r.me, r.q("Type"))));
        route("/api/Attendance/GetBaseAttendance", true, r -> {
            List<Object> employees = new ArrayList<>();
            employees.add(o("EmpId", String.valueOf(r.me.empId), "EmpCode", r.me.empCode, "EmpName", r.me.name));
            for (Store.Employee e : tree(r.me.empId))
                employees.add(o("EmpId", String.valueOf(e.empId), "EmpCode", e.empCode, "EmpName", e.name));
            return ok("StatusList", List.of(o("Status", "All", "StatusCode", "ALL", "ColorCode", "#000000"),
                    o("Status", "Irregular", "StatusCode", "I", "ColorCode", Attendance.IRREGULAR),
                    o("Status", "Applied", "StatusCode", "A", "ColorCode", Attendance.APPLIED),
                    o("Status", "Regularised", "StatusCode", "G", "ColorCode", Attendance.GRANTED)),
                    "EmployeeList", employees,
                    "RemarkList", List.of(o("Value", "P", "Text", "Present"), o("Value", "AB", "Text", "Absent"),
                            o("Value", "MP", "Text", "Mispunch"), o("Value", "HO", "Text", "Holiday"), o("Value", "WO", "Text", "Week off"),
                            o("Value", "TR", "Text", "Tour"), o("Value", "OD", "Text", "Outdoor duty")),
                    "ApplicationTypeList", apps.typeList());
        });
        route("/api/Attendance/GetAttendanceSheet", true, r -> {
            Store.Employee e = target(r, r.q("EmpId"));
            if (e == null)
                return fail("You can only see your own or your team's attendance");
            LocalDate now = LocalDate.now();
            String filter = r.q("StatusCode");
            List<Object> rows = new ArrayList<>();
            for (Attendance.Day d : att.month(e, intOr(r.q("Year"), now.getYear()), intOr(r.q("Month"), now.getMonthValue()))) {
                if (!filter.isEmpty() && !filter.equalsIgnoreCase("ALL") && !filter.equals(d.code()))
                    continue;
                String c = d.color();
                boolean off = d.weekOff || d.holiday != null;
                rows.add(o("Date", d.date.format(Store.DATE), "DateColor", off ? Attendance.OFF : "", "Day", Attendance.dayName(d.date),
                        "Shift", d.shift == null ? "" : d.shift.name, "ShiftColor", "", "WorkPlace", d.punches.isEmpty() ? "" : d.workPlace,
                        "WorkPlaceColor", "", "FirstIn", d.firstIn() == null ? "" : d.firstIn().toString(), "FirstInColor", "",
                        "LastOut", d.lastOut() == null ? "" : d.lastOut().toString(), "LastOutColor", "",
                        "WorkHour", d.work > 0 ? Store.hhmm(d.work) : "",
                        "Late", d.late > 0 ? Store.hhmm(d.late) : "", "LateColor", d.late > 0 ? c : "",
                        "Early", d.early > 0 ? Store.hhmm(d.early) : "", "EarlyColor", d.early > 0 ? c : "",
                        "Status", d.status, "StatusColor", c,
                        "Leave", d.leaveQty > 0 ? d.leaveCode + (d.leaveQty < 1 ? "(" + d.leaveQty + ")" : "") : "-",
                        "LeaveColor", d.leaveQty > 0 ? Attendance.GRANTED : "",
                        "OverTime", d.extra > 0 ? Store.hhmm(d.extra) : "-", "OverTimeColor", "",
                        "OutDoorDuty", d.odMinutes > 0 ? Store.hhmm(d.odMinutes) : "-", "OutDoorDutyColor", d.odMinutes > 0 ? Attendance.GRANTED : "",
                        "Tour", d.tour ? "Yes" : "-", "TourColor", d.tour ? Attendance.GRANTED : ""));
            }
            Map<String, Object> header = new LinkedHashMap<>();
            for (String k : new String[]{"IsDate", "IsShift", "IsWorkPlace", "IsFirstIn", "IsLastOut", "IsWorkHour", "IsLate",
                    "IsEarly", "IsStatus", "IsLeave", "IsOverTime", "IsOutDoorDuty", "IsTour"})
                header.put(k, true);
            return ok("AttendanceSheetHeader", header, "AttendanceSheet", rows);
        });
        route("/api/Employee/GetTeam", true, r -> {
            Store.Employee e = target(r, r.q("EmpId"));
            if (e == null)
                return fail("You can only see your own team");
            LocalDate d = dateOr(r.q("Date"), LocalDate.now());
            List<Object> list = new ArrayList<>();
            for (Store.Employee m : s.reportsOf(e.empId)) {
                Attendance.Day day = att.day(m, d);
                list.add(o("EmpId", String.valueOf(m.empId), "EmpName", m.name, "EmpCode", m.empCode,
                        "FirstIn", day.firstIn() == null ? "--:--" : day.firstIn().toString(),
                        "LastOut", day.lastOut() == null ? "--:--" : day.lastOut().toString(),
                        "WorkHour", Store.hhmm(day.work), "ImageURL", imageUrl(m), "IsGeo", m.outdoorPunch,
                        "HasFurtherTeam", !s.reportsOf(m.empId).isEmpty()));
            }
            return ok("TeamDataList", list, "ESSLevel", 1 + depth(r.me.empId));
        });
        route("/api/Report/GetBaseReport", true, r -> {
            List<Object> types = new ArrayList<>();
            types.add(o("Text", "All", "Value", "0"));
            for (Store.LeaveType t : s.leaveTypes.values())
                types.add(o("Text", t.description, "Value", t.id));
            LocalDate now = LocalDate.now();
            return ok("LeaveTypeList", types, "FromDate", now.withDayOfMonth(1).format(Store.DATE), "ToDate", now.format(Store.DATE));
        });
        route("/api/Report/GenerateReport", true, r -> {
            LocalDate from = Store.date(r.p("FromDate")), to = Store.date(r.p("ToDate"));
            if (from == null || to == null)
                return fail("Please select the report dates");
            if (from.isAfter(to))
                return fail("From date cannot be after to date");
            if (from.plusDays(366).isBefore(to))
                return fail("A report can cover one year at most");
            StringBuilder csv = new StringBuilder("Attendance of " + r.me.name + " (" + r.me.empCode + ") from "
                    + from.format(Store.DATE) + " to " + to.format(Store.DATE) + "\n");
            csv.append("Date,Day,Shift,First In,Last Out,Work Hours,Late,Early,Status,Leave\n");
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                Attendance.Day day = att.day(r.me, d);
                csv.append(String.join(",", d.format(Store.DATE), Attendance.dayName(d), day.shift == null ? "" : day.shift.name,
                        day.firstIn() == null ? "" : day.firstIn().toString(), day.lastOut() == null ? "" : day.lastOut().toString(),
                        Store.hhmm(day.work), Store.hhmm(day.late), Store.hhmm(day.early), day.status,
                        day.leaveQty > 0 ? day.leaveCode + " " + day.leaveQty : "")).append('\n');
            }
            csv.append("\nLeave applications\nLeave,From,To,Days,Status,Reason\n");
            String type = r.p("LeaveType");
            for (Store.App a : s.apps)
                if (a.empId == r.me.empId && a.code.equals("Leave") && !a.from.isAfter(to) && !a.to.isBefore(from)
                        && (type.isEmpty() || type.equals("0") || type.equals(a.str("LeaveID"))))
                    csv.append(String.join(",", s.leaveTypes.get(a.str("LeaveID")).code, a.from.format(Store.DATE),
                            a.to.format(Store.DATE), Attendance.number(a.qty), Apps.statusText(a.status),
                            '"' + a.str("Reason").replace("\"", "'") + '"')).append('\n');
            String path = "Reports/Attendance_" + r.me.empId + "_" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".pdf";
            // the app opens and shares a report as a PDF
            s.files.put("/" + path, Media.pdf(Arrays.asList(csv.toString().split("\n"))));
            return ok("Message", "Report generated", "FilePath", path);
        });
        //endregion

        //region Notifications
        route("/api/Notification/GetUnreadNotification", true, r -> ok("UnreadCount", unread(r.me)));
        route("/api/Notification/GetNotification", true, r -> {
            celebrationNotices(r.me);
            int lastId = intOr(r.q("LastId"), 0);
            List<Store.Notice> mine = new ArrayList<>();
            for (Store.Notice n : s.notices)
                if (n.empId == r.me.empId && (lastId <= 0 || n.id < lastId))
                    mine.add(n);
            mine.sort(Comparator.comparingInt((Store.Notice n) -> n.id).reversed());
            List<Object> page = new ArrayList<>();
            for (Store.Notice n : mine.subList(0, Math.min(20, mine.size())))
                page.add(o("Type", n.type, "NotifyId", String.valueOf(n.id), "Subject", n.subject, "NotifyMessage", n.message,
                        "Jsondata", n.jsonData, "Flag", n.flag, "NotifyDate", n.date.format(Store.ISO_DATE_TIME)));
            String next = mine.size() > 20 ? String.valueOf(mine.get(19).id) : "0";
            return ok("Notification", page, "LastId", next);
        });
        route("/api/Notification/SetNotificationRead", true, r -> {
            for (Store.Notice n : s.notices)
                if (n.empId == r.me.empId && String.valueOf(n.id).equals(r.q("NotifyId"))) {
                    n.flag = "R";
                    return ok("UnreadCount", unread(r.me));
                }
            return fail("Notification not found", "UnreadCount", unread(r.me));
        });
        route("/api/Notification/ClearNotifications", true, r -> {
            s.notices.removeIf(n -> n.empId == r.me.empId);
            return ok("Message", "Notifications cleared", "UnreadCount", 0);
        });
        //endregion

        //region Outdoor, geo tracking
        route("/api/GeoTracking/SetGeoPunches", true, r -> {
            for (JsonElement e : Store.array(r.body, "GeoTracking")) {
                JsonObject g = e.getAsJsonObject();
                String flag = str(g, "Flag");
                LocalDateTime time = LocalDateTime.now();
                if (!str(g, "Time").isEmpty()) {
                    try {
                        time = LocalDateTime.parse(str(g, "Time"), Store.DATE_TIME);
                    } catch (Exception ex) {
                        return fail("Invalid punch time " + str(g, "Time"));
                    }
                }
                GeoState st = geoState(r.me, time.toLocalDate());
                if (flag.equals("SD") && st.dayStarted)
                    return fail("Your day has already started");
                if ((flag.equals("ED") || flag.equals("SM")) && !st.dayStarted)
                    return fail("Please start your day first");
                if (flag.equals("SM") && st.meetingStarted)
                    return fail("Please end the running task first");
                if (flag.equals("EM") && !st.meetingStarted)
                    return fail("No task is running");
                Store.Punch p = new Store.Punch();
                p.empId = r.me.empId;
                p.time = time;
                p.flag = flag;
                p.latitude = str(g, "Latitude");
                p.longitude = str(g, "Longitude");
                p.location = str(g, "Location");
                p.remark = str(g, "Remark");
                p.companyName = str(g, "CompanyName");
                p.companyAddress = str(g, "CompanyAddress");
                p.raw = g;
                s.punches.add(p);
            }
            return ok("Message", "Punch saved successfully", "EmpId", String.valueOf(r.me.empId), "GeoTracking", List.of());
        });
        route("/api/GeoTracking/GetBaseGeoPunch", true, r -> {
            LocalDate d = dateOr(r.q("Date"), LocalDate.now());
            GeoState st = geoState(r.me, d);
            Store.Shift shift = att.shiftOn(r.me, d);
            LocalDate next = d.plusDays(1);
            while (att.weekOff(r.me, next) || s.holiday(next) != null)
                next = next.plusDays(1);
            return ok("IsDayStart", st.dayStarted, "IsDayEnd", st.dayEnded, "IsMeetingStart", st.meetingStarted,
                    "ShiftStartTime", d.atTime(shift.start).format(Store.DATE_TIME),
                    "ShiftEndTime", (shift.end.isBefore(shift.start) ? d.plusDays(1) : d).atTime(shift.end).format(Store.DATE_TIME),
                    "NextShiftStartTime", next.atTime(att.shiftOn(r.me, next).start).format(Store.DATE_TIME),
                    "MaxHour", shift.maxHour, "IsByPassTaskDescription", false, "ShouldAskForLocalAuth", r.me.localAuth,
                    "ShouldRestrictIfNotCompatible", false, "LocalAuthNeededWhileStartEndDay", r.me.localAuth, "LocalAuthNeededWhileStartTask", r.me.localAuth);
        });
        route("/api/GeoTracking/GetGeoPunches", true, r -> {
            Store.Employee e = target(r, r.q("EmpId"));
            if (e == null)
                return fail("You can only see your own or your team's punches");
            LocalDate d = dateOr(r.q("Date"), LocalDate.now());
            List<Store.Punch> day = new ArrayList<>();
            for (Store.Punch p : s.punches)
                if (p.empId == e.empId && p.time.toLocalDate().equals(d))
                    day.add(p);
            day.sort(Comparator.comparing(p -> p.time));
            List<Object> points = new ArrayList<>(), tasks = new ArrayList<>();
            for (int i = 0; i < day.size(); i++) {
                Store.Punch p = day.get(i);
                if (p.flag.equals("EM"))
                    continue; // shown as the end of its task
                String end = "", endLocation = "";
                if (p.flag.equals("SM"))
                    for (int j = i + 1; j < day.size(); j++)
                        if (day.get(j).flag.equals("EM")) {
                            end = day.get(j).time.toLocalTime().format(Store.TIME);
                            endLocation = day.get(j).location;
                            break;
                        }
                String type = p.flag.equals("SD") ? "Day Start" : p.flag.equals("ED") ? "Day End" : p.flag.equals("SM") ? "Task" : "Track";
                String time = p.time.toLocalTime().format(Store.TIME);
                points.add(o("Latitude", p.latitude, "Longitude", p.longitude, "Location", p.location, "EndTime", end, "Flag", p.flag,
                        "Remark", p.remark, "CompanyName", p.companyName, "CompanyAddress", p.companyAddress, "Type", type, "Time", time));
                if (p.flag.equals("SM"))
                    tasks.add(o("Type", type, "StartTime", time, "EndTime", end, "StartLocation", p.location, "EndLocation", endLocation,
                            "Remark", p.remark, "Flag", p.flag));
            }
            return ok("GeoTracking", points, "GeoTrackingList", tasks);
        });
        route("/api/GeoTracking/GetEndDayTime", true, r -> ok("Time", LocalTime.now().format(Store.TIME)));
        route("/api/GeoTracking/GetCompanyList", true, r -> {
            double lat = doubleOr(r.q("Latitude"), 0), lon = doubleOr(r.q("Longitude"), 0);
            Map<String, Store.Punch> companies = new LinkedHashMap<>();
            for (Store.Punch p : s.punches)
                if (p.empId == r.me.empId && p.flag.equals("SM") && !p.companyName.isEmpty())
                    companies.put(p.companyName.toLowerCase(Locale.ROOT), p);
            List<Store.Punch> list = new ArrayList<>(companies.values());
            list.sort(Comparator.comparingDouble(p -> distance(lat, lon, doubleOr(p.latitude, 0), doubleOr(p.longitude, 0))));
            List<Object> out = new ArrayList<>();
            for (Store.Punch p : list)
                out.add(o("CompanyName", p.companyName, "CompanyAddress", p.companyAddress, "BuildingName", str(p.raw, "BuildingName"),
                        "AddressLine1", str(p.raw, "AddressLine1"), "AddressLine2", str(p.raw, "AddressLine2"), "City", str(p.raw, "City"),
                        "State", str(p.raw, "State"), "PinCode", str(p.raw, "PinCode")));
            return ok("CompanyList", out);
        });
        route("/api/GeoTracking/GetAllEmployeeOutDoorStatus", true, r -> {
            LocalDate d = dateOr(r.q("Date"), LocalDate.now());
            List<Object> status = new ArrayList<>(), employees = new ArrayList<>();
            for (Store.Employee e : tree(r.me.empId)) {
                employees.add(o("EmpId", String.valueOf(e.empId), "EmpCode", e.empCode, "EmpName", e.name));
                Store.Punch last = null;
                for (Store.Punch p : s.punches)
                    if (p.empId == e.empId && p.time.toLocalDate().equals(d) && !p.latitude.isEmpty()
                            && (last == null || !p.time.isBefore(last.time)))
                        last = p;
                if (last != null)
                    status.add(o("EmpId", String.valueOf(e.empId), "EmpCode", e.empCode, "EmpName", e.name, "Latitude", last.latitude,
                            "Longitude", last.longitude, "Location", last.location, "Mobile", e.mobile,
                            "Time", last.time.format(Store.DATE_TIME), "ImageURL", imageUrl(e)));
            }
            if (!r.me.tracking)
                return fail("You do not have the tracking right", "EmployeeOutDoorStatus", List.of(), "EmployeeList", List.of());
            return ok("EmployeeOutDoorStatus", status, "EmployeeList", employees);
        });
        route("/api/GeoTracking/ReverseGeocode", true, r -> {
            double lat = doubleOr(r.q("Latitude"), 0), lon = doubleOr(r.q("Longitude"), 0);
            String best = null;
            double bestDistance = 1.0; // km
            for (Store.Punch p : s.punches) {
                double d = distance(lat, lon, doubleOr(p.latitude, 999), doubleOr(p.longitude, 999));
                if (!p.location.isEmpty() && !p.location.equals("-") && d < bestDistance) {
                    bestDistance = d;
                    best = p.location;
                }
            }
            double office = distance(lat, lon, s.tenant.get("Latitude").getAsDouble(), s.tenant.get("Longitude").getAsDouble());
            if (office < bestDistance)
                best = s.tenant.get("Address").getAsString();
            return o("results", best == null ? List.of() : List.of(o("formatted_address", best)));
        });
        //endregion
    }

    //region session and profile

    String newToken(Store.Session session, Map<String, Store.Session> index, java.util.Set<String> own) {
        String t = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        index.put(t, session);
        own.add(t);
        return t;
    }

    Object login(String tenantId, String userName, String password, String deviceToken) {
        if (!tenantId.equals(String.valueOf(s.tenantId)))
            return fail("The company is not registered on this server");
        Store.Employee e = s.byLogin(userName);
        if (e == null || e.password == null || !e.password.equals(password))
            return fail(e != null && e.password == null ? "No password is set yet, please verify your invitation code first"
                    : "Invalid user name or password");
        Store.Session session = new Store.Session();
        session.empId = e.empId;
        String access = newToken(session, s.byAccess, session.accessTokens);
        s.accessExpiry.put(access, LocalDateTime.now().plusMinutes(tokenMinutes));
        String refresh = newToken(session, s.byRefresh, session.refreshTokens);
        if (!deviceToken.isEmpty())
            e.deviceToken = deviceToken;
        Map<String, Object> m = user(e, access, refresh);
        m.put("Message", "Login successful");
        return m;
    }

    Map<String, Object> user(Store.Employee e, String access, String refresh) {
        Store.Employee manager = e.managerId == null ? null : s.employees.get(e.managerId);
        return ok("EmpId", e.empId, "TenantId", s.tenantId, "AccessToken", access, "RefreshToken", refresh,
                "TokenExpiredIn", tokenMinutes * 60, "EmployeeName", e.name, "EmployeeCode", e.empCode,
                "LocationId", s.tenant.get("LocationId").getAsString(), "LocationName", s.tenant.get("LocationName").getAsString(),
                "CompanyId", s.tenant.get("CompanyId").getAsString(), "CompanyCode", s.tenant.get("CompanyCode").getAsString(),
                "CompanyName", s.tenant.get("CompanyName").getAsString(), "Designation", e.designation, "Department", e.department,
                "MobileNo", e.mobile, "EmailId", e.email, "DateOfBirth", e.dateOfBirth, "DateOfJoin", e.dateOfJoin,
                "Imagedata", e.photo.isEmpty() ? null : e.photo, "IsManager", !s.reportsOf(e.empId).isEmpty(), "ReportingManager", manager == null ? "" : manager.name,
                "SecondaryReportingManager", "", "IsOutDoorPunch", e.outdoorPunch, "IsOutDoorPunchTracking", e.tracking,
                "IsSanctionEssRights", e.approvals || e.myTeam, "IsEnableBackgroundTracker", e.outdoorPunch,
                "BackgroundTrackerMinutes", "2", "IsTraceLog", false, "IsSSO", false, "IsPdf", true,
                "IsPrivacyAccepted", e.privacyAccepted, "IsChangePassword", e.changePassword, "IsDisclaimer", true,
                "IsAboutUs", true, "IsPrivacy", true, "TimeZone", s.tenant.get("TimeZone").getAsString(),
                "PasswordComplexityList", List.of("At least 8 characters", "At least one letter", "At least one digit"),
                "DashBoardList", dashBoardList(e),
                "DormantApp", s.tenant.has("DormantApp") ? s.tenant.get("DormantApp")
                        : o("IsDormant", false, "AndroidPkg", "", "Message", "", "AndroidUrl", ""));
    }

    static String passwordProblem(String password) {
        if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*"))
            return "The password needs at least 8 characters with a letter and a digit";
        return null;
    }

    List<Object> dashBoardList(Store.Employee e) {
        List<Object> list = new ArrayList<>();
        list.add(o("Value", "Attendance", "Text", "Attendance"));
        if (!e.opening.isEmpty())
            list.add(o("Value", "Leave", "Text", "Leave"));
        if (e.approvals)
            list.add(o("Value", "Pending Applications", "Text", "Pending Applications"));
        return list;
    }

    //endregion

    //region notifications, celebrations, calendar

    int unread(Store.Employee e) {
        celebrationNotices(e);
        int n = 0;
        for (Store.Notice x : s.notices)
            if (x.empId == e.empId && x.flag.equals("U"))
                n++;
        return n;
    }

    List<Object> celebrations(Store.Employee e, String type) {
        List<Object> list = new ArrayList<>();
        LocalDate now = LocalDate.now();
        LocalDate dob = Store.date(e.dateOfBirth), doj = Store.date(e.dateOfJoin);
        String company = s.tenant.get("CompanyName").getAsString();
        if (dob != null && dob.getMonth() == now.getMonth() && dob.getDayOfMonth() == now.getDayOfMonth()
                && (type.isEmpty() || type.equalsIgnoreCase("birthday")))
            list.add(o("Name", e.name, "Title", "Happy Birthday!", "Type", "Birthday",
                    "Description", "Everyone at " + company + " wishes you a wonderful year ahead.", "ImgUrl", ""));
        if (doj != null && doj.getMonth() == now.getMonth() && doj.getDayOfMonth() == now.getDayOfMonth() && doj.isBefore(now)
                && (type.isEmpty() || type.equalsIgnoreCase("anniversary"))) {
            int years = now.getYear() - doj.getYear();
            list.add(o("Name", e.name, "Title", "Happy Work Anniversary!", "Type", "Anniversary",
                    "Description", "Congratulations on completing " + years + (years == 1 ? " year" : " years") + " with " + company + ".",
                    "ImgUrl", ""));
        }
        return list;
    }

    /** Today's birthday and work-anniversary notices, made once a day */
    void celebrationNotices(Store.Employee e) {
        for (Object c : celebrations(e, "")) {
            String type = ((String) ((Map<?, ?>) c).get("Type")).toLowerCase(Locale.ROOT);
            if (s.celebrationsSent.add(e.empId + type + LocalDate.now()))
                s.notify(e.empId, type, (String) ((Map<?, ?>) c).get("Title"), (String) ((Map<?, ?>) c).get("Description"), "{}");
        }
    }

    List<Object> upcomingHolidays() {
        List<Object> list = new ArrayList<>();
        LocalDate d = LocalDate.now();
        for (int i = 0; i < 366; i++, d = d.plusDays(1)) {
            if (s.holiday(d) == null)
                continue;
            // W marks a holiday next to a week off, i.e. a long weekend
            boolean longWeekend = s.weekOffDays.contains(d.minusDays(1).getDayOfWeek()) || s.weekOffDays.contains(d.plusDays(1).getDayOfWeek());
            list.add(o("Day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), "Date", String.format("%02d", d.getDayOfMonth()),
                    "Month", d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), "Type", longWeekend ? "W" : "H", "ImageURL", ""));
        }
        return list;
    }

    //endregion

    //region geo

    static class GeoState {
        boolean dayStarted, dayEnded, meetingStarted;
    }

    GeoState geoState(Store.Employee e, LocalDate d) {
        GeoState st = new GeoState();
        List<Store.Punch> list = new ArrayList<>();
        for (Store.Punch p : s.punches)
            if (p.empId == e.empId && p.time.toLocalDate().equals(d))
                list.add(p);
        list.sort(Comparator.comparing(p -> p.time));
        for (Store.Punch p : list) {
            switch (p.flag) {
                case "SD":
                    st.dayStarted = true;
                    st.dayEnded = false;
                    break;
                case "ED":
                    st.dayStarted = false;
                    st.dayEnded = true;
                    st.meetingStarted = false;
                    break;
                case "SM":
                    st.meetingStarted = true;
                    break;
                case "EM":
                    st.meetingStarted = false;
                    break;
            }
        }
        return st;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** km between two points */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    //endregion
}
