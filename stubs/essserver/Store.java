package essserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in ESS server for this app (not the real one): the in-memory state of one server, filled
 * from the seed file.
 */
class Store {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    static final DateTimeFormatter ISO_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Shift {
        String id, name;
        LocalTime start, end;
        String maxHour;

        int minutes() {
            int m = end.toSecondOfDay() / 60 - start.toSecondOfDay() / 60;
            return m < 0 ? m + 24 * 60 : m;
        }
    }

    static class LeaveType {
        String id, code, description;
        boolean isQuarter;
        /** Leaves longer than this many days ask for a document (0 = never) */
        int documentAfterDays;
    }

    static class Employee {
        int empId;
        Integer managerId;
        String empCode, userName, name, email, mobile, designation, department, dateOfBirth, dateOfJoin;
        String password, shiftId, photo = "", deviceToken = "";
        boolean approvals, myTeam, tracking, outdoorPunch, localAuth, privacyAccepted, changePassword;
        Map<String, Double> opening = new LinkedHashMap<>();
        double homeLat, homeLon;
    }

    /** An application; the request JSON is kept whole and echoed back by the getBase calls */
    static class App {
        int transId, empId, submitterId;
        Integer approverId;
        String code, status, statusBeforeCancel = "";
        JsonObject req;
        LocalDate from, to;
        double qty;
        LocalDateTime applied, sanctioned, cancelled;
        String sanctionedBy = "", remarks = "", cancelReason = "";
        /** For a LeaveCancel application: the leave it cancels */
        int targetTransId;
        /** For RemoteWork: ids of the tasks the approver rejected */
        Set<String> rejectedTasks = new HashSet<>();

        String str(String key) {
            JsonElement e = req.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean covers(LocalDate d) {
            return from != null && !d.isBefore(from) && !d.isAfter(to == null ? from : to);
        }

        boolean live() {
            return !status.equals("C") && !status.equals("R");
        }

        boolean granted() {
            return status.equals("G") || status.equals("CPG");
        }
    }

    static class Punch {
        int empId;
        LocalDateTime time;
        String flag, latitude = "", longitude = "", location = "", remark = "", companyName = "", companyAddress = "";
        JsonObject raw;
    }

    static class Notice {
        int id, empId;
        String type, subject, message, jsonData, flag = "U";
        LocalDateTime date;
    }

    static class Session {
        int empId;
        Set<String> accessTokens = new HashSet<>(), refreshTokens = new HashSet<>();
    }

    JsonObject seed;
    JsonObject tenant;
    int tenantId;
    Map<String, Shift> shifts = new LinkedHashMap<>();
    Map<String, LeaveType> leaveTypes = new LinkedHashMap<>();
    Map<String, String> holidays = new HashMap<>(); // "dd/MM" -> name
    Set<DayOfWeek> weekOffDays = new HashSet<>();
    Map<String, String> appTypes = new LinkedHashMap<>(); // AppCode -> name
    Map<Integer, Employee> employees = new LinkedHashMap<>();
    List<App> apps = new ArrayList<>();
    List<Punch> punches = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    Set<String> celebrationsSent = new HashSet<>();
    /** Seeded device (biometric) punches */
    Map<Integer, Map<LocalDate, List<LocalTime>>> devicePunches = new HashMap<>();
    Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    Map<String, LocalDateTime> accessExpiry = new HashMap<>();
    Map<String, String> captchas = new HashMap<>();
    Map<String, byte[]> files = new HashMap<>(); // served path -> content
    List<String> logs = new ArrayList<>(), feedback = new ArrayList<>();
    int nextTransId = 1000, nextNoticeId = 1;

    Store(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        tenant = seed.getAsJsonObject("Tenant");
        tenantId = tenant.get("TenantId").getAsInt();
        for (JsonElement d : tenant.getAsJsonArray("WeekOffDays"))
            weekOffDays.add(DayOfWeek.valueOf(d.getAsString()));
        for (JsonElement e : seed.getAsJsonArray("Shifts")) {
            JsonObject o = e.getAsJsonObject();
            Shift s = new Shift();
            s.id = o.get("ShiftId").getAsString();
            s.name = o.get("Name").getAsString();
            s.start = LocalTime.parse(o.get("Start").getAsString());
            s.end = LocalTime.parse(o.get("End").getAsString());
            s.maxHour = o.get("MaxHour").getAsString();
            shifts.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("LeaveTypes")) {
            JsonObject o = e.getAsJsonObject();
            LeaveType t = new LeaveType();
            t.id = o.get("LeaveId").getAsString();
            t.code = o.get("Code").getAsString();
            t.description = o.get("Description").getAsString();
            t.isQuarter = o.get("IsQuarter").getAsBoolean();
            t.documentAfterDays = o.get("DocumentAfterDays").getAsInt();
            leaveTypes.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("Holidays"))
            holidays.put(e.getAsJsonObject().get("Date").getAsString(), e.getAsJsonObject().get("Name").getAsString());
        for (JsonElement e : seed.getAsJsonArray("ApplicationTypes"))
            appTypes.put(e.getAsJsonObject().get("AppCode").getAsString(), e.getAsJsonObject().get("AppType").getAsString());
        for (JsonElement e : seed.getAsJsonArray("Employees")) {
            JsonObject o = e.getAsJsonObject();
            Employee m = new Employee();
            m.empId = o.get("EmpId").getAsInt();
            m.managerId = o.get("ManagerId").isJsonNull() ? null : o.get("ManagerId").getAsInt();
            m.empCode = o.get("EmpCode").getAsString();
            m.userName = o.get("UserName").getAsString();
            m.name = o.get("Name").getAsString();
            m.email = o.get("Email").getAsString();
            m.mobile = o.get("Mobile").getAsString();
            m.designation = o.get("Designation").getAsString();
            m.department = o.get("Department").getAsString();
            m.dateOfBirth = o.get("DateOfBirth").getAsString();
            m.dateOfJoin = o.get("DateOfJoin").getAsString();
            m.password = o.get("Password").isJsonNull() ? null : o.get("Password").getAsString();
            m.shiftId = o.get("ShiftId").getAsString();
            m.privacyAccepted = o.get("IsPrivacyAccepted").getAsBoolean();
            m.changePassword = o.get("IsChangePassword").getAsBoolean();
            m.homeLat = o.get("Latitude").getAsDouble();
            m.homeLon = o.get("Longitude").getAsDouble();
            JsonObject r = o.getAsJsonObject("Rights");
            m.approvals = r.get("Approvals").getAsBoolean();
            m.myTeam = r.get("MyTeam").getAsBoolean();
            m.tracking = r.get("Tracking").getAsBoolean();
            m.outdoorPunch = r.get("OutdoorPunch").getAsBoolean();
            m.localAuth = r.get("LocalAuth").getAsBoolean();
            for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("OpeningBalance").entrySet())
                m.opening.put(b.getKey(), b.getValue().getAsDouble());
            employees.put(m.empId, m);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("DevicePunches")) {
            JsonObject o = e.getAsJsonObject();
            List<LocalTime> times = new ArrayList<>();
            for (JsonElement t : o.getAsJsonArray("Times"))
                times.add(LocalTime.parse(t.getAsString()));
            // DaysAgo counts working days back, so a seeded day never falls on a week off or a holiday
            LocalDate day = today;
            for (int n = o.get("DaysAgo").getAsInt(); n > 0; n--)
                do day = day.minusDays(1); while (weekOffDays.contains(day.getDayOfWeek()) || holiday(day) != null);
            devicePunches.computeIfAbsent(o.get("EmpId").getAsInt(), k -> new HashMap<>()).put(day, times);
        }
    }

    Employee employee(String empId) {
        try {
            return employees.get(Integer.parseInt(empId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A user name, employee code or e-mail address */
    Employee byLogin(String login) {
        for (Employee e : employees.values())
            if (e.userName.equalsIgnoreCase(login) || e.empCode.equalsIgnoreCase(login) || e.email.equalsIgnoreCase(login))
                return e;
        return null;
    }

    List<Employee> reportsOf(int empId) {
        List<Employee> list = new ArrayList<>();
        for (Employee e : employees.values())
            if (e.managerId != null && e.managerId == empId)
                list.add(e);
        return list;
    }

    App app(int transId) {
        for (App a : apps)
            if (a.transId == transId)
                return a;
        return null;
    }

    String holiday(LocalDate d) {
        return holidays.get(d.format(DateTimeFormatter.ofPattern("dd/MM")));
    }

    Notice notify(int empId, String type, String subject, String message, String jsonData) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.empId = empId;
        n.type = type;
        n.subject = subject;
        n.message = message;
        n.jsonData = jsonData;
        n.date = LocalDateTime.now();
        notices.add(n);
        return n;
    }

    static LocalDate date(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), DATE);
        } catch (Exception e) {
            return null;
        }
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static int minutes(String hhmm) {
        try {
            String[] p = hhmm.trim().split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
