-- Scheduling: rest-day schedule, calendar details, switch records, interruptions, system work
-- intervals, rest intervals and the update log, with the dictionaries these jobs read by code.

-- The work system's on/off times are written as HH:mm:ss text and read back through
-- substring(11, 19) of the value's "yyyy-MM-dd HH:mm:ss" form (WorkSystemServiceImpl). A TIME
-- column keeps such text (DATETIME turns '08:00:00' into 2008-00-00) and reads back as a time of
-- day on 1970-01-01; getWorkSystem(onWorkTime, offWorkTime) compares it with HH:mm:ss text.
ALTER TABLE s_work_system
    MODIFY ON_WORK_TIME  TIME,
    MODIFY OFF_WORK_TIME TIME;

-- Rest days of each group code in an organisation (SWorkCalendarService).
CREATE TABLE s_work_calendar (
    WORK_CALENDAR_ID      VARCHAR(64)  NOT NULL PRIMARY KEY,
    GROUP_CODE            VARCHAR(100),
    REST_DATE             DATETIME,
    REST_YEAR             INT,
    REST_MONTH            INT,
    REST_DAY              INT,
    ORG_ID                VARCHAR(64),
    LAST_MODIFY_TIME      DATETIME,
    LAST_MODIFY_USER_ID   VARCHAR(64),
    LAST_MODIFY_USER_NAME VARCHAR(100),
    KEY idx_work_calendar_org (ORG_ID, REST_DATE)
);

-- The pieces of a calendar day: -1 plan, 0 imported actual, 1 overtime, 2 leave, 3 system work
-- interval, 4 user interruption; BUSINESS_NUMBER names the record each comes from.
CREATE TABLE s_user_calendar_details (
    DETAILS_ID       VARCHAR(64) NOT NULL PRIMARY KEY,
    DETAILS_TYPE     INT,
    BUSINESS_NUMBER  VARCHAR(64),
    USER_ID          VARCHAR(64),
    USER_CODE        VARCHAR(100),
    HOURS            DOUBLE,
    START_TIME       DATETIME,
    END_TIME         DATETIME,
    DETAILS_TIME     DATETIME,
    USER_CALENDAR_ID VARCHAR(64),
    WORK_DETAILS     TEXT,
    KEY idx_details_user (USER_ID, DETAILS_TIME),
    KEY idx_details_business (BUSINESS_NUMBER),
    KEY idx_details_calendar (USER_CALENDAR_ID)
);

-- Time and day switches of a user's calendar (SwitchRecord); OPERATE_BACKUP holds the calendar
-- before the switch as JSON.
CREATE TABLE s_switch_record (
    SWITCH_RECORD_ID     VARCHAR(64) NOT NULL PRIMARY KEY,
    USER_CODE            VARCHAR(100),
    USER_NAME            VARCHAR(100),
    USER_ID              VARCHAR(64),
    SWITCH_DATE          DATETIME,
    IS_ORIGIN_REST_DAY   INT,
    ORIGIN_START_TIME    DATETIME,
    ORIGIN_END_TIME      DATETIME,
    SWITCH_TYPE          VARCHAR(20),
    TARGET_DATE          DATETIME,
    IS_TARGET_REST_DAY   INT,
    TARGET_START_TIME    DATETIME,
    TARGET_END_TIME      DATETIME,
    ORIGIN_SYSTEM_NAME   VARCHAR(200),
    ORIGIN_ON_WORK_TIME  VARCHAR(20),
    ORIGIN_OFF_WORK_TIME VARCHAR(20),
    TARGET_SYSTEM_NAME   VARCHAR(200),
    TARGET_ON_WORK_TIME  VARCHAR(20),
    TARGET_OFF_WORK_TIME VARCHAR(20),
    CREATE_USER_ID       VARCHAR(64),
    CREATE_USER_NAME     VARCHAR(100),
    CREATE_TIME          DATETIME,
    OPERATE_BACKUP       TEXT
);

-- A user's interruption of one day (UserWorkInterval); start and end are HH:mm:ss text.
CREATE TABLE s_user_work_interval (
    INTERVAL_ID         VARCHAR(64) NOT NULL PRIMARY KEY,
    PROJECT_ID          VARCHAR(64),
    INTERVAL_TYPE       VARCHAR(64),
    INTERVAL_DATE       DATETIME,
    INTERVAL_START_TIME VARCHAR(8),
    INTERVAL_END_TIME   VARCHAR(8),
    INTERVAL_REASON     VARCHAR(1000),
    SYSTEM_NAME         VARCHAR(200),
    APPLY_TIME          DATETIME,
    APPLY_USER_ID       VARCHAR(64),
    APPLY_USER_NAME     VARCHAR(100),
    APPLY_USER_CODE     VARCHAR(100),
    APPLY_ORG_ID        VARCHAR(64)
);

-- A work system's daily interval (WorkInterval); start and end are HH:mm:ss text, a null
-- LOSE_EFFECT_TIME means open-ended.
CREATE TABLE s_work_interval (
    INTERVAL_ID         VARCHAR(64) NOT NULL PRIMARY KEY,
    SYSTEM_ID           VARCHAR(64),
    INTERVAL_START_TIME VARCHAR(8),
    INTERVAL_END_TIME   VARCHAR(8),
    INTERVAL_HOURS      DOUBLE,
    TAKE_EFFECT_TIME    DATETIME,
    LOSE_EFFECT_TIME    DATETIME,
    DESCRIPTION         VARCHAR(1000),
    CREATE_USER_ID      VARCHAR(64),
    CREATE_USER_NAME    VARCHAR(100),
    CREATE_TIME         DATETIME
);

-- Rest breaks the hour and end-time maths leaves out (RestIntervalConfigService).
CREATE TABLE s_rest_interval_config (
    CONFIG_ID     VARCHAR(64) NOT NULL PRIMARY KEY,
    START_HOURS   INT,
    START_MINUTES INT,
    END_HOURS     INT,
    END_MINUTES   INT
);

-- Lunch 12:00-13:00 and supper 18:00-18:30.
INSERT INTO s_rest_interval_config (CONFIG_ID, START_HOURS, START_MINUTES, END_HOURS, END_MINUTES)
VALUES ('1', 12, 0, 13, 0),
       ('2', 18, 0, 18, 30);

-- Changes of users' schedules (UpdateWorkLog); UPDATE_WORK_TYPE is an UpdateWorkType name.
CREATE TABLE s_update_work_log (
    UPDATE_WORK_LOG_ID VARCHAR(64) NOT NULL PRIMARY KEY,
    COST_CENTER        VARCHAR(100),
    ORG_ID             VARCHAR(64),
    ORG_NAME           VARCHAR(200),
    SHORT_NAME         VARCHAR(200),
    USER_ID            VARCHAR(64),
    USER_CODE          VARCHAR(100),
    USER_NAME          VARCHAR(100),
    UPDATE_WORK_TYPE   VARCHAR(50),
    UPDATE_WORK_DATE   DATETIME,
    SWAP_TIME          VARCHAR(50),
    BEFORE_GROUP_NAME  VARCHAR(200),
    AFTER_GROUP_NAME   VARCHAR(200),
    BEFORE_SYSTEM_NAME VARCHAR(200),
    AFTER_SYSTEM_NAME  VARCHAR(200),
    UPDATE_TIME        DATETIME
);

-- groupCode: item name = group code, item code = its colour. intervalType: the kinds of user
-- interruption. updateWorkType: item code = UpdateWorkType name, item name = its label.
INSERT INTO k_dictionary (DICT_ID, DICT_NAME, DICT_CODE, GROUP_NAME, ORDER_NUM)
VALUES ('dict-group-code', '班组代码', 'groupCode', '排班', 1),
       ('dict-interval-type', '间接工时类型', 'intervalType', '排班', 2),
       ('dict-update-work-type', '调整类型', 'updateWorkType', '排班', 3);

INSERT INTO k_dictionary_item (ITEM_ID, DICT_ID, ITEM_NAME, ITEM_CODE, ORDER_NUM, STATE)
VALUES ('dict-group-code-a', 'dict-group-code', 'A', '#409EFF', 1, 1),
       ('dict-group-code-b', 'dict-group-code', 'B', '#67C23A', 2, 1),
       ('dict-group-code-c', 'dict-group-code', 'C', '#E6A23C', 3, 1),
       ('dict-group-code-d', 'dict-group-code', 'D', '#F56C6C', 4, 1),
       ('dict-interval-type-1', 'dict-interval-type', '培训', '1', 1, 1),
       ('dict-interval-type-2', 'dict-interval-type', '会议', '2', 2, 1),
       ('dict-interval-type-3', 'dict-interval-type', '待料', '3', 3, 1),
       ('dict-interval-type-4', 'dict-interval-type', '其他', '4', 4, 1),
       ('dict-update-work-type-1', 'dict-update-work-type', '调班', 'SWITCH_WORK', 1, 1),
       ('dict-update-work-type-2', 'dict-update-work-type', '调整班制', 'SWITCH_SYSTEM', 2, 1),
       ('dict-update-work-type-3', 'dict-update-work-type', '调整班组', 'SWITCH_GROUP', 3, 1),
       ('dict-update-work-type-4', 'dict-update-work-type', '调整排班日历', 'SWITCH_CALENDAR', 4, 1);
