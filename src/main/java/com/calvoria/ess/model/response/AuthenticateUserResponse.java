/*
 * Holds the result of a user-authentication call, shaped for Gson: each field is filled from the
 * JSON key named in its @SerializedName, and the getters and setters read and write those fields
 * with no validation or side effects. A nested DormantApp object carries its own flag, message,
 * Android package and link. Several flags and the time zone have initializers, so they keep those
 * values when the JSON omits the key. Fields without an initializer fall back to null, false or
 * zero. Some accessors are aliases over one field, and one getter parses a string field into an
 * int with a fallback.
 */
package com.calvoria.ess.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvoria.ess.model.DashBoardList;

import java.io.Serializable;
import java.util.List;

public class AuthenticateUserResponse implements Serializable {

    public static long getSerialVersionUID(){
        return -4798294092789666344L;
    }

    /**
     * Filled from "LocationName" and kept apart from locationId, which comes from "LocationId";
     * the two are never linked here.
     */
    @SerializedName("LocationName")
    @Expose
    private String location;

    /**
     * Read by getReportingManagerSecondary and written by setReportingManagerSecondary, both of
     * which are placed away from this field.
     */
    @SerializedName("SecondaryReportingManager")
    @Expose
    private String reportingManagerSecondary;

    @SerializedName("IsOutDoorPunchTracking")
    @Expose
    private boolean outDoorPunchTracking;

    @SerializedName("IsSSO")
    @Expose
    private boolean sso;

    /**
     * Stays null when the response has no "DormantApp" object, so callers must check the result of
     * getDormantApp before calling any DormantApp getter.
     */
    @SerializedName("DormantApp")
    @Expose
    private DormantApp dormantApp;

    /**
     * Parsed from the nested "DormantApp" object; its "Message" key is separate from the outer
     * response's "Message" and fills only this nested message field.
     */
    public static class DormantApp implements Serializable {


        /**
         * The JSON key "IsDormant" lands in redirect, so isRedirect() reports that flag; it reads
         * false when the key is missing.
         */
        @SerializedName("IsDormant")
        @Expose
        private boolean redirect;

        @SerializedName("AndroidPkg")
        @Expose
        private String androidPackage;

        @SerializedName("Message")
        @Expose
        private String message;

        /**
         * The JSON key "AndroidUrl" lands in installLink and is returned by getInstallLink
         * unchanged.
         */
        @SerializedName("AndroidUrl")
        @Expose
        private String installLink;

        public String getAndroidPackage() {
            return androidPackage;
        }

        public String getInstallLink() {
            return installLink;
        }

        public String getMessage() {
            return message;
        }

        public boolean isRedirect() {
            return redirect;
        }

        public void setAndroidPackage(String androidPackage) {
            this.androidPackage = androidPackage;
        }

        public void setInstallLink(String installLink) {
            this.installLink = installLink;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRedirect(boolean redirect) {
            this.redirect = redirect;
        }
    }


    /**
     * The explicit null matches the field default, so when "PasswordComplexityList" is absent the
     * getter returns null rather than an empty list, and callers must check before iterating.
     */
    @SerializedName("PasswordComplexityList")
    @Expose
    private List<String> passwordPolicyList = null;

    @SerializedName("IsPdf")
    @Expose
    private boolean pdf;


    /**
     * Null when the key is absent; getDashBoardList returns this same list object, so changes made
     * through it also change this response.
     */
    @SerializedName("DashBoardList")
    @Expose
    private List<DashBoardList> dashBoardList = null;


    /**
     * Starts true, as do disclaimer, aboutUs, privacy and changePassword. Gson uses the no-args
     * constructor, which keeps these initializers, so a response without the key reads true,
     * whereas booleans without an initializer read false.
     */
    @SerializedName("IsPrivacyAccepted")
    @Expose
    private boolean privacyAccepted = true;

    /**
     * Kept as the raw string, defaulting to "19800" when the key is absent; nothing in this class
     * parses or converts it.
     */
    @SerializedName("TimeZone")
    @Expose
    private String timeZone = "19800";

    @SerializedName("IsDisclaimer")
    @Expose
    private boolean disclaimer = true;

    @SerializedName("IsAboutUs")
    @Expose
    private boolean aboutUs = true;

    @SerializedName("IsPrivacy")
    @Expose
    private boolean privacy = true;

    @SerializedName("IsChangePassword")
    @Expose
    private boolean changePassword = true;

    /**
     * Held as an int here, while the other response classes in this package hold "EmpId" as a
     * String.
     */
    @SerializedName("EmpId")
    @Expose
    private int empId;


    @SerializedName("AccessToken")
    @Expose
    private String accessToken;

    @SerializedName("RefreshToken")
    @Expose
    private String refreshToken;

    @SerializedName("TokenExpiredIn")
    @Expose
    private int tokenExpiredIn;


    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("TenantId")
    @Expose
    private int tenantId;

    /**
     * A primitive, so a missing key reads false; isSuccess and getIsSuccess both read it, and
     * setSuccess and setIsSuccess both write it.
     */
    @SerializedName("IsSuccess")
    @Expose
    private boolean success;

    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;

    @SerializedName("EmployeeCode")
    @Expose
    private String employeeCode;

    @SerializedName("LocationId")
    @Expose
    private String locationId;

    @SerializedName("CompanyId")
    @Expose
    private String companyId;


    @SerializedName("CompanyCode")
    @Expose
    private String companyCode;

    @SerializedName("CompanyName")
    @Expose
    private String companyName;

    @SerializedName("Designation")
    @Expose
    private String designation;


    @SerializedName("Department")
    @Expose
    private String department;

    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;


    @SerializedName("Imagedata")
    @Expose
    private String imagedata;


    @SerializedName("IsManager")
    @Expose
    private boolean manager;


    @SerializedName("ReportingManager")
    @Expose
    private String reportingManager;


    public String getReportingManagerSecondary() {
        return reportingManagerSecondary;
    }

    @SerializedName("EmailId")
    @Expose
    private String emailId;


    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;


    @SerializedName("DateOfJoin")
    @Expose
    private String dateOfJoin;


    @SerializedName("IsOutDoorPunch")
    @Expose
    private boolean outDoorPunch;


    @SerializedName("IsSanctionEssRights")
    @Expose
    private boolean sanctionEssRights;

    /**
     * No args constructor for use in serialization
     *
     */
    public AuthenticateUserResponse() {
    }

    /**
     * Sets only the fields named in its parameters. The rest keep their initializers: location,
     * the secondary manager, dormantApp, the password policy list and backgroundTrackerMinutes
     * stay null; sso, pdf, traceLog, outDoorPunchTracking and enableBackgroundTracker stay false;
     * the five true-initialized flags stay true; timeZone stays "19800".
     */
    public AuthenticateUserResponse(List<DashBoardList> dashBoardList, int empId, String accessToken, String refreshToken, int tokenExpiredIn, String message, int tenantId, boolean success, String employeeName, String employeeCode, String locationId, String companyId, String companyCode, String companyName, String designation, String department, String mobileNo, String imagedata, boolean manager, String reportingManager, String emailId, String dateOfBirth, String dateOfJoin, boolean outDoorPunch, boolean sanctionEssRights) {
        this.dashBoardList = dashBoardList;
        this.empId = empId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenExpiredIn = tokenExpiredIn;
        this.message = message;
        this.tenantId = tenantId;
        this.success = success;
        this.employeeName = employeeName;
        this.employeeCode = employeeCode;
        this.locationId = locationId;
        this.companyId = companyId;
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.designation = designation;
        this.department = department;
        this.mobileNo = mobileNo;
        this.imagedata = imagedata;
        this.manager = manager;
        this.reportingManager = reportingManager;
        this.emailId = emailId;
        this.dateOfBirth = dateOfBirth;
        this.dateOfJoin = dateOfJoin;
        this.outDoorPunch = outDoorPunch;
        this.sanctionEssRights = sanctionEssRights;
    }

    public List<String> getPasswordPolicyList() {
        return passwordPolicyList;
    }

    public void setPasswordPolicyList(List<String> passwordPolicyList) {
        this.passwordPolicyList = passwordPolicyList;
    }

    public List<DashBoardList> getDashBoardList() {
        return dashBoardList;
    }
    public void setDashBoardList(List<DashBoardList> dashBoardList) {
        this.dashBoardList = dashBoardList;
    }


    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getTokenExpiredIn() {
        return tokenExpiredIn;
    }

    public void setTokenExpiredIn(int tokenExpiredIn) {
        this.tokenExpiredIn = tokenExpiredIn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DormantApp getDormantApp() {
        return dormantApp;
    }

    public void setDormantApp(DormantApp dormantApp) {
        this.dormantApp = dormantApp;
    }

    /**
     * Parses the stored string with Integer.valueOf and unboxes the result. For example, "5" gives
     * 5, while null, "2.5", "ten" or a value beyond int range each throw NumberFormatException,
     * which the catch turns into 2.
     */
    public int getBackgroundTrackerMinutes() {
        try{
            return Integer.valueOf(backgroundTrackerMinutes);
        }catch (Exception e){
            // Any exception, not just a parse failure, ends here, so callers can't tell a stored 2
            // from a missing or bad value.
            return 2;
        }
    }

    /**
     * Stores the decimal text of minutes, so setBackgroundMinutes(15) stores "15" and the getter
     * then returns 15; there is no range check, and -3 is stored and returned as -3.
     */
    public void setBackgroundMinutes(int minutes){

        backgroundTrackerMinutes = String.valueOf(minutes);
    }

    /**
     * Returns the same raw timeZone string as getTimeZone; no arithmetic is applied.
     */
    public String getTimeZoneMin() {
        return timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isSanctionEssRights() {
        return sanctionEssRights;
    }

    public boolean getIsSuccess() {
        return  success;
    }
    public void setIsSuccess(boolean success) {
        this.success = success;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setSanctionEssRights(boolean sanctionEssRights) {
        this.sanctionEssRights = sanctionEssRights;
    }


    /**
     * Delegates to isSanctionEssRights, so both names read the same field.
     */
    public boolean getIsSanctionEssRights() {
        return isSanctionEssRights();
    }

    public boolean getIsOutDoorPunch() {
        return isOutDoorPunch();
    }

    public void setIsSanctionEssRights(boolean sanctionEssRights) {
        this.setSanctionEssRights(sanctionEssRights);
    }


    /**
     * Writes outDoorPunch through setOutDoorPunch, the field that isOutDoorPunch and
     * getIsOutDoorPunch read.
     */
    public void setIsOutDoorDutyEssRights(boolean outDoorPunch) {
        this.setOutDoorPunch(outDoorPunch);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    public String getCompanyId() {
        return companyId;
    }

    /**
     * Assigns to companyId only; the companyName field is left unchanged whatever the parameter is
     * called.
     */
    public void setCompanyId(String companyName) {
        this.companyId = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }

    public boolean isChangePassword() {
        return changePassword;
    }

    public void setChangePassword(boolean changePassword) {
        this.changePassword = changePassword;
    }

    /**
     * Reads the value parsed from "IsSSO", false when the key is absent.
     */
    public boolean isSSO() {
        return sso;
    }

    public void setSSO(boolean sso) {
        this.sso = sso;
    }

    public boolean isAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(boolean aboutUs) {
        this.aboutUs = aboutUs;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public boolean isDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(boolean disclaimer) {
        this.disclaimer = disclaimer;
    }

    public boolean isOutDoorPunch() {
        return outDoorPunch;
    }

    /**
     * getIsManager and setIsManager delegate to isManager and setManager, so both name pairs share
     * the manager field.
     */
    public boolean getIsManager() {
        return isManager();
    }

    public void setIsManager(boolean manager) {
        this.setManager(manager);
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setOutDoorPunch(boolean outDoorPunch) {
        this.outDoorPunch = outDoorPunch;
    }

    /**
     * Reads a field declared further down; Java lets methods use fields declared after them.
     */
    public boolean isEnableBackgroundTracker() {
        return enableBackgroundTracker;
    }

    public void setEnableBackgroundTracker(boolean enableBackgroundTracker) {
        this.enableBackgroundTracker = enableBackgroundTracker;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getReportingManager() {
        return reportingManager;
    }

    public void setReportingManager(String reportingManager) {
        this.reportingManager = reportingManager;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfJoin() {
        return dateOfJoin;
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Filled from "IsEnableBackgroundTracker" and false when the key is absent.
     */
    @SerializedName("IsEnableBackgroundTracker")
    @Expose
    private boolean enableBackgroundTracker;

    @SerializedName("IsTraceLog")
    @Expose
    private boolean traceLog;

    public boolean isTraceLog() {
        return traceLog;
    }

    public void setTraceLog(boolean traceLog) {
        this.traceLog = traceLog;
    }

    public boolean isOutDoorPunchTracking() {
        return outDoorPunchTracking;
    }

    public void setOutDoorPunchTracking(boolean outDoorPunchTracking) {
        this.outDoorPunchTracking = outDoorPunchTracking;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Kept as a String so that a non-numeric value still deserializes; Gson reads a JSON number
     * such as 5 into this field as "5", and parsing waits until getBackgroundTrackerMinutes.
     */
    @SerializedName("BackgroundTrackerMinutes")
    @Expose
    private String backgroundTrackerMinutes;

    /**
     * Reads the value parsed from "IsPdf".
     */
    public boolean isPDF() {
        return pdf;
    }

    public void setPDF(boolean pdf) {
        this.pdf = pdf;
    }


    public void setReportingManagerSecondary(String secondaryReportingManager) {
        this.reportingManagerSecondary = secondaryReportingManager;
    }
}
