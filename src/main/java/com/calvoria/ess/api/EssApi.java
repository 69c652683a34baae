/*
 * Turns each ESS server endpoint into a static method that builds a path plus either query
 * parameters or a JSON body, then gives them to a new ApiRequestManager together with the caller's
 * callback and request code. GET calls go through get, where params produces an ordered,
 * URL-encoded map. POST calls go through post, which sends a String body as it is and turns any
 * other body into JSON with Gson. Both read headers through getHeaders at call time, so the token
 * attached belongs to whatever user is stored at that moment; several methods are plain aliases
 * that forward their arguments to another.
 */
package com.calvoria.ess.api;

import android.content.Context;

import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.model.request.ApplyCardForgottenRequest;
import com.calvoria.ess.model.request.ApplyEarlyPermissionRequest;
import com.calvoria.ess.model.request.ApplyLateEarlyPermissionRequest;
import com.calvoria.ess.model.request.ApplyLatePermissionRequest;
import com.calvoria.ess.model.request.ApplyLeaveRequest;
import com.calvoria.ess.model.request.ApplyMispunchRequest;
import com.calvoria.ess.model.request.ApplyOutDoorDutyRequest;
import com.calvoria.ess.model.request.ApplyOvertimeRequest;
import com.calvoria.ess.model.request.ApplyRemoteWorkRequest;
import com.calvoria.ess.model.request.ApplyShiftChangeRequest;
import com.calvoria.ess.model.request.ApplyTourRequest;
import com.calvoria.ess.model.request.ApplyWeekOffRequest;
import com.calvoria.ess.model.request.CancelApplicationRequest;
import com.calvoria.ess.model.request.FeedbackRequest;
import com.calvoria.ess.model.request.GetReportsRequest;
import com.calvoria.ess.model.request.SanctionGrantRejectRequest;
import com.calvoria.ess.model.request.SetGeoPunchesRequest;
import com.calvoria.ess.model.request.SetProfilePictureRequest;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.util.AppUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's calls to the ESS server. Each method sends one request through ApiRequestManager and
 * hands the reply to the callback under the request code it was given.
 */
public class EssApi {

    /**
     * Headers of an authenticated call. The map stays mutable because ApiRequestManager replaces
     * the Authorization header of queued requests after a token refresh.
     */
    private static Map<String, String> getHeaders() {
        // A new map is made on each call, so replacing the Authorization header of one queued
        // request cannot change another's.
        Map<String, String> headers = new HashMap<String, String>();
        AuthenticateUserResponse user = AppUtils.getAuthenticatedUser();

        // No user is stored before the first login, so those calls go without a token
        if (user != null) {
            // The user is read on every call, so after a token refresh or a new login the next
            // call carries the new access token, placed after a Bearer prefix.
            headers.put("Authorization", "Bearer " + user.getAccessToken());
        }
        return headers;
    }

    /**
     * Query parameters from key/value pairs. ApiRequestManager appends them to the URL as they
     * are, so the values are URL-encoded here; a null value is sent empty.
     */
    private static Map<String, String> params(String... keyValues) {
        // LinkedHashMap keeps the pairs in the order they were passed, so the parameters are
        // iterated as each method writes them.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The arguments are read as key, value, key, value: i steps by two and reads keyValues[i +
        // 1], so an odd count throws ArrayIndexOutOfBoundsException. Example: ("EmpId", "7",
        // "Mode") stores EmpId=7 and then fails on Mode. params() with no arguments gives an empty
        // map.
        for (int i = 0; i < keyValues.length; i += 2) {
            String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
            try {
                // Form encoding makes reserved characters harmless inside a value: "a b&c" becomes
                // "a+b%26c", so a password or date that holds & or = cannot split into extra
                // parameters.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java runtime must support UTF-8, so this branch does not run; if it were
                // reached, the value would go unencoded.
                e.printStackTrace();
            }
            // A key given twice keeps its first position but takes the last value.
            params.put(keyValues[i], value);
        }
        return params;
    }

    private static void get(Context ctx, int requestCode, String path, Map<String, String> params, ApiCallback cb) {
        // The full URL is AppUtils.buildServerUrl applied to the path; the headers are built fresh
        // here, after the parameters.
        new ApiRequestManager(cb, ctx).sendGetRequest(requestCode, AppUtils.buildServerUrl(path), params, getHeaders());
    }

    private static void post(Context ctx, int requestCode, String path, Object body, ApiCallback cb) {
        // POST calls pass null where GET calls pass parameters, so all their data travels in the
        // body. A String body, such as the one applyLeaveCancel passes, is sent without change;
        // any other object, maps included, goes through a new Gson and becomes its JSON text, with
        // a LinkedHashMap keeping its key order.
        new ApiRequestManager(cb, ctx).sendPostRequest(requestCode, AppUtils.buildServerUrl(path), null,
                body instanceof String ? (String) body : new Gson().toJson(body), getHeaders());
    }

    private static String getEmpId() {
        // Gives "" when no user is stored, so a body built with it carries an empty EmpId rather
        // than failing; otherwise it gives the stored employee id as decimal text.
        AuthenticateUserResponse user = AppUtils.getAuthenticatedUser();
        return user == null ? "" : String.valueOf(user.getEmpId());
    }

    //region Onboarding, login, session, profile

    public static void verifySecurityCode(Context ctx, int requestCode, String tenantId, String empId, String mobileNo,
                                          ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/VerifySecurityCode",
                params("TenantId", tenantId, "EmpId", empId, "MobileNo", mobileNo), cb);
    }

    public static void getVersion(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Version/GetVersion", params(), cb);
    }

    public static void getBaseLogin(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/GetBaseLogin", params(), cb);
    }

    public static void getUserName(Context ctx, int requestCode, String empId, String tenantId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/GetUserName", params("EmpId", empId, "TenantId", tenantId), cb);
    }

    /**
     * The password travels in the query string, URL-encoded by params; setPasswordBody sends the
     * same three fields as a JSON body to the same path.
     */
    public static void setPassword(Context ctx, int requestCode, String tenantId, String empId, String password,
                                   ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/SetPassword",
                params("TenantId", tenantId, "EmpId", empId, "Password", password), cb);
    }

    public static void setPasswordBody(Context ctx, int requestCode, String tenantId, String empId, String password,
                                       ApiCallback cb) {
        // The keys repeat setPassword's parameter names, and LinkedHashMap keeps TenantId, EmpId
        // and Password in that order in the JSON.
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("TenantId", tenantId);
        body.put("EmpId", empId);
        body.put("Password", password);
        post(ctx, requestCode, "/api/Authenticate/SetPassword", body, cb);
    }

    public static void getCaptcha(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/GetCaptcha", params(), cb);
    }

    /**
     * Sends TenantId, Email and EmpId without a captcha; the variant below adds the captcha fields
     * to the same call.
     */
    public static void resetPassword(Context ctx, int requestCode, String tenantId, String email, String empId,
                                     ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/ForgotPassword",
                params("TenantId", tenantId, "Email", email, "EmpId", empId), cb);
    }

    /**
     * Uses the same ForgotPassword path and first three fields as resetPassword, with CaptchaToken
     * and CaptchaText added after them.
     */
    public static void resetPasswordWithCaptcha(Context ctx, int requestCode, String tenantId, String email, String empId,
                                                String captchaToken, String captchaText, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/ForgotPassword",
                params("TenantId", tenantId, "Email", email, "EmpId", empId,
                        "CaptchaToken", captchaToken, "CaptchaText", captchaText), cb);
    }

    /**
     * Login body, the same one ApiRequestManager.authenticateUser sends
     */
    public static void authenticateUserByTenant(Context ctx, int requestCode, String tenantId, String userName,
                                                String password, ApiCallback cb) {
        // The keys are lowercase here, matching the query names that authenticateUser uses, while
        // most other bodies use capitalized keys.
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("tenantid", tenantId);
        body.put("username", userName);
        body.put("password", password);
        // The device token is read from AppConfig under FIREBASE_TOKEN; with none stored it is "",
        // so the field is always present.
        body.put("devicetoken", AppConfig.getString("FIREBASE_TOKEN", ""));
        post(ctx, requestCode, "/api/Authenticate/AuthenticateUserByTenant", body, cb);
    }

    /**
     * Sends the same four fields as authenticateUserByTenant, but as GET query parameters to
     * AuthenticateUser, so the password is part of the URL in encoded form.
     */
    public static void authenticateUser(Context ctx, int requestCode, String tenantId, String userName,
                                        String password, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/AuthenticateUser",
                params("tenantid", tenantId, "username", userName, "password", password,
                        "devicetoken", AppConfig.getString("FIREBASE_TOKEN", "")), cb);
    }

    public static void authenticateUserLegacy(Context ctx, int requestCode, String tenantId, String userName,
                                              String password, ApiCallback cb) {
        // Forwards its arguments unchanged, so authenticateUserLegacy and authenticateUser send
        // the identical request.
        authenticateUser(ctx, requestCode, tenantId, userName, password, cb);
    }

    public static void getUserInfo(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetUserInfo", params(), cb);
    }

    public static void getRights(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetRights", params(), cb);
    }

    /**
     * A POST, so both passwords travel in the JSON body rather than in the URL.
     */
    public static void changePassword(Context ctx, int requestCode, String oldPassword, String newPassword,
                                      ApiCallback cb) {
        Map<String, String> body = new LinkedHashMap<String, String>();
        // EmpId comes from the stored user, not from the caller, and is "" when no user is stored.
        body.put("EmpId", getEmpId());
        body.put("OldPassword", oldPassword);
        body.put("NewPassword", newPassword);
        post(ctx, requestCode, "/api/Authenticate/ChangePassword", body, cb);
    }

    public static void logout(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Authenticate/Logout", params(), cb);
    }

    /**
     * Forwards to logout, so both names send the same Logout request.
     */
    public static void logoutUser(Context ctx, int requestCode, ApiCallback cb) {
        logout(ctx, requestCode, cb);
    }

    /**
     * The refresh token is sent explicitly as a query parameter; getHeaders still adds the access
     * token when a user is stored.
     */
    public static void removeToken(Context ctx, int requestCode, String refreshToken, ApiCallback cb) {
        get(ctx, requestCode, "/api/Security/RemoveToken", params("RefreshToken", refreshToken), cb);
    }

    /**
     * Only the stored FIREBASE_TOKEN is sent; with none stored, DeviceToken goes empty.
     */
    public static void setDeviceToken(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Notification/SetDeviceToken",
                params("DeviceToken", AppConfig.getString("FIREBASE_TOKEN", "")), cb);
    }

    public static void writeLog(Context ctx, int requestCode, ApiCallback cb) {
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("EmpId", getEmpId());
        // The whole text from AppUtils.readApiLog goes into one JSON field, with no size limit
        // applied here.
        body.put("Log", AppUtils.readApiLog(ctx));
        post(ctx, requestCode, "/api/Log/WriteLog", body, cb);
    }

    public static void uploadApiLog(Context ctx, int requestCode, ApiCallback cb) {
        // Forwards to writeLog; both names upload the same log.
        writeLog(ctx, requestCode, cb);
    }

    public static void getPrivacyPolicy(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetPrivacyPolicy", params(), cb);
    }

    public static void setPrivacyPolicy(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/SetPrivacyPolicy", params(), cb);
    }

    /**
     * @param mode "A" for about, "D" for disclaimer
     */
    public static void getDisclaimerAbout(Context ctx, int requestCode, String mode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetDisclaimerAbout", params("Mode", mode), cb);
    }

    /**
     * The request object is turned into JSON by Gson in post, as are the other request classes
     * below.
     */
    public static void setProfilePicture(Context ctx, int requestCode, SetProfilePictureRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Employee/SetProfilePicture", request, cb);
    }

    /**
     * As with setProfilePicture, the request object's fields become the JSON body.
     */
    public static void sendFeedback(Context ctx, int requestCode, FeedbackRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Feedback/SendFeedback", request, cb);
    }

    //endregion

    //region Dashboard, attendance, team, reports

    public static void getDashboardData(Context ctx, int requestCode, int year, int month, boolean isStartDay,
                                        ApiCallback cb) {
        get(ctx, requestCode, "/api/Dashboard/GetDashboardData",
                params("Year", String.valueOf(year), "Month", String.valueOf(month),
                        "IsStartDay", String.valueOf(isStartDay)), cb);
    }

    /**
     * Numbers go as decimal text and the flag as "true" or "false"; for example, month 3 with
     * isStartDay false gives Month=3 and IsStartDay=false. getDashboardData above sends the same
     * three parameters to its own path.
     */
    public static void getAttendanceMonthWise(Context ctx, int requestCode, int year, int month, boolean isStartDay,
                                              ApiCallback cb) {
        get(ctx, requestCode, "/api/Attendance/GetAttendanceMonthWise",
                params("Year", String.valueOf(year), "Month", String.valueOf(month),
                        "IsStartDay", String.valueOf(isStartDay)), cb);
    }

    public static void getLeaveBalanceSummary(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Leave/GetLeaveBalanceSummary", params(), cb);
    }

    /**
     * The server path is the singular GetCelebration; getCelebration below forwards here.
     */
    public static void getCelebrations(Context ctx, int requestCode, String type, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetCelebration", params("Type", type), cb);
    }

    public static void getCelebration(Context ctx, int requestCode, String type, ApiCallback cb) {
        getCelebrations(ctx, requestCode, type, cb);
    }

    /**
     * empId is an int here, unlike the String ids of most other calls; both end up as the same
     * decimal text.
     */
    public static void getBaseAttendance(Context ctx, int requestCode, int empId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Attendance/GetBaseAttendance", params("EmpId", String.valueOf(empId)), cb);
    }

    /**
     * statusCode goes last and may be null, which params turns into an empty StatusCode.
     */
    public static void getAttendanceSheet(Context ctx, int requestCode, int empId, int year, int month,
                                          String statusCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Attendance/GetAttendanceSheet",
                params("EmpId", String.valueOf(empId), "Year", String.valueOf(year), "Month", String.valueOf(month),
                        "StatusCode", statusCode), cb);
    }

    /**
     * date and empId are sent exactly as given apart from encoding, so the caller sets their
     * format.
     */
    public static void getTeam(Context ctx, int requestCode, String date, String empId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Employee/GetTeam", params("Date", date, "EmpId", empId), cb);
    }

    public static void getBaseReport(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Report/GetBaseReport", params(), cb);
    }

    public static void generateReport(Context ctx, int requestCode, GetReportsRequest request, ApiCallback cb) {
        // Calls ApiRequestManager directly in order to pass a 120000 ms timeout, which is two
        // minutes; the URL, null parameters, Gson body and headers are built the way post builds
        // them.
        new ApiRequestManager(cb, ctx).sendPostRequestWithTimeout(requestCode,
                AppUtils.buildServerUrl("/api/Report/GenerateReport"), null, new Gson().toJson(request),
                getHeaders(), 120000);
    }

    //endregion

    //region Applications: lists, types, cancellation

    /**
     * @return true, the request is sent
     */
    public static boolean getBaseAllApplications(Context ctx, int requestCode, String empId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Application/GetBaseAllApplications", params("EmpId", empId), cb);
        return true;
    }

    /**
     * Uses the same GetAllApplications path as getApplicationsByCategory, only without AppType.
     */
    public static void getAllApplicationsForMonth(Context ctx, int requestCode, String empId, int year, int month,
                                                  ApiCallback cb) {
        get(ctx, requestCode, "/api/Application/GetAllApplications",
                params("EmpId", empId, "Year", String.valueOf(year), "Month", String.valueOf(month)), cb);
    }

    /**
     * AppType is appended after the three parameters shared with getAllApplicationsForMonth; null
     * gives an empty AppType.
     */
    public static void getApplicationsByCategory(Context ctx, int requestCode, String empId, int year, int month,
                                                 String appType, ApiCallback cb) {
        get(ctx, requestCode, "/api/Application/GetAllApplications",
                params("EmpId", empId, "Year", String.valueOf(year), "Month", String.valueOf(month),
                        "AppType", appType), cb);
    }

    /**
     * @param type "Create", "View" or "Sanction"
     */
    public static void getRequest(Context ctx, int requestCode, String type, ApiCallback cb) {
        get(ctx, requestCode, "/api/Application/GetRequest", params("Type", type), cb);
    }

    /**
     * @param path the type's cancel path, e.g. "/api/Leave/Cancel"
     */
    public static void cancelApplication(Context ctx, int requestCode, String path, CancelApplicationRequest request,
                                         ApiCallback cb) {
        // The caller supplies the cancel path for the application type, and it still goes through
        // buildServerUrl like every fixed path.
        post(ctx, requestCode, path, request, cb);
    }

    /**
     * Sends the three identifiers to the GetCancelData path.
     */
    public static void getApplicationData(Context ctx, int requestCode, String empId, String appCode, String transId,
                                          ApiCallback cb) {
        get(ctx, requestCode, "/api/Application/GetCancelData",
                params("EmpId", empId, "AppCode", appCode, "TransId", transId), cb);
    }

    /**
     * month and year arrive as Strings and are sent without conversion, unlike the int month and
     * year of other calls.
     */
    public static void getBaseLeaveCancel(Context ctx, int requestCode, String month, String year, ApiCallback cb) {
        get(ctx, requestCode, "/api/LeaveCancel/GetBaseLeaveCancel", params("Month", month, "Year", year), cb);
    }

    public static void applyLeaveCancel(Context ctx, int requestCode, JSONObject request, ApiCallback cb) {
        // The JSONObject is turned into text first, so post sends that text as it is rather than
        // handing the JSONObject to Gson.
        post(ctx, requestCode, "/api/LeaveCancel/ApplyLeaveCancel", request.toString(), cb);
    }

    //endregion

    //region Application types

    public static void getBaseLeave(Context ctx, int requestCode, String empId, String mode, String date, String transId,
                                    ApiCallback cb) {
        get(ctx, requestCode, "/api/Leave/GetBaseLeave",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    /**
     * Sends eleven key and value pairs in the order shown; any null among them is sent as an empty
     * value.
     */
    public static void getBaseLeaveBalance(Context ctx, int requestCode, String empId, String transId, String leaveId,
                                           String leaveDays, String mode, String fromDate, String toDate,
                                           String fromDayType, String toDayType, String fromHalfValue,
                                           String toHalfValue, ApiCallback cb) {
        get(ctx, requestCode, "/api/Leave/GetLeaveBalance",
                params("EmpId", empId, "TransId", transId, "LeaveId", leaveId, "LeaveDays", leaveDays,
                        "Mode", mode, "FromDate", fromDate, "ToDate", toDate, "FromDayType", fromDayType,
                        "ToDayType", toDayType, "FromHalfValue", fromHalfValue, "ToHalfValue", toHalfValue), cb);
    }

    /**
     * Each application type below pairs a getBase call, which sends EmpId, Mode, Date and TransId
     * as query parameters, with an apply call that posts the type's request object as JSON.
     */
    public static void applyLeave(Context ctx, int requestCode, ApplyLeaveRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Leave/ApplyLeave", request, cb);
    }

    /**
     * @param type "Late" or "Early"
     */
    public static void getBasePermission(Context ctx, int requestCode, String empId, String mode, String date,
                                         String type, String transId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Permission/GetBasePermission",
                params("EmpId", empId, "Mode", mode, "Date", date, "Type", type, "TransId", transId), cb);
    }

    /**
     * One request class covers both late and early permission; applyLate and applyEarly below post
     * to their own paths with their own classes.
     */
    public static void applyPermission(Context ctx, int requestCode, ApplyLateEarlyPermissionRequest request,
                                       ApiCallback cb) {
        post(ctx, requestCode, "/api/Permission/ApplyPermission", request, cb);
    }

    /**
     * Shift change, and each type after it, repeats the GET shape of getBaseLeave with its own
     * path.
     */
    public static void getBaseShiftChange(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/ShiftChange/GetBaseShiftChange",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyShiftChange(Context ctx, int requestCode, ApplyShiftChangeRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/ShiftChange/ApplyShiftChange", request, cb);
    }

    public static void getBaseMispunch(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/Mispunch/GetBaseMispunch",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyMispunch(Context ctx, int requestCode, ApplyMispunchRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Mispunch/ApplyMispunch", request, cb);
    }

    public static void getBaseWeekOff(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/WeekOff/GetBaseWeekOff",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyWeekOff(Context ctx, int requestCode, ApplyWeekOffRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/WeekOff/ApplyWeekOff", request, cb);
    }

    public static void getBaseOvertime(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/Overtime/GetBaseOvertime",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyOvertime(Context ctx, int requestCode, ApplyOvertimeRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Overtime/ApplyOvertime", request, cb);
    }

    public static void getBaseTour(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/Tour/GetBaseTour",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyTour(Context ctx, int requestCode, ApplyTourRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Tour/ApplyTour", request, cb);
    }

    /**
     * Late has its own base and apply paths beside the combined Permission ones, and Early follows
     * below in the same way.
     */
    public static void getBaseLate(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/Late/GetBaseLate",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyLate(Context ctx, int requestCode, ApplyLatePermissionRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Late/ApplyLate", request, cb);
    }

    public static void getBaseEarly(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/Early/GetBaseEarly",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyEarly(Context ctx, int requestCode, ApplyEarlyPermissionRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/Early/ApplyEarly", request, cb);
    }

    public static void getBaseCardForgotten(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/CardForgotten/GetBaseCardForgotten",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyCardForgotten(Context ctx, int requestCode, ApplyCardForgottenRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/CardForgotten/ApplyCardForgotten", request, cb);
    }

    public static void getBaseOutDoorDuty(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/OutDoorDuty/GetBaseOutDoorDuty",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyOutDoorDuty(Context ctx, int requestCode, ApplyOutDoorDutyRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/OutDoorDuty/ApplyOutDoorDuty", request, cb);
    }

    public static void getBaseRemoteWork(Context ctx, int requestCode, String empId, String mode, String date, String transId,
            ApiCallback cb) {
        get(ctx, requestCode, "/api/RemoteWork/GetBaseRemoteWork",
                params("EmpId", empId, "Mode", mode, "Date", date, "TransId", transId), cb);
    }

    public static void applyRemoteWork(Context ctx, int requestCode, ApplyRemoteWorkRequest request, ApiCallback cb) {
        post(ctx, requestCode, "/api/RemoteWork/ApplyRemoteWork", request, cb);
    }

    //endregion

    //region Approvals

    public static void getPendingAppCount(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Sanction/GetPendingAppCount", params(), cb);
    }

    /**
     * category is sent as given; null gives an empty Category.
     */
    public static void getPendingApp(Context ctx, int requestCode, String category, ApiCallback cb) {
        get(ctx, requestCode, "/api/Sanction/GetPendingApp", params("Category", category), cb);
    }

    public static void grantRejectApplication(Context ctx, int requestCode, SanctionGrantRejectRequest request,
                                              ApiCallback cb) {
        post(ctx, requestCode, "/api/Sanction/GrantRejectApplication", request, cb);
    }

    /**
     * appId is a String and is URL-encoded like any other value.
     */
    public static void getRemoteWorkTaskDetail(Context ctx, int requestCode, String appId, ApiCallback cb) {
        get(ctx, requestCode, "/api/RemoteWork/GetTaskDetail", params("AppId", appId), cb);
    }

    //endregion

    //region Notifications

    public static void getUnreadNotifications(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Notification/GetUnreadNotification", params(), cb);
    }

    public static void getNotificationUnreadCount(Context ctx, int requestCode, ApiCallback cb) {
        // Forwards to getUnreadNotifications, so both names send the same request.
        getUnreadNotifications(ctx, requestCode, cb);
    }

    /**
     * @param lastId "" for the first page, else the LastId of the previous page
     * @return true, the request is sent
     */
    public static boolean getNotifications(Context ctx, int requestCode, String lastId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Notification/GetNotification", params("LastId", lastId), cb);
        return true;
    }

    /**
     * Sends a single notification id per call.
     */
    public static void setNotificationRead(Context ctx, int requestCode, String notifyId, ApiCallback cb) {
        get(ctx, requestCode, "/api/Notification/SetNotificationRead", params("NotifyId", notifyId), cb);
    }

    /**
     * Takes no ids; the request carries only the Authorization header.
     */
    public static void setNotificationsCleared(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/Notification/ClearNotifications", params(), cb);
    }

    //endregion

    //region Outdoor, geo tracking

    public static void setPunch(Context ctx, int requestCode, SetGeoPunchesRequest request, ApiCallback cb) {
        // Posts the punches as the JSON of SetGeoPunchesRequest.
        post(ctx, requestCode, "/api/GeoTracking/SetGeoPunches", request, cb);
    }

    /**
     * Sends only Date; getBaseGeoPunch below forwards here.
     */
    public static void getBaseOutDoorPunch(Context ctx, int requestCode, String date, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/GetBaseGeoPunch", params("Date", date), cb);
    }

    public static void getBaseGeoPunch(Context ctx, int requestCode, String date, ApiCallback cb) {
        // Forwards to getBaseOutDoorPunch, so both names send the GetBaseGeoPunch request.
        getBaseOutDoorPunch(ctx, requestCode, date, cb);
    }

    /**
     * The day's punches of an employee, in time order, for the route screens
     */
    public static void getGeoPunches(Context ctx, int requestCode, String empId, String date, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/GetGeoPunches", params("EmpId", empId, "Date", date), cb);
    }

    public static void getEndDayTime(Context ctx, int requestCode, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/GetEndDayTime", params(), cb);
    }

    /**
     * Coordinates use String.valueOf(double): 12.5 gives "12.5" and 0.0001 gives "1.0E-4", because
     * magnitudes below 0.001 switch to exponent form.
     */
    public static void getCompanyList(Context ctx, int requestCode, double latitude, double longitude, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/GetCompanyList",
                params("Latitude", String.valueOf(latitude), "Longitude", String.valueOf(longitude)), cb);
    }

    /**
     * Sends only the date.
     */
    public static void getAllEmployeeOutDoorStatus(Context ctx, int requestCode, String date, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/GetAllEmployeeOutDoorStatus", params("Date", date), cb);
    }

    /**
     * Formats coordinates the same way as getCompanyList; the lookup is a call to the ESS server
     * path, not to a geocoder on the device.
     */
    public static void reverseGeocode(Context ctx, int requestCode, double latitude, double longitude, ApiCallback cb) {
        get(ctx, requestCode, "/api/GeoTracking/ReverseGeocode",
                params("Latitude", String.valueOf(latitude), "Longitude", String.valueOf(longitude)), cb);
    }

    //endregion
}
