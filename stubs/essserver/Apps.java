package essserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static essserver.EssServer.fail;
import static essserver.EssServer.o;
import static essserver.EssServer.ok;
import static essserver.EssServer.str;

/**
 * Stand-in ESS server for this app (not the real one): applications of the 13 types, their
 * approval and cancellation, and the leave ledger.
 */
class Apps {

    /** API controller -> application code */
    static final String[][] CONTROLLERS = {{"Leave", "Leave"}, {"ShiftChange", "ShiftChange"}, {"Mispunch", "Mispunch"},
            {"WeekOff", "WO"}, {"Overtime", "OverTime"}, {"Tour", "Tour"}, {"Late", "Late"}, {"Early", "Early"},
            {"CardForgotten", "CardForgotton"}, {"OutDoorDuty", "OD"}, {"RemoteWork", "RemoteWork"}, {"Permission", "Permission"}};

    /** Types that regularise a past day, so a future date is refused */
    static final List<String> PAST_ONLY = List.of("Mispunch", "CardForgotton", "Late", "Early", "OverTime");

    final EssServer server;
    final Store s;

    Apps(EssServer server) {
        this.server = server;
        this.s = server.s;
    }

    void routes() {
        for (String[] c : CONTROLLERS) {
            String ctrl = c[0], code = c[1];
            server.route("/api/" + ctrl + "/GetBase" + ctrl, true, r -> base(code, r));
            server.route("/api/" + ctrl + "/Apply" + ctrl, true, r -> code.equals("OD") ? applyOutDoorDuty(r) : apply(code, r));
            server.route("/api/" + ctrl + "/Cancel", true, r -> cancel(code, r));
        }
        server.route("/api/Leave/GetLeaveBalance", true, this::leaveBalance);
        server.route("/api/Application/GetBaseAllApplications", true, r -> ok("ApplicationTypeList", typeList()));
        server.route("/api/Application/GetAllApplications", true, this::applications);
        server.route("/api/Application/GetRequest", true, this::requests);
        server.route("/api/Application/GetCancelData", true, this::cancelData);
        server.route("/api/LeaveCancel/GetBaseLeaveCancel", true, this::baseLeaveCancel);
        server.route("/api/LeaveCancel/ApplyLeaveCancel", true, this::applyLeaveCancel);
        server.route("/api/Sanction/GetPendingAppCount", true, r -> ok("PendingApp", pendingCounts(r.me)));
        server.route("/api/Sanction/GetPendingApp", true, this::pendingApps);
        server.route("/api/Sanction/GrantRejectApplication", true, this::grantReject);
        server.route("/api/RemoteWork/GetTaskDetail", true, this::taskDetail);
    }

    //region helpers

    static String statusText(String status) {
        switch (status) {
            case "P":
                return "Pending";
            case "G":
                return "Approved";
            case "R":
                return "Rejected";
            case "C":
                return "Cancelled";
            case "CPG":
                return "Cancellation Pending";
            case "I":
                return "Incomplete";
            default:
                return status;
        }
    }

    String name(String code) {
        String n = s.appTypes.get(code);
        return n == null ? code : n;
    }

    List<Object> typeList() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> t : s.appTypes.entrySet())
            list.add(o("AppCode", t.getKey(), "AppType", t.getValue()));
        return list;
    }

    List<Object> spinner(String... textValue) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < textValue.length; i += 2)
            list.add(o("Text", textValue[i], "Value", textValue[i + 1]));
        return list;
    }

    List<Object> shiftList() {
        List<Object> list = new ArrayList<>();
        for (Store.Shift sh : s.shifts.values())
            list.add(o("Text", sh.name + " (" + sh.start + " - " + sh.end + ")", "Value", sh.id));
        return list;
    }

    String range(Store.App a) {
        return a.from.format(Store.DATE) + (a.to.equals(a.from) ? "" : " to " + a.to.format(Store.DATE));
    }

    static String json(String c, String t, int id) {
        return "{\"C\":\"" + c + "\",\"T\":\"" + t + "\",\"ID\":\"" + id + "\"}";
    }

    /** Leave days the way the app counts them: H takes off half a day, S three quarters, at each end */
    static double leaveDays(LocalDate from, LocalDate to, String fromType, String toType) {
        double days = ChronoUnit.DAYS.between(from, to) + 1;
        days -= cut(fromType);
        if (!to.equals(from))
            days -= cut(toType);
        return days;
    }

    static double cut(String dayType) {
        return dayType.equals("H") ? 0.5 : dayType.equals("S") ? 0.75 : 0;
    }

    /** Leave days of this type taken (granted) or held (granted or pending), without the given application */
    double leaveUsed(Store.Employee e, String leaveId, int exceptTransId, boolean grantedOnly) {
        double used = 0;
        for (Store.App a : s.apps)
            if (a.empId == e.empId && a.code.equals("Leave") && a.str("LeaveID").equals(leaveId) && a.transId != exceptTransId
                    && (grantedOnly ? a.granted() : a.live()))
                used += a.qty;
        return used;
    }

    /** Sets the application's dates and quantity from its request; false when a date is missing */
    boolean setRange(Store.App a) {
        JsonObject b = a.req;
        switch (a.code) {
            case "Leave":
            case "ShiftChange":
            case "Tour":
                a.from = Store.date(str(b, "FromDate"));
                a.to = Store.date(str(b, "ToDate"));
                if (a.to == null)
                    a.to = a.from;
                break;
            case "RemoteWork":
                boolean withTime = str(b, "WhType").equals("WT");
                a.from = Store.date(str(b, withTime ? "AttendanceDate" : "FromDate"));
                a.to = withTime ? a.from : Store.date(str(b, "ToDate"));
                if (a.from == null) {
                    a.from = Store.date(str(b, "AttendanceDate"));
                    a.to = a.from;
                }
                break;
            case "OD":
                a.from = Store.date(str(b, "FromDate"));
                a.to = Store.date(str(b, "ToDate"));
                if (a.to == null)
                    a.to = a.from;
                break;
            default:
                String key = dateKey(a.code);
                a.from = Store.date(str(b, key));
                a.to = a.from;
        }
        if (a.from == null || a.to == null)
            return false;
        if (a.code.equals("Leave"))
            a.qty = leaveDays(a.from, a.to, str(b, "FromDayType"), str(b, "ToDayType"));
        else if (a.code.equals("Tour"))
            a.qty = ChronoUnit.DAYS.between(a.from, a.to) + 1 - (b.has("IsFromDateHalf") && b.get("IsFromDateHalf").getAsBoolean() ? 0.5 : 0)
                    - (!a.to.equals(a.from) && b.has("IsToDateHalf") && b.get("IsToDateHalf").getAsBoolean() ? 0.5 : 0);
        else
            a.qty = ChronoUnit.DAYS.between(a.from, a.to) + 1;
        return true;
    }

    static String dateKey(String code) {
        switch (code) {
            case "Mispunch":
                return "MisPunchDate";
            case "WO":
                return "WeekOffDate";
            case "OverTime":
                return "OvertimeDate";
            case "Late":
                return "LateDate";
            case "Early":
                return "EarlyDate";
            case "Permission":
                return "PermissionDate";
            case "CardForgotton":
                return "CardForgottenDate";
            case "OD":
                return "AttdDate";
            case "RemoteWork":
                return "AttendanceDate";
            default:
                return "FromDate";
        }
    }

    /** The rules the app shows messages for; null when the application may be stored */
    String validate(Store.App a, Store.Employee e, int self) {
        JsonObject b = a.req;
        if (a.from.isAfter(a.to))
            return "From date cannot be after to date";
        if (PAST_ONLY.contains(a.code) && a.from.isAfter(LocalDate.now()))
            return "You cannot apply for " + name(a.code) + " on a future date";
        for (Store.App q : s.apps)
            if (q.empId == e.empId && q.code.equals(a.code) && q.transId != self && q.live() && !q.from.isAfter(a.to) && !q.to.isBefore(a.from)
                    && (!a.code.equals("OD") || (q.str("FromTime").equals(str(b, "FromTime")) && q.str("ToTime").equals(str(b, "ToTime")))))
                return name(a.code) + " is already applied for " + range(q) + " (" + statusText(q.status) + ")";
        Attendance.Day day = server.att.day(e, a.from);
        switch (a.code) {
            case "Leave":
                String leaveId = str(b, "LeaveID");
                Store.LeaveType t = s.leaveTypes.get(leaveId);
                if (t == null || !e.opening.containsKey(leaveId))
                    return "Please select a leave type assigned to you";
                if (a.qty <= 0)
                    return "Please select valid leave days";
                double available = e.opening.get(leaveId) - leaveUsed(e, leaveId, self, false);
                if (a.qty > available)
                    return "Insufficient " + t.description + " balance: " + Attendance.number(available) + " day(s) available, "
                            + Attendance.number(a.qty) + " applied";
                Store.App old = s.app(self);
                if (t.documentAfterDays > 0 && a.qty > t.documentAfterDays && str(b, "Document").isEmpty()
                        && (old == null || old.str("DocumentFileName").isEmpty()))
                    return "Please attach a document for " + t.description + " of more than " + t.documentAfterDays + " days";
                break;
            case "ShiftChange":
                if (!s.shifts.containsKey(str(b, "ShiftIdTo")))
                    return "Please select a shift";
                break;
            case "Mispunch":
                boolean manual = false;
                for (JsonElement p : Store.array(b, "PunchList"))
                    manual |= "Y".equals(str(p.getAsJsonObject(), "IsManual")) && !str(p.getAsJsonObject(), "PunchTime").isEmpty();
                if (!manual)
                    return "Please add at least one punch time";
                break;
            case "CardForgotton":
                if (Store.array(b, "PunchList").size() == 0)
                    return "Please add the in and out times";
                break;
            case "WO":
                LocalDate change = Store.date(str(b, "ChangeDate"));
                if (change == null)
                    return "Please select the new week off date";
                if (!server.att.weekOff(e, a.from))
                    return a.from.format(Store.DATE) + " is not a week off";
                if (server.att.weekOff(e, change))
                    return change.format(Store.DATE) + " is already a week off";
                break;
            case "Late":
                if (Store.minutes(str(b, "LateHour")) <= 0 || day.late <= 0)
                    return "No late coming found on " + a.from.format(Store.DATE);
                break;
            case "Early":
                if (Store.minutes(str(b, "EarlyHour")) <= 0 || day.early <= 0)
                    return "No early going found on " + a.from.format(Store.DATE);
                break;
            case "OverTime":
                if (Store.minutes(str(b, "OvertimeHour")) <= 0 || day.extra <= 0)
                    return "No extra hours found on " + a.from.format(Store.DATE);
                break;
            case "Permission":
                if (Store.minutes(str(b, "PermissionHour")) <= 0)
                    return "No late coming or early going found on " + a.from.format(Store.DATE);
                break;
        }
        return null;
    }

    //endregion

    //region getBase

    Object base(String code, EssServer.Req r) {
        Store.Employee e = server.target(r, r.q("EmpId"));
        if (e == null)
            return fail("You can apply only for yourself or your team");
        LocalDate d = EssServer.dateOr(r.q("Date"), LocalDate.now());
        Store.App a = null;
        if (!r.q("TransId").isEmpty()) {
            a = s.app(EssServer.intOr(r.q("TransId"), -1));
            if (a == null || !a.code.equals(code) || a.empId != e.empId)
                return fail("Application not found");
            d = a.from;
        } else if (!r.q("Mode").equals("NEW") && !code.equals("OD")) {
            for (Store.App q : s.apps)
                if (q.empId == e.empId && q.code.equals(code) && q.live() && q.covers(d))
                    a = q;
        }
        Map<String, Object> m = ok("IsAppUnAvailable", !s.appTypes.containsKey(code), "TransId", "",
                "CompanyId", s.tenant.get("CompanyId").getAsString(), "LocationId", s.tenant.get("LocationId").getAsString(),
                "EmpId", String.valueOf(e.empId), "Reason", "", "Remark", "", "LastStatus", "", "Mode", "Add", "IsSanctionDone", false);
        if (!s.appTypes.containsKey(code))
            m.put("Message", name(code) + " is not available for you");
        Attendance.Day day = server.att.day(e, d);
        String date = d.format(Store.DATE);
        Store.Shift shift = server.att.shiftOn(e, d);
        List<Object> halfDays = spinner("First Half", "1", "Second Half", "2");
        switch (code) {
            case "Leave":
                List<Object> leaves = new ArrayList<>();
                boolean quarter = false;
                for (String id : e.opening.keySet()) {
                    Store.LeaveType t = s.leaveTypes.get(id);
                    quarter |= t.isQuarter;
                    leaves.add(o("LeaveId", t.id, "LeaveDescription", t.description, "IsQuarter", t.isQuarter, "OTType", false, "OTLeaveList", List.of()));
                }
                m.putAll(o("LeaveList", leaves, "DayTypeList", quarter ? spinner("Full Day", "F", "Half Day", "H", "Quarter Day", "S")
                                : spinner("Full Day", "F", "Half Day", "H"), "HalfDayList", halfDays, "LeaveID", "", "LeaveQty", "",
                        "FromDate", date, "ToDate", date, "IsOTType", false, "OTLeaveTranID", "", "FromDayType", "F", "ToDayType", "F",
                        "FromHalfTypeValue", "", "ToHalfTypeValue", "", "DocumentUrl", "", "DocumentFileName", ""));
                break;
            case "ShiftChange":
                m.putAll(o("ShiftList", shiftList(), "ShiftIdTo", "", "FromDate", date, "ToDate", date));
                break;
            case "Mispunch":
                List<Object> punches = new ArrayList<>();
                for (int i = 0; i < day.punches.size(); i++)
                    punches.add(o("PunchDate", date, "PunchTime", day.punches.get(i).toString(), "IsManual", "N", "InOutFlag", i % 2 == 0 ? "I" : "O"));
                m.putAll(o("PunchList", punches, "InOutList", spinner("In", "I", "Out", "O"), "IsInOutMode", true, "MisPunchDate", date));
                break;
            case "WO":
                m.putAll(o("WeekOffDate", date, "ChangeDate", ""));
                break;
            case "OverTime":
                m.putAll(o("OvertimeDate", date, "OvertimeHour", Store.hhmm(day.extra), "ExtraHour", Store.hhmm(day.extra),
                        "CoffOvertimeHour", Store.hhmm(day.extra), "IsCoff", true, "IsPayOff", true, "IsEncashMode", false, "SingleOrMultiple", "2"));
                break;
            case "Tour":
                m.putAll(o("TourTypeList", spinner("Select", "", "Domestic", "D", "International", "I"), "HalfDayList", halfDays, "FromDate", date,
                        "ToDate", date, "IsFromDateHalf", false, "FromDateHalfValue", "", "IsToDateHalf", false, "ToDateHalfValue", "",
                        "TourType", "", "VisaType", ""));
                break;
            case "Late":
                m.putAll(o("LateDate", date, "LateHour", Store.hhmm(day.late)));
                break;
            case "Early":
                m.putAll(o("EarlyDate", date, "EarlyHour", Store.hhmm(day.early)));
                break;
            case "Permission":
                // a day ahead has no punches to measure: a permission asked ahead is for the company's permission hours
                m.putAll(o("PermissionDate", date, "PermissionHour", d.isAfter(LocalDate.now()) ? s.tenant.get("PermissionHours").getAsString()
                        : Store.hhmm(r.q("Type").equalsIgnoreCase("Early") ? day.early : day.late)));
                break;
            case "CardForgotton":
                m.putAll(o("ShiftList", shiftList(), "PunchList", List.of(), "ShiftId", shift.id, "IsAutoShift", false, "CardForgottenDate", date));
                break;
            case "RemoteWork":
                m.putAll(o("WhType", "WT", "PunchList", List.of(), "AttendanceDate", date, "FromDate", date, "ToDate", date));
                break;
            case "OD":
                m.putAll(o("ShiftList", shiftList(), "ShiftId", shift.id, "IsAutoShift", false, "AttdDate", date,
                        "OutDoorPunchList", outDoorRows(e, d, a)));
                if (a != null)
                    m.putAll(o("Mode", "Edit", "IsSanctionDone", !a.status.equals("P")));
                return m;
        }
        if (a != null) {
            for (Map.Entry<String, JsonElement> f : a.req.entrySet())
                if (!f.getKey().equals("Mode") && !f.getKey().equals("ManagerId") && !f.getKey().equals("Document"))
                    m.put(f.getKey(), f.getValue());
            m.putAll(o("TransId", String.valueOf(a.transId), "LastStatus", a.status, "Mode", "Edit",
                    "IsSanctionDone", !a.status.equals("P") && !a.status.equals("I")));
            if (code.equals("Leave") && !a.str("DocumentFileName").isEmpty())
                m.put("DocumentUrl", "/Documents/" + a.transId + "/" + a.str("DocumentFileName"));
        }
        return m;
    }

    /** The day's task intervals (SM to EM) not yet applied, then the OD applications of the day */
    List<Object> outDoorRows(Store.Employee e, LocalDate d, Store.App only) {
        List<Object> rows = new ArrayList<>();
        List<Store.App> applied = new ArrayList<>();
        for (Store.App q : s.apps)
            if (q.empId == e.empId && q.code.equals("OD") && q.from.equals(d) && q.status.matches("P|G|R|CPG") && (only == null || q == only))
                applied.add(q);
        if (only == null) {
            List<Store.Punch> day = new ArrayList<>();
            for (Store.Punch p : s.punches)
                if (p.empId == e.empId && p.time.toLocalDate().equals(d) && (p.flag.equals("SM") || p.flag.equals("EM")))
                    day.add(p);
            day.sort(Comparator.comparing(p -> p.time));
            for (int i = 0; i + 1 < day.size(); i++) {
                Store.Punch sm = day.get(i), em = day.get(i + 1);
                if (!sm.flag.equals("SM") || !em.flag.equals("EM"))
                    continue;
                String from = sm.time.toLocalTime().format(Store.TIME), to = em.time.toLocalTime().format(Store.TIME);
                boolean done = false;
                for (Store.App q : applied)
                    done |= q.str("FromTime").equals(from) && q.str("ToTime").equals(to);
                if (!done)
                    rows.add(o("IsChecked", false, "TransId", "", "FromDate", d.format(Store.DATE), "FromTime", from,
                            "ToDate", em.time.toLocalDate().format(Store.DATE), "ToTime", to,
                            "Hours", Store.hhmm((int) ChronoUnit.MINUTES.between(sm.time, em.time)),
                            "Reason", sm.companyName.isEmpty() ? sm.remark : "Visit to " + sm.companyName, "Remark", "",
                            "LastStatus", "", "IsSanctionDone", false));
            }
        }
        for (Store.App q : applied)
            rows.add(o("IsChecked", true, "TransId", String.valueOf(q.transId), "FromDate", q.str("FromDate"), "FromTime", q.str("FromTime"),
                    "ToDate", q.str("ToDate"), "ToTime", q.str("ToTime"), "Hours", q.str("Hours"), "Reason", q.str("Reason"),
                    "Remark", q.str("Remark"), "LastStatus", q.status, "IsSanctionDone", !q.status.equals("P")));
        return rows;
    }

    //endregion

    //region apply, cancel

    Object apply(String code, EssServer.Req r) {
        JsonObject b = r.body;
        Store.Employee e = server.target(r, str(b, "EmpId"));
        if (e == null)
            return fail("You can apply only for yourself or your team");
        String mode = str(b, "Mode");
        Store.App old = null;
        if (mode.equals("Edit") || mode.equals("Delete")) {
            old = s.app(EssServer.intOr(str(b, "TransId"), -1));
            if (old == null || !old.code.equals(code) || old.empId != e.empId)
                return fail("Application not found");
            if (!old.status.equals("P") && !old.status.equals("I"))
                return fail("The application is already " + statusText(old.status).toLowerCase() + ", it cannot be changed");
        }
        if (mode.equals("Delete")) {
            s.apps.remove(old);
            if (old.approverId != null && old.status.equals("P"))
                s.notify(old.approverId, code, name(code) + " application withdrawn", e.name + " withdrew the " + name(code)
                        + " application for " + range(old), json("SA", code, old.transId));
            return ok("Message", "Application deleted successfully", "TransId", String.valueOf(old.transId));
        }
        Store.App a = new Store.App();
        a.code = code;
        a.empId = e.empId;
        a.req = b.deepCopy();
        if (!setRange(a))
            return fail("Please select a valid date");
        String problem = validate(a, e, old == null ? -1 : old.transId);
        if (problem != null)
            return fail(problem, "IsActionable", false, "IsMedicalActionable", false);
        boolean incomplete = code.equals("RemoteWork") && b.has("IsEndDay") && !b.get("IsEndDay").getAsBoolean();
        if (old != null) {
            old.req = a.req;
            old.from = a.from;
            old.to = a.to;
            old.qty = a.qty;
            a = old;
        } else {
            a.transId = s.nextTransId++;
            a.submitterId = r.me.empId;
            a.approverId = e.managerId;
            a.applied = LocalDateTime.now();
            s.apps.add(a);
        }
        a.status = incomplete ? "I" : "P";
        if (code.equals("Leave") && !str(b, "Document").isEmpty()) {
            // kept as name.extension: the app sends them apart and splits the answered name at its last dot on an update
            String file = (str(b, "DocumentFileName").isEmpty() ? "document" : str(b, "DocumentFileName")) + "." + str(b, "DocumentExtension");
            file = file.replaceAll("[^A-Za-z0-9._-]", "_");
            s.files.put("/Documents/" + a.transId + "/" + file, Base64.getMimeDecoder().decode(str(b, "Document")));
            a.req.addProperty("DocumentFileName", file);
        }
        a.req.remove("Document");
        String message = old == null ? name(code) + " applied successfully" : name(code) + " updated successfully";
        if (a.status.equals("P")) {
            if (a.approverId == null) {
                // Nobody to approve it: sanctioned at once
                a.status = "G";
                a.sanctioned = LocalDateTime.now();
                a.sanctionedBy = "Auto-approved (no reporting manager)";
                message += " and approved";
            } else
                s.notify(a.approverId, code, name(code) + " application", e.name + (old == null ? " applied for " : " updated the application for ")
                        + name(code) + " on " + range(a), json("SA", code, a.transId));
        } else
            message = name(code) + " saved; end your day to send it for approval";
        return ok("Message", message, "TransId", String.valueOf(a.transId), "LastStatus", a.status, "Mode", mode,
                "EmpId", String.valueOf(e.empId), "IsActionable", false, "IsMedicalActionable", false, "IsLeaveExceptionAllow", false,
                "IsSanctionDone", false);
    }

    /** Each checked row is an OD application of its own */
    Object applyOutDoorDuty(EssServer.Req r) {
        JsonObject b = r.body;
        Store.Employee e = server.target(r, str(b, "EmpId"));
        if (e == null)
            return fail("You can apply only for yourself or your team");
        String mode = str(b, "Mode");
        int done = 0;
        for (JsonElement row : Store.array(b, "OutDoorPunchList")) {
            JsonObject req = row.getAsJsonObject().deepCopy();
            for (String k : new String[]{"EmpId", "ShiftId", "AttdDate", "IsAutoShift"})
                if (b.has(k))
                    req.add(k, b.get(k));
            String transId = str(req, "TransId");
            Store.App old = transId.isEmpty() ? null : s.app(EssServer.intOr(transId, -1));
            if (old != null && (!old.code.equals("OD") || old.empId != e.empId))
                return fail("Application not found");
            if (mode.equals("Delete")) {
                if (old == null)
                    continue;
                if (!old.status.equals("P"))
                    return fail("The application is already " + statusText(old.status).toLowerCase() + ", it cannot be changed");
                s.apps.remove(old);
                done++;
                continue;
            }
            if (old != null && !old.status.equals("P"))
                continue; // already sanctioned rows come back checked; they stay as they are
            if (old != null && old.str("FromTime").equals(str(req, "FromTime")) && old.str("ToTime").equals(str(req, "ToTime"))
                    && old.str("Reason").equals(str(req, "Reason")))
                continue; // unchanged
            req.addProperty("Mode", old == null ? "Add" : "Edit");
            req.addProperty("TransId", old == null ? "" : transId);
            EssServer.Req one = new EssServer.Req();
            one.me = r.me;
            one.body = req;
            Object result = apply("OD", one);
            if (!Boolean.TRUE.equals(((Map<?, ?>) result).get("IsSuccess")))
                return result;
            done++;
        }
        if (done == 0)
            return fail(mode.equals("Delete") ? "Nothing to delete" : "Please select at least one new outdoor duty");
        return ok("Message", name("OD") + (mode.equals("Delete") ? " deleted successfully" : " applied successfully"),
                "EmpId", String.valueOf(e.empId), "Mode", mode, "OutDoorPunchList", List.of());
    }

    Object cancel(String code, EssServer.Req r) {
        Store.App a = s.app(EssServer.intOr(r.p("TransId"), -1));
        Store.Employee e = server.target(r, r.p("EmpId"));
        if (a == null || e == null || a.empId != e.empId || !a.code.equals(code))
            return fail("Application not found");
        a.cancelReason = r.p("CancellationReason");
        a.cancelled = LocalDateTime.now();
        switch (a.status) {
            case "P":
            case "I":
                a.statusBeforeCancel = a.status;
                a.status = "C";
                return ok("Message", "Application cancelled successfully");
            case "G":
                a.statusBeforeCancel = "G";
                if (a.approverId == null) {
                    a.status = "C";
                    return ok("Message", "Application cancelled successfully");
                }
                a.status = "CPG";
                s.notify(a.approverId, code, name(code) + " cancellation", e.name + " asks to cancel the approved " + name(code)
                        + " for " + range(a), json("SA", code, a.transId));
                return ok("Message", "Cancellation sent for approval");
            case "CPG":
                return fail("Cancellation of this application is already pending");
            default:
                return fail("The application is already " + statusText(a.status).toLowerCase());
        }
    }

    Object cancelData(EssServer.Req r) {
        Store.App a = s.app(EssServer.intOr(r.q("TransId"), -1));
        Store.Employee e = server.target(r, r.q("EmpId"));
        if (a == null || e == null || a.empId != e.empId)
            return fail("Application not found");
        Store.Employee approver = a.approverId == null ? null : s.employees.get(a.approverId);
        // G: the cancellation is done; P: it waits for the approver
        String cancelStatus = a.status.equals("C") ? "G" : "P";
        return ok("Category", a.code, "LastStatus", cancelStatus, "Status", statusText(a.status),
                "CancellationDate", a.cancelled == null ? "" : a.cancelled.format(Store.DATE),
                "PendingAt", a.status.equals("CPG") && approver != null ? approver.name : "",
                "ApplicationDate", a.applied.format(Store.DATE), "ApprovedBy", a.status.equals("C") ? a.sanctionedBy : "",
                "ApprovedDate", a.status.equals("C") && a.sanctioned != null ? a.sanctioned.format(Store.DATE) : "",
                "Reason", a.cancelReason, "Remarks", a.remarks);
    }

    Object baseLeaveCancel(EssServer.Req r) {
        int month = EssServer.intOr(r.q("Month"), LocalDate.now().getMonthValue());
        int year = EssServer.intOr(r.q("Year"), LocalDate.now().getYear());
        LocalDate first = LocalDate.of(year, month, 1), last = first.plusMonths(1).minusDays(1);
        List<Object> list = new ArrayList<>();
        for (Store.App a : s.apps)
            if (a.empId == r.me.empId && a.code.equals("Leave") && a.status.equals("G") && !a.from.isAfter(last) && !a.to.isBefore(first)
                    && pendingLeaveCancel(a) == null)
                list.add(o("TransId", String.valueOf(a.transId), "FromDate", a.from.format(Store.DATE), "ToDate", a.to.format(Store.DATE),
                        "Qty", Attendance.number(a.qty), "LeaveType", s.leaveTypes.get(a.str("LeaveID")).code));
        return ok("LeaveCancelList", list);
    }

    Store.App pendingLeaveCancel(Store.App leave) {
        for (Store.App q : s.apps)
            if (q.code.equals("LeaveCancel") && q.targetTransId == leave.transId && q.status.equals("P"))
                return q;
        return null;
    }

    Object applyLeaveCancel(EssServer.Req r) {
        List<Store.App> leaves = new ArrayList<>();
        for (JsonElement id : Store.array(r.body, "TransId")) {
            Store.App leave = s.app(EssServer.intOr(id.getAsString(), -1));
            if (leave == null || leave.empId != r.me.empId || !leave.code.equals("Leave"))
                return fail("Leave not found");
            if (!leave.status.equals("G"))
                return fail("Only approved leave can be cancelled here");
            if (pendingLeaveCancel(leave) != null)
                return fail("Cancellation of the leave from " + range(leave) + " is already pending");
            leaves.add(leave);
        }
        if (leaves.isEmpty())
            return fail("Please select the leave to cancel");
        if (r.p("Reason").isEmpty())
            return fail("Please enter a reason");
        for (Store.App leave : leaves) {
            Store.App a = new Store.App();
            a.code = "LeaveCancel";
            a.transId = s.nextTransId++;
            a.empId = r.me.empId;
            a.submitterId = r.me.empId;
            a.approverId = r.me.managerId;
            a.targetTransId = leave.transId;
            a.from = leave.from;
            a.to = leave.to;
            a.qty = leave.qty;
            a.applied = LocalDateTime.now();
            a.req = JsonParser.parseString(EssServer.GSON.toJson(o("TransId", String.valueOf(leave.transId), "LeaveID", leave.str("LeaveID"),
                    "FromDate", leave.str("FromDate"), "ToDate", leave.str("ToDate"), "Reason", r.p("Reason")))).getAsJsonObject();
            s.apps.add(a);
            a.status = "P";
            if (a.approverId == null)
                sanction(a, "G", "Auto-approved (no reporting manager)", "");
            else {
                a.status = "P";
                s.notify(a.approverId, "LeaveCancel", "Leave cancellation", r.me.name + " asks to cancel the leave for " + range(leave),
                        json("SA", "LeaveCancel", a.transId));
            }
        }
        return ok("Message", "Leave cancellation applied successfully");
    }

    //endregion

    //region lists

    Object leaveBalance(EssServer.Req r) {
        Store.Employee e = server.target(r, r.q("EmpId"));
        if (e == null)
            return fail("You can apply only for yourself or your team");
        String leaveId = r.q("LeaveId");
        Store.LeaveType t = s.leaveTypes.get(leaveId);
        if (t == null || !e.opening.containsKey(leaveId))
            return fail("Please select a leave type assigned to you");
        double balance = e.opening.get(leaveId) - leaveUsed(e, leaveId, EssServer.intOr(r.q("TransId"), -1), false);
        LocalDate from = Store.date(r.q("FromDate")), to = Store.date(r.q("ToDate"));
        double applied = from != null && to != null && !from.isAfter(to)
                ? leaveDays(from, to, r.q("FromDayType"), r.q("ToDayType")) : EssServer.doubleOr(r.q("LeaveDays"), 0);
        return ok("LeaveBalance", balance, "AppliedDay", applied, "LeaveBalAfterApplied", balance - applied,
                "IsUploadDocument", t.documentAfterDays > 0 && applied > t.documentAfterDays, "DocumentMaxSize", 2048);
    }

    Object applications(EssServer.Req r) {
        Store.Employee e = server.target(r, r.q("EmpId"));
        if (e == null)
            return fail("You can only see your own or your team's applications");
        int year = EssServer.intOr(r.q("Year"), LocalDate.now().getYear()), month = EssServer.intOr(r.q("Month"), LocalDate.now().getMonthValue());
        LocalDate first = LocalDate.of(year, month, 1), last = first.plusMonths(1).minusDays(1);
        String type = r.q("AppType");
        List<Store.App> mine = new ArrayList<>();
        for (Store.App a : s.apps)
            if (a.empId == e.empId && (type.isEmpty() || type.equals(a.code)) && !a.from.isAfter(last) && !a.to.isBefore(first))
                mine.add(a);
        mine.sort(Comparator.comparing((Store.App a) -> a.applied).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.App a : mine) {
            Store.Employee approver = a.approverId == null ? null : s.employees.get(a.approverId);
            list.add(o("ApplyDate", a.applied.format(Store.DATE), "ActionDate", a.from.format(Store.DATE), "ApplicationType", name(a.code),
                    "TransId", String.valueOf(a.transId), "LastStatus", a.status, "Status", statusText(a.status), "Reason", a.str("Reason"),
                    "PendingAt", (a.status.equals("P") || a.status.equals("CPG")) && approver != null ? approver.name : "",
                    "ApplicationCode", a.code));
        }
        return ok("AppList", list);
    }

    Object requests(EssServer.Req r) {
        String type = r.q("Type");
        List<Object> sub = new ArrayList<>();
        if (type.equals("Sanction")) {
            for (Object c : pendingCounts(r.me)) {
                Map<?, ?> m = (Map<?, ?>) c;
                sub.add(o("Count", Integer.parseInt((String) m.get("Count")), "ImgURL", "", "Text", m.get("AppType"), "Value", m.get("Category")));
            }
        } else
            for (Map.Entry<String, String> t : s.appTypes.entrySet()) {
                int count = 0;
                if (type.equals("View"))
                    for (Store.App a : s.apps)
                        if (a.empId == r.me.empId && a.code.equals(t.getKey()))
                            count++;
                sub.add(o("Count", count, "ImgURL", "", "Text", t.getValue(), "Value", t.getKey()));
            }
        String text = type.equals("Sanction") ? "Approvals" : type.equals("View") ? "My applications" : "New application";
        return ok("RequestDataList", List.of(o("Text", text, "Value", type, "SubRequestDetails", sub)));
    }

    //endregion

    //region approvals

    /** The applications waiting for this approver, as (category, AppType) */
    List<Object[]> pending(Store.Employee approver) {
        List<Object[]> list = new ArrayList<>();
        for (Store.App a : s.apps)
            if (a.approverId != null && a.approverId == approver.empId) {
                if (a.status.equals("P"))
                    list.add(new Object[]{a, a.code, a.code});
                else if (a.status.equals("CPG"))
                    list.add(new Object[]{a, a.code, a.code + "Cancel"});
            }
        return list;
    }

    List<Object> pendingCounts(Store.Employee approver) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object[] p : pending(approver))
            counts.merge((String) p[1], 1, Integer::sum);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet())
            list.add(o("AppType", name(c.getKey()), "Category", c.getKey(), "Count", String.valueOf(c.getValue())));
        return list;
    }

    Object pendingApps(EssServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Object[] p : pending(r.me)) {
            Store.App a = (Store.App) p[0];
            if (!p[1].equals(r.q("Category")))
                continue;
            Store.Employee e = s.employees.get(a.empId);
            Store.App shown = a.code.equals("LeaveCancel") ? s.app(a.targetTransId) : a;
            Store.Shift shift = server.att.shiftOn(e, a.from);
            Store.LeaveType t = s.leaveTypes.get(shown.str("LeaveID"));
            Store.Shift newShift = s.shifts.get(a.str("ShiftIdTo"));
            List<String> punches = new ArrayList<>();
            boolean tasks = false;
            for (JsonElement x : Store.array(a.req, "PunchList")) {
                JsonObject q = x.getAsJsonObject();
                if (a.code.equals("Mispunch") && "Y".equals(str(q, "IsManual")))
                    punches.add(str(q, "PunchTime") + ("O".equals(str(q, "InOutFlag")) ? " (Out)" : " (In)"));
                else if (!a.code.equals("Mispunch")) {
                    punches.add(str(q, "InTime") + " - " + str(q, "OutTime") + (str(q, "Description").isEmpty() ? "" : " " + str(q, "Description")));
                    tasks = true;
                }
            }
            if (a.code.equals("OD"))
                punches.add(a.str("FromDate") + " " + a.str("FromTime") + " - " + a.str("ToDate") + " " + a.str("ToTime"));
            rows.add(o("AttendanceDate", a.from.format(Store.DATE), "EmpId", String.valueOf(e.empId), "EmpCode", e.empCode, "EmpName", e.name,
                    "AppType", p[2], "LeaveCode", t == null ? "" : t.code, "Qty", Attendance.number(a.qty),
                    "FromDate", a.from.format(Store.DATE), "ToDate", a.code.equals("WO") ? a.str("ChangeDate") : a.to.format(Store.DATE),
                    "AppID", String.valueOf(a.transId),
                    "Reason", a.status.equals("CPG") ? a.cancelReason : a.str("Reason"), "Remarks", a.str("Remark"),
                    "ApplyDate", a.applied.format(Store.DATE), "LateHours", a.str("LateHour").isEmpty() ? a.str("PermissionHour") : a.str("LateHour"),
                    "EarlyHours", a.str("EarlyHour"), "ExtraHours", a.str("OvertimeHour"), "ShiftName", shift == null ? "" : shift.name,
                    "NewShiftName", newShift == null ? "" : newShift.name, "PunchDetails", punches,
                    "IsTaskDetail", a.code.equals("RemoteWork") && tasks, "AppName", name(a.code)));
        }
        return ok("PendingAppList", rows);
    }

    void sanction(Store.App a, String grantOrReject, String by, String remarks) {
        a.sanctioned = LocalDateTime.now();
        a.sanctionedBy = by;
        a.remarks = remarks;
        if (a.status.equals("CPG"))
            a.status = grantOrReject.equals("G") ? "C" : a.statusBeforeCancel;
        else {
            a.status = grantOrReject;
            if (a.code.equals("LeaveCancel") && grantOrReject.equals("G")) {
                Store.App leave = s.app(a.targetTransId);
                leave.statusBeforeCancel = leave.status;
                leave.status = "C";
                leave.cancelled = a.sanctioned;
                leave.cancelReason = a.str("Reason");
            }
        }
    }

    Object grantReject(EssServer.Req r) {
        String gr = r.p("GrantOrReject");
        if (!gr.equals("G") && !gr.equals("R"))
            return fail("Please choose approve or reject");
        List<String> lines = new ArrayList<>();
        boolean any = false;
        for (JsonElement x : Store.array(r.body, "AppList")) {
            JsonObject item = x.getAsJsonObject();
            Store.App a = s.app(EssServer.intOr(str(item, "AppID"), -1));
            if (a == null) {
                lines.add("Application " + str(item, "AppID") + " not found");
                continue;
            }
            Store.Employee e = s.employees.get(a.empId);
            if (a.approverId == null || a.approverId != r.me.empId) {
                lines.add(name(a.code) + " of " + e.name + ": you are not its approver");
                continue;
            }
            boolean cancelItem = str(item, "AppType").endsWith("Cancel") && !a.code.equals("LeaveCancel");
            if (cancelItem ? !a.status.equals("CPG") : !a.status.equals("P")) {
                lines.add(name(a.code) + " of " + e.name + " is already " + statusText(a.status).toLowerCase());
                continue;
            }
            if (a.code.equals("RemoteWork"))
                for (String id : str(item, "RejectedTaskIds").split(","))
                    if (!id.trim().isEmpty())
                        a.rejectedTasks.add(id.trim());
            sanction(a, gr, r.me.name, r.p("Remarks"));
            any = true;
            String what = (cancelItem ? "Cancellation of " + name(a.code) : name(a.code)) + " for " + range(a);
            String verb = gr.equals("G") ? "approved" : "rejected";
            lines.add(what + " of " + e.name + " " + verb);
            s.notify(e.empId, a.code, name(a.code) + " " + verb, what + " was " + verb + " by " + r.me.name
                    + (r.p("Remarks").isEmpty() ? "" : ": " + r.p("Remarks")), json("GA", a.code, a.code.equals("LeaveCancel") ? a.targetTransId : a.transId));
        }
        if (lines.isEmpty())
            return fail("Please select an application", "ResponseList", List.of());
        return EssServer.o("IsSuccess", any, "Message", String.join("\n", lines), "ResponseList", lines, "AppList", List.of(),
                "ManagerId", String.valueOf(r.me.empId), "Remarks", r.p("Remarks"), "AppType", r.p("AppType"), "GrantOrReject", gr);
    }

    Object taskDetail(EssServer.Req r) {
        Store.App a = s.app(EssServer.intOr(r.q("AppId"), -1));
        if (a == null || !a.code.equals("RemoteWork") || (a.approverId == null || a.approverId != r.me.empId) && a.empId != r.me.empId)
            return fail("Application not found");
        List<Object> tasks = new ArrayList<>();
        int i = 1;
        for (JsonElement x : Store.array(a.req, "PunchList")) {
            JsonObject q = x.getAsJsonObject();
            String id = String.valueOf(i++);
            int minutes = Store.minutes(str(q, "OutTime")) - Store.minutes(str(q, "InTime"));
            tasks.add(o("Ids", id, "StartTime", str(q, "InTime"), "EndTime", str(q, "OutTime"), "Hours", Store.hhmm(Math.max(0, minutes)),
                    "Description", str(q, "Description"), "DeletedFlag", a.rejectedTasks.contains(id) ? "Y" : "N"));
        }
        return ok("TaskList", tasks);
    }

    //endregion
}
