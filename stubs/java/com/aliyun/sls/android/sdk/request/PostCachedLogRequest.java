package com.aliyun.sls.android.sdk.request;

/**
 * Stand-in for the Aliyun log client's post of a log group's JSON to a project's store.
 */
public class PostCachedLogRequest {

    public String mProject;
    public String mLogStoreName;
    public String mJsonString;

    public PostCachedLogRequest(String project, String logStoreName, String jsonString) {
        mProject = project;
        mLogStoreName = logStoreName;
        mJsonString = jsonString;
    }
}
