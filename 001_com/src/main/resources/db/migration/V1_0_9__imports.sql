-- Working-hours imports (WorkHourServiceByExecutorImpl and its step executors), their records and
-- logs, the abnormal hours, and the statistics the hours dashboard (/hourStat) reads.

-- Imported hours, one row per employee and plan date. WORK_HOURS_ID is the hash of employee number
-- and plan date (dd.MM.yyyy); IMPORT_TYPE 1 executed hours, 0 abnormal hours; WORK_DETAILS the
-- sheet rows merged into the row, as JSON.
CREATE TABLE work_hours_import (
    WORK_HOURS_ID        VARCHAR(64)  NOT NULL PRIMARY KEY,
    UNIT_CODE            VARCHAR(50),
    WORK_PLAN_DATE       VARCHAR(20),
    WORK_PLAN_DATETIME   DATETIME,
    EMPLOYEE_NUMBER      VARCHAR(100),
    EMPLOYEE_NAME        VARCHAR(100),
    JOB_NUMBER           VARCHAR(100),
    JOB_START_DATE_STR   VARCHAR(20),
    JOB_START_TIME_STR   VARCHAR(20),
    JOB_END_DATE_STR     VARCHAR(20),
    JOB_END_TIME_STR     VARCHAR(20),
    JOB_START_DATETIME   DATETIME,
    JOB_END_DATETIME     DATETIME,
    TOTAL_WORKING_HOURS  DOUBLE,
    TOTAL_WORKING_SECOND BIGINT,
    IMPORT_TYPE          INT,
    CREATE_TIME          DATETIME,
    WORK_DETAILS         MEDIUMTEXT,
    KEY IDX_WHI_EMPLOYEE (EMPLOYEE_NUMBER),
    KEY IDX_WHI_PLAN_DATETIME (WORK_PLAN_DATETIME)
);

-- Uploads. IMPORT_STATE 1 running, 2 done, 3 failed, 4 partly done; IMPORT_TYPE 1 executed hours,
-- 0 abnormal hours; FILE_ID the stored workbook (k_file).
CREATE TABLE s_import_record (
    RECORD_ID         VARCHAR(64)  NOT NULL PRIMARY KEY,
    FILE_NAME         VARCHAR(300),
    UPLOAD_TIME       DATETIME,
    UPLOAD_USER_ID    VARCHAR(64),
    UPLOAD_USER_NAME  VARCHAR(100),
    FILE_ID           VARCHAR(64),
    IS_HAS_ERROR_DATA INT,
    IMPORT_STATE      INT,
    IMPORT_TYPE       INT,
    PARSE_FINISH_TIME DATETIME
);

-- One row per import step run. PARSE_TYPE a ParseType name; IS_SUCCESS 1 or 0.
CREATE TABLE s_import_parse_log (
    LOG_ID       VARCHAR(64)  NOT NULL PRIMARY KEY,
    PARSE_TYPE   VARCHAR(50),
    IS_SUCCESS   INT,
    FAIL_MESSAGE VARCHAR(500),
    FAIL_LOG     TEXT,
    RECORD_ID    VARCHAR(64),
    KEY IDX_PARSE_LOG_RECORD (RECORD_ID)
);

-- Imported rows whose hours SAP reports longer than their start to end.
CREATE TABLE s_sap_error_data (
    DATA_ID          VARCHAR(64)  NOT NULL PRIMARY KEY,
    USER_CODE        VARCHAR(100),
    WORK_DAY         DATETIME,
    START_TIME       DATETIME,
    END_TIME         DATETIME,
    IMPORT_HOURS     DOUBLE,
    SAP_ACTUAL_HOURS DOUBLE,
    RECORD_ID        VARCHAR(64),
    KEY IDX_SAP_ERROR_RECORD (RECORD_ID)
);

-- Users whose limit check failed while an import computed the warnings.
CREATE TABLE s_import_warning_error_log (
    ID         VARCHAR(64)  NOT NULL PRIMARY KEY,
    USER_CODE  VARCHAR(100),
    WORK_DAY   DATETIME,
    ERROR_INFO TEXT,
    RECORD_ID  VARCHAR(64),
    KEY IDX_WARNING_ERROR_RECORD (RECORD_ID)
);

-- The rows of the last abnormal-hours workbook. PR_IND a prIndType item code; IN_TIME and OUT_TIME
-- are times, as the entity reads them back as dates.
CREATE TABLE s_work_hours_abnormal_info (
    ID         VARCHAR(64)  NOT NULL PRIMARY KEY,
    PR_IND     VARCHAR(50),
    ORG_ID     VARCHAR(64),
    ORG_NAME   VARCHAR(200),
    SHORT_NAME VARCHAR(200),
    EMP        VARCHAR(100),
    USER_NAME  VARCHAR(100),
    USER_ID    VARCHAR(64),
    JOB_NUMBER VARCHAR(100),
    IN_DATE    DATETIME,
    IN_TIME    TIME,
    OUT_DATE   DATETIME,
    OUT_TIME   TIME,
    EQUIPMENT  VARCHAR(200)
);

-- Per user: executed and overtime hours of the month before last, last month and this month.
CREATE TABLE s_hour_stat (
    HOUR_STAT_ID                 VARCHAR(64)  NOT NULL PRIMARY KEY,
    USER_ID                      VARCHAR(64),
    USER_NAME                    VARCHAR(100),
    USER_CODE                    VARCHAR(100),
    AREA_ID                      VARCHAR(64),
    WORKSHOP_ID                  VARCHAR(64),
    FIRST_MONTH_EXECUTE_HOURS    DOUBLE,
    FIRST_MONTH_OVERTIME_HOURS   DOUBLE,
    SECOND_MONTH_EXECUTE_HOURS   DOUBLE,
    SECOND_MONTH_OVERTIME_HOURS  DOUBLE,
    CURRENT_MONTH_EXECUTE_HOURS  DOUBLE,
    CURRENT_MONTH_USABLE_HOURS   DOUBLE,
    CURRENT_MONTH_OVERTIME_HOURS DOUBLE,
    COUNT_OVERTIME_HOURS         DOUBLE,
    IS_ENABLE                    INT,
    CREATE_TIME                  DATETIME
);

-- Per dataStatOrg organisation and month: standard, maximum and executed hours. The code sets no
-- CREATE_TIME but replaces the rows created up to now, so the database stamps it.
CREATE TABLE s_org_hour_stat (
    ORG_HOUR_STAT_ID VARCHAR(64)  NOT NULL PRIMARY KEY,
    ORG_ID           VARCHAR(64),
    ORG_CODE         VARCHAR(100),
    ORG_NAME         VARCHAR(200),
    YEAR             INT,
    MONTH            INT,
    MAX_HOURS        DOUBLE,
    STANDARD_HOURS   DOUBLE,
    EXECUTE_HOURS    DOUBLE,
    CREATE_TIME      DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Per user and day: the broken rules named by compliance.mmh.caac.filters.importExecuteData.
-- WARNING_INFO the LimitComputeResults, SHOW_INFO the shown entries (roleCode, ruleName, showInfo),
-- both JSON.
CREATE TABLE s_warning_details (
    DETAILS_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    WARNING_DATE DATETIME,
    USER_ID      VARCHAR(64),
    USER_CODE    VARCHAR(100),
    USER_NAME    VARCHAR(100),
    AREA_ID      VARCHAR(64),
    WORKSHOP_ID  VARCHAR(64),
    WARNING_INFO MEDIUMTEXT,
    SHOW_INFO    TEXT,
    KEY IDX_WARNING_DATE (WARNING_DATE),
    KEY IDX_WARNING_USER (USER_ID)
);

-- The organisations the code names by code: the top one (activeFirstOrg), the two statistics
-- areas (dataStatOrg) and the two NDT workshops counted with them. Stations and workshops
-- (ORG_TYPE station / workshop) with their users go below the areas.
INSERT INTO k_organization (ORG_ID, ORG_NAME, ORG_CODE, SHORT_NAME, PARENT_ID, DATA_PATH, ORDER_NUM, ORG_TYPE)
VALUES ('org-starco', 'STARCO', 'STARCO', 'STARCO', '-1', '/org-starco/', 1, 'company'),
       ('org-hq-jd', '航组机电', 'HQBM_HQ_HQJD', '航组机电', 'org-starco', '/org-starco/org-hq-jd/', 1, 'area'),
       ('org-pd-jd', '二连机电', 'HQBM_PD_PDJD', '二连机电', 'org-starco', '/org-starco/org-pd-jd/', 2, 'area'),
       ('org-ndt', '无损检测', 'NDT', '无损检测', 'org-starco', '/org-starco/org-ndt/', 3, 'area'),
       ('org-ndt-hq', '航组无损', 'NDT_HQ_WSTS', '航组无损', 'org-ndt', '/org-starco/org-ndt/org-ndt-hq/', 1, 'workshop'),
       ('org-ndt-pd', '二连无损', 'NDT_PD_WSTS', '二连无损', 'org-ndt', '/org-starco/org-ndt/org-ndt-pd/', 2, 'workshop');

-- dataStatOrg: item code = code of a statistics area. activeFirstOrg: item code = code of a top
-- organisation whose stations and workshops are listed. processExtent: overtime buckets of the
-- three-month total; item code "one" takes the hours in its name exactly, the others "min-max"
-- (both included). prIndType: item code = PR Ind of the abnormal-hours sheet, name = its label.
INSERT INTO k_dictionary (DICT_ID, DICT_NAME, DICT_CODE, GROUP_NAME, ORDER_NUM)
VALUES ('dict-data-stat-org', '数据统计基准组织', 'dataStatOrg', '工时统计', 1),
       ('dict-process-extent', '告警进度配置', 'processExtent', '工时统计', 2),
       ('dict-active-first-org', '一级组织', 'activeFirstOrg', '工时统计', 3),
       ('dict-pr-ind-type', '异常数据类型', 'prIndType', '工时统计', 4);

INSERT INTO k_dictionary_item (ITEM_ID, DICT_ID, ITEM_NAME, ITEM_CODE, ORDER_NUM, STATE)
VALUES ('dict-data-stat-org-hq', 'dict-data-stat-org', '航组机电', 'HQBM_HQ_HQJD', 1, 1),
       ('dict-data-stat-org-pd', 'dict-data-stat-org', '二连机电', 'HQBM_PD_PDJD', 2, 1),
       ('dict-process-extent-1', 'dict-process-extent', '0', 'one', 1, 1),
       ('dict-process-extent-2', 'dict-process-extent', '1-36', 'two', 2, 1),
       ('dict-process-extent-3', 'dict-process-extent', '37-72', 'three', 3, 1),
       ('dict-process-extent-4', 'dict-process-extent', '73-108', 'four', 4, 1),
       ('dict-process-extent-5', 'dict-process-extent', '109-9999', 'five', 5, 1),
       ('dict-active-first-org-1', 'dict-active-first-org', 'STARCO', 'STARCO', 1, 1),
       ('dict-pr-ind-type-1', 'dict-pr-ind-type', '缺少签入', '1', 1, 1),
       ('dict-pr-ind-type-2', 'dict-pr-ind-type', '缺少签出', '2', 2, 1),
       ('dict-pr-ind-type-3', 'dict-pr-ind-type', '时间重叠', '3', 3, 1);
