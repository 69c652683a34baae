/*
 * Carries everything needed to issue one HTTP call: method selector, URL, form parameters,
 * headers, a JSON body, a timeout, a caller-chosen id, an API code and the ApiCallback to notify.
 * The constructor and setters store the given map and callback references as they are, so later
 * changes to a caller's map show up here. getPrintableData turns the whole request into a
 * multi-line text dump that can be logged.
 */
package com.calvoria.ess.model;

import com.calvoria.ess.api.ApiCallback;

import java.util.Map;

public class HttpRequestData {

    // 1 = POST, anything else is treated as GET
    int requestType;
    /**
     * Caller-supplied identifier that is echoed in the printable dump and returned by getUniqueId.
     */
    String uniqueId;
    /**
     * Numeric code handed back with the request so a shared listener can tell which call it
     * belongs to.
     */
    int apiCode;
    String url;
    Map<String, String> postParams;
    Map<String, String> postHeaders;
    String postJsonRequest;
    ApiCallback listener;
    /**
     * Passed through unchanged; this class attaches no unit or range to it.
     */
    int timeout;

    public HttpRequestData(int requestType, int apiCode, String url, Map<String, String> postParams, Map<String, String> postHeaders, String postJsonRequest, ApiCallback listener, int timeout, String uniqueId) {
        this.requestType = requestType;
        this.apiCode = apiCode;
        this.url = url;
        this.postParams = postParams;
        this.postHeaders = postHeaders;
        this.postJsonRequest = postJsonRequest;
        this.listener = listener;
        this.timeout = timeout;
        this.uniqueId = uniqueId;
    }

    public int getApiCode() {
        return apiCode;
    }

    public ApiCallback getListener() {
        return listener;
    }

    public Map<String, String> getGetPostHeader() {
        return postHeaders;
    }

    public Map<String, String> getGetPostParam() {
        return postParams;
    }

    public int getHttpRequestType() {
        return requestType;
    }

    public String getPostJsonRequest() {
        return postJsonRequest;
    }

    /**
     * Builds the dump line by line: method and URL, API code, unique id, each header, each
     * parameter, then the JSON body. For example, requestType 1 gives "URL: POST -> " plus the
     * URL, and any other value prints GET. If postHeaders or postParams is null, the loop throws,
     * the catch keeps the text built so far, and the closing separator is still added.
     */
    public String getPrintableData() {
        String printableData = "";

        try {
            printableData += "URL: " + (requestType == 1 ? "POST" : "GET") + " -> " + getUrl();
            printableData += "\nAPI code: " + getApiCode();
            printableData += "\nUnique ID: " + getUniqueId();

            printableData += "\nHeader: ";
            for (String key : postHeaders.keySet()) {
                printableData += "\n" + key + " = " + postHeaders.get(key);
            }
            printableData += "\nParams: ";
            for (String key : postParams.keySet()) {
                printableData += "\n" + key + " = " + postParams.get(key);
            }
            // A null body is printed as the text "null" through string concatenation.
            printableData += "\nPost Json:\n" + postJsonRequest;
        } catch (Exception e) {
            // keep whatever was built so far
        }
        printableData += "\n-------";
        return printableData;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUrl() {
        return url;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }

    public void setGetPostHeader(Map<String, String> postHeaders) {
        this.postHeaders = postHeaders;
    }

    public void setGetPostParam(Map<String, String> postParams) {
        this.postParams = postParams;
    }

    public void setHttpRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setPostJsonRequest(String postJsonRequest) {
        this.postJsonRequest = postJsonRequest;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
