package com.lannevel.adx.sdk.tracker;

/**
 * Holds the event names and parameter keys for the report engine. Each value is written literally
 * as a field name or event name in the log record.
 */
public class CoreDataConstants {

    /**
     * Values passed as eventName to onEvent. APP_LAUNCH also makes CoreReportEngine post a base
     * record before its own.
     */
    public class EventName {
        // Report Event App Launch := "app_launch"
        public static final String APP_LAUNCH = "app_launch";
        //上报事件 App Duration := "app_duration"
        public static final String APP_DURATION = "app_duration";
        //上报事件 Start Registration := "start_registration"
        public static final String START_REGISTRATION = "start_registration";
        //上报事件 Complete Registration := "complete_registration"
        public static final String COMPLETED_REGISTRATION = "complete_registration";


        // Report Event 'Success Level' := "success_level"
        public static final String SUCCESS_LEVEL = "success_level";
        // Report Event 'Failed Level' := "failed_level"
        public static final String FAILED_LEVEL = "failed_level";
        // Report Event 'Game Level' := "game_level"
        public static final String GAME_LEVEL = "game_level";
        // Report Event 'User Level' := "user_level"
        public static final String USER_LEVEL = "user_level";
        // Report Event 'User Balance' := "user_balance"
        public static final String USER_BALANCE = "user_balance";

        // Report Event 'Cash Out' := "cash_out"
        public static final String CASH_OUT = "cash_out";
        // Report Event 'Relive' := "relive"
        public static final String RELIVE = "relive";
        // Report Event 'Questionnaire' := "questionnaire"
        public static final String QUESTIONNAIRE = "questionnaire";
        // Report Event b 'Leave Page' := "b_leave_page"
        public static final String B_LEAVE_PAGE = "b_leave_page";
    }

    /**
     * Keys for the params map of onEvent. Avoid event_name, event_id, package_name and
     * system_time, which CoreReportEngine writes into the same record.
     */
    public class EventParam {
        //事件用户ID := "user_id"
        public static final String USER_ID = "user_id";
        //广告代码ID := "code"
        public static final String CODE = "code";
        //消息内容 := "message"
        public static final String MESSAGE = "message";


        // page id := "page_id"
        public static final String PAGE_ID = "page_id";
        //用户的金币余额
        public static final String COIN_BALANCE = "coin_balance";
        // 用户的现金余额
        public static final String CASH_BALANCE = "cash_balance";
        /**
         * Values are sent as strings, each prefixed with "", so a null value arrives as the text
         * null.
         */
        public static final String AMOUNT = "amount";
        public static final String LEVEL = "level";
        public static final String DURATION = "duration";
        public static final String COUNT = "count";
        public static final String LEVEL_ID = "level_id";
        public static final String ANSWER_LIST = "answer_list";
        public static final String ANSWER_TIME = "answer_time";
        public static final String RESOURCE_ID = "resource_id";


    }
}
