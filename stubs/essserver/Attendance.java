package essserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in ESS server for this app (not the real one): a day's attendance worked out from the
 * punches, the shift, the calendar and the granted applications.
 */
class Attendance {

    static final String IRREGULAR = "#E53935", APPLIED = "#FB8C00", GRANTED = "#43A047", OFF = "#1E88E5";

    static class Day {
        LocalDate date;
        Store.Shift shift;
        boolean weekOff, tour, future, today, lateCovered, earlyCovered, applied, granted;
        String holiday, leaveCode = "", status = "", workPlace = "Office";
        double leaveQty;
        List<LocalTime> punches = new ArrayList<>();
        int work, late, early, extra, odMinutes;

        LocalTime firstIn() {
            return punches.isEmpty() ? null : punches.get(0);
        }

        LocalTime lastOut() {
            return punches.size() < 2 ? null : punches.get(punches.size() - 1);
        }

        boolean irregular() {
            return status.equals("AB") || status.equals("MP") || (late > 0 && !lateCovered) || (early > 0 && !earlyCovered);
        }

        /** The sheet's filter code: A applied (pending), I irregular, G regularised by a granted application */
        String code() {
            return applied ? "A" : irregular() ? "I" : granted ? "G" : "";
        }

        String color() {
            switch (code()) {
                case "A":
                    return APPLIED;
                case "I":
                    return IRREGULAR;
                case "G":
                    return GRANTED;
                default:
                    return "";
            }
        }
    }

    final Store s;

    Attendance(Store s) {
        this.s = s;
    }

    Store.Shift shiftOn(Store.Employee e, LocalDate d) {
        Store.Shift shift = s.shifts.get(e.shiftId);
        for (Store.App a : s.apps)
            if (a.empId == e.empId && a.code.equals("ShiftChange") && a.granted() && a.covers(d) && s.shifts.containsKey(a.str("ShiftIdTo")))
                shift = s.shifts.get(a.str("ShiftIdTo"));
        return shift;
    }

    boolean weekOff(Store.Employee e, LocalDate d) {
        boolean off = s.weekOffDays.contains(d.getDayOfWeek());
        for (Store.App a : s.apps) {
            if (a.empId != e.empId || !a.code.equals("WO") || !a.granted())
                continue;
            if (d.equals(Store.date(a.str("WeekOffDate"))))
                off = false;
            if (d.equals(Store.date(a.str("ChangeDate"))))
                off = true;
        }
        return off;
    }

    Day day(Store.Employee e, LocalDate d) {
        Day day = new Day();
        LocalDate now = LocalDate.now();
        day.date = d;
        day.today = d.equals(now);
        day.future = d.isAfter(now);
        day.shift = shiftOn(e, d);
        day.weekOff = weekOff(e, d);
        day.holiday = s.holiday(d);

        // Punches: the device's, the app's day and task punches, and those granted applications add
        List<LocalTime> times = new ArrayList<>();
        Map<LocalDate, List<LocalTime>> device = s.devicePunches.get(e.empId);
        if (device != null && device.containsKey(d))
            times.addAll(device.get(d));
        for (Store.Punch p : s.punches)
            if (p.empId == e.empId && p.time.toLocalDate().equals(d) && !p.flag.isEmpty()) {
                times.add(p.time.toLocalTime().withSecond(0).withNano(0));
                day.workPlace = "Field";
            }
        for (Store.App a : s.apps) {
            if (a.empId != e.empId || !a.covers(d))
                continue;
            if (a.live() && !a.granted() && !a.code.equals("LeaveCancel"))
                day.applied = true;
            if (!a.granted())
                continue;
            day.granted = true;
            switch (a.code) {
                case "Mispunch":
                    for (JsonElement r : Store.array(a.req, "PunchList")) {
                        JsonObject p = r.getAsJsonObject();
                        if (p.has("IsManual") && "Y".equals(p.get("IsManual").getAsString()) && p.has("PunchTime")
                                && !p.get("PunchTime").getAsString().isEmpty())
                            times.add(LocalTime.parse(p.get("PunchTime").getAsString()));
                    }
                    break;
                case "CardForgotton":
                case "RemoteWork":
                    for (JsonElement r : Store.array(a.req, "PunchList")) {
                        JsonObject p = r.getAsJsonObject();
                        for (String k : new String[]{"InTime", "OutTime"})
                            if (p.has(k) && !p.get(k).getAsString().isEmpty())
                                times.add(LocalTime.parse(p.get(k).getAsString()));
                    }
                    if (a.code.equals("RemoteWork"))
                        day.workPlace = "Remote";
                    break;
                case "Leave":
                    double part = 1;
                    if (d.equals(a.from))
                        part = fraction(a.str("FromDayType"));
                    else if (d.equals(a.to))
                        part = fraction(a.str("ToDayType"));
                    day.leaveQty += part;
                    Store.LeaveType t = s.leaveTypes.get(a.str("LeaveID"));
                    day.leaveCode = t == null ? "LV" : t.code;
                    break;
                case "Tour":
                    day.tour = true;
                    break;
                case "OD":
                    day.odMinutes += Store.minutes(a.str("Hours"));
                    break;
                case "Late":
                    day.lateCovered = true;
                    break;
                case "Early":
                    day.earlyCovered = true;
                    break;
                case "Permission":
                    if (a.str("Type").equalsIgnoreCase("Early"))
                        day.earlyCovered = true;
                    else
                        day.lateCovered = true;
                    break;
            }
        }
        Collections.sort(times);
        day.punches = times;

        LocalTime in = day.firstIn(), out = day.lastOut();
        if (in != null && out != null)
            day.work = out.toSecondOfDay() / 60 - in.toSecondOfDay() / 60;
        boolean working = !day.weekOff && day.holiday == null;

        if (day.leaveQty >= 1)
            day.status = day.leaveCode;
        else if (day.holiday != null)
            day.status = "HO";
        else if (day.weekOff)
            day.status = "WO";
        else if (day.tour)
            day.status = "TR";
        else if (times.size() >= 2)
            day.status = "P";
        else if (times.size() == 1)
            day.status = day.today ? "P" : "MP";
        else if (day.odMinutes > 0)
            day.status = "OD";
        else if (day.leaveQty > 0)
            day.status = day.leaveCode;
        else if (!day.today && !day.future)
            day.status = "AB";

        if (working && day.shift != null && day.leaveQty == 0 && in != null) {
            day.late = Math.max(0, in.toSecondOfDay() / 60 - day.shift.start.toSecondOfDay() / 60);
            if (out != null)
                day.early = Math.max(0, day.shift.end.toSecondOfDay() / 60 - out.toSecondOfDay() / 60);
        }
        if (out != null)
            day.extra = Math.max(0, working && day.shift != null ? day.work - day.shift.minutes() : day.work);
        return day;
    }

    static double fraction(String dayType) {
        switch (dayType) {
            case "H":
                return 0.5;
            case "S":
                return 0.25;
            default:
                return 1;
        }
    }

    List<Day> month(Store.Employee e, int year, int month) {
        List<Day> days = new ArrayList<>();
        LocalDate d = LocalDate.of(year, month, 1);
        while (d.getMonthValue() == month) {
            days.add(day(e, d));
            d = d.plusDays(1);
        }
        return days;
    }

    /** The month's counters under their JSON names, plus FieldList, FirstIn and LastOut of today */
    Map<String, Object> summary(Store.Employee e, int year, int month) {
        int present = 0, absent = 0, holiday = 0, tour = 0, weekOff = 0, misPunch = 0, late = 0, early = 0;
        double leave = 0;
        for (Day d : month(e, year, month)) {
            switch (d.status) {
                case "P":
                case "OD":
                    present++;
                    break;
                case "AB":
                    absent++;
                    break;
                case "HO":
                    holiday++;
                    break;
                case "WO":
                    weekOff++;
                    break;
                case "TR":
                    tour++;
                    break;
                case "MP":
                    misPunch++;
                    break;
            }
            leave += d.leaveQty;
            if (d.late > 0)
                late++;
            if (d.early > 0)
                early++;
        }
        Day today = day(e, LocalDate.now());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Present", String.valueOf(present));
        r.put("Absent", String.valueOf(absent));
        r.put("Leave", number(leave));
        r.put("Holiday", String.valueOf(holiday));
        r.put("Tour", String.valueOf(tour));
        r.put("WeekOff", String.valueOf(weekOff));
        r.put("MisPunch", String.valueOf(misPunch));
        r.put("Late", String.valueOf(late));
        r.put("Early", String.valueOf(early));
        r.put("FirstIn", today.firstIn() == null ? "--:--" : today.firstIn().toString());
        r.put("LastOut", today.lastOut() == null ? "--:--" : today.lastOut().toString());
        List<Map<String, Object>> fields = new ArrayList<>();
        String[][] names = {{"Present", "#43A047"}, {"Absent", "#E53935"}, {"Leave", "#8E24AA"}, {"Holiday", "#1E88E5"},
                {"WeekOff", "#00897B"}, {"Tour", "#6D4C41"}, {"MisPunch", "#FB8C00"}, {"Late", "#F4511E"}, {"Early", "#546E7A"}};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("FieldName", names[i][0]);
            f.put("FieldValue", r.get(names[i][0]));
            f.put("IsHeader", i < 3);
            f.put("Color", names[i][1]);
            fields.add(f);
        }
        r.put("FieldList", fields);
        return r;
    }

    static String number(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String dayName(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }
}
