-- Leave, cancel leave, the leave ledger and the overtime statistics: the leave tables, the
-- document numbers, the view the overtime list and export read, and the roles, benchmark
-- positions and dictionaries these jobs name by code. s_work_overtime and s_project_management
-- are in V1_0_5.

-- Leave requests (WorkLeave). AUDIT_STATE 0 draft, 1 under approval, 2 approved, 3 rejected,
-- 4 cancelled by an administrator; LEAVE_TYPE a leaveType item code; PROJECT_NUMBER a project id;
-- IS_REDUCE_RATED_HOUR 1 yes, 0 no.
CREATE TABLE s_work_leave (
    WORK_LEAVE_ID             VARCHAR(64)   NOT NULL PRIMARY KEY,
    LEAVE_NUMBER              VARCHAR(64),
    LEAVE_TYPE                VARCHAR(64),
    PROJECT_NUMBER            VARCHAR(64),
    LEAVE_START_TIME          DATETIME,
    LEAVE_END_TIME            DATETIME,
    LEAVE_HOURS               DECIMAL(10,2),
    MONTH_OVERTIME_HOURS      DECIMAL(10,2),
    MONTH_ALREADY_FALLS_HOURS DECIMAL(10,2),
    MONTH_FALLS_SURPLUS_HOURS DECIMAL(10,2),
    LEAVE_REASONS             VARCHAR(1000),
    ATT_GROUP_ID              VARCHAR(64),
    AUDIT_USER_ID             VARCHAR(64),
    AUDIT_STATE               INT,
    APPLY_TIME                DATETIME,
    APPLY_USER_ID             VARCHAR(64),
    APPLY_USER_NAME           VARCHAR(100),
    APPLY_USER_CODE           VARCHAR(100),
    APPLY_ORG_ID              VARCHAR(64),
    AUDIT_PASS_TIME           DATETIME,
    IS_REDUCE_RATED_HOUR      INT,
    KEY IDX_WORK_LEAVE_NUMBER (LEAVE_NUMBER),
    KEY IDX_WORK_LEAVE_USER (APPLY_USER_ID)
);

-- The days of an approved leave, one row per day (LEAVE_TIME that day at 00:00).
CREATE TABLE s_leave_details (
    DETAILS_ID       VARCHAR(64)   NOT NULL PRIMARY KEY,
    LEAVE_NUMBER     VARCHAR(64),
    LEAVE_TYPE       VARCHAR(64),
    USER_ID          VARCHAR(64),
    LEAVE_HOURS      DECIMAL(10,2),
    LEAVE_TIME       DATETIME,
    LEAVE_START_TIME DATETIME,
    LEAVE_END_TIME   DATETIME,
    KEY IDX_LEAVE_DETAILS_NUMBER (LEAVE_NUMBER),
    KEY IDX_LEAVE_DETAILS_USER (USER_ID, LEAVE_TIME)
);

-- Cancel-leave requests (CancelLeave), joined to s_work_leave on LEAVE_NUMBER. AUDIT_STATE 0 draft,
-- 1 under approval, 2 approved, 3 rejected.
CREATE TABLE s_cancel_leave (
    CANCEL_ID         VARCHAR(64)   NOT NULL PRIMARY KEY,
    CANCEL_NUMBER     VARCHAR(64),
    CANCEL_START_TIME DATETIME,
    CANCEL_END_TIME   DATETIME,
    CANCEL_HOURS      DECIMAL(10,2),
    CANCEL_REASONS    VARCHAR(1000),
    ATT_GROUP_ID      VARCHAR(64),
    AUDIT_USER_ID     VARCHAR(64),
    AUDIT_STATE       INT,
    APPLY_TIME        DATETIME,
    APPLY_USER_ID     VARCHAR(64),
    APPLY_USER_NAME   VARCHAR(100),
    APPLY_USER_CODE   VARCHAR(100),
    APPLY_ORG_ID      VARCHAR(64),
    AUDIT_PASS_TIME   DATETIME,
    LEAVE_NUMBER      VARCHAR(64),
    KEY IDX_CANCEL_LEAVE_NUMBER (LEAVE_NUMBER)
);

-- Issued document numbers (NumberManageService): NUMBER_TYPE a prefix such as QJSQ, NUMBER_VALUE
-- TYPE-yyyyMM####, ORDER_NUM the #### part. The first number of a month starts at 1, so no seed.
CREATE TABLE s_number_manage (
    NUMBER_ID    VARCHAR(64)  NOT NULL PRIMARY KEY,
    NUMBER_TYPE  VARCHAR(32),
    NUMBER_VALUE VARCHAR(64),
    ORDER_NUM    INT,
    KEY IDX_NUMBER_VALUE (NUMBER_VALUE)
);

-- Overtime requests (BUSINESS_TYPE 1) and their cancellations (2) with project, applicant,
-- applying organisation and work system (OvertimeExportEntity). PROJECT_NUMBER holds the project id;
-- the project's user is its manager; ORG_ID is the organisation the request was made in.
CREATE VIEW v_overtime AS
SELECT o.WORK_OVERTIME_ID       AS OVERTIME_ID,
       o.PROJECT_NUMBER         AS PROJECT_ID,
       p.PROJECT_NAME           AS PROJECT_NAME,
       p.USER_NAME              AS PROJECT_MANAGER_NAME,
       p.FLIGHT_NUM             AS FLIGHT_NUM,
       o.APPLY_ORG_ID           AS ORG_ID,
       g.ORG_NAME               AS ORG_NAME,
       u.COST_CENTER            AS COST_CENTER,
       o.APPLY_USER_ID          AS USER_ID,
       u.USER_NAME              AS USER_NAME,
       u.USER_CODE              AS USER_CODE,
       o.OVERTIME_TIME          AS OVERTIME_TIME,
       o.OVERTIME_START_TIME    AS OVERTIME_START_TIME,
       o.OVERTIME_END_TIME      AS OVERTIME_END_TIME,
       o.OVERTIME_TYPE          AS OVERTIME_TYPE,
       o.OVERTIME_HOURS         AS OVERTIME_HOURS,
       s.SYSTEM_NAME            AS SYSTEM_NAME,
       o.AUDIT_STATE            AS AUDIT_STATE,
       o.AUDIT_PASS_TIME        AS AUDIT_PASS_TIME,
       o.BUSINESS_TYPE          AS BUSINESS_TYPE,
       o.CANCEL_OVERTIME_NUMBER AS CANCEL_OVERTIME_NUMBER,
       o.OVERTIME_NUMBER        AS OVERTIME_NUMBER
FROM s_work_overtime o
         LEFT JOIN s_project_management p ON p.PROJECT_ID = o.PROJECT_NUMBER
         LEFT JOIN k_user u ON u.USER_ID = o.APPLY_USER_ID
         LEFT JOIN k_organization g ON g.ORG_ID = o.APPLY_ORG_ID
         LEFT JOIN s_work_system s ON s.SYSTEM_ID = o.SYSTEM_ID;

-- The role whose members are offered as first approver (engineerUserId) to machinists and
-- foremen.
INSERT INTO k_role (ROLE_ID, ROLE_NAME, ROLE_CODE)
VALUES ('role-leave-one-auditor', '一级审核', 'LEAVE_ONE_AUDITOR');

-- The benchmark positions of BenchmarkPositionCode; BENCHMARK_POSITION_TYPE is the code the
-- approver lookups match.
INSERT INTO k_benchmark_position (BENCHMARK_ID, BENCHMARK_POSITION_NAME, BENCHMARK_POSITION_TYPE, POSITION_CODE)
VALUES ('bp-machinist', '技工', 'machinist', 'machinist'),
       ('bp-foreman', '技工主管', 'foreman', 'foreman'),
       ('bp-engineer', '工程师', 'engineer', 'engineer'),
       ('bp-workshop-manager', '工段长', 'workshopManager', 'workshopManager'),
       ('bp-manager', '片长', 'manager', 'manager'),
       ('bp-station-manager', '工作站长', 'stationManager', 'stationManager'),
       ('bp-director', '生产主任', 'director', 'director'),
       ('bp-production-director', '生产总监', 'productionDirector', 'productionDirector'),
       ('bp-human-resources', '人资经理', 'humanResources', 'humanResources'),
       ('bp-assistant', '整备工程师助理', 'assistant', 'assistant'),
       ('bp-director-assistant', '整备工程师经理助理', 'directorAssistant', 'directorAssistant');

-- leaveType: FL is the compensatory leave counted against the month's overtime. overtimeType:
-- A after work, B before work, W on a rest day (getOverTimeType).
INSERT INTO k_dictionary (DICT_ID, DICT_NAME, DICT_CODE, GROUP_NAME, ORDER_NUM)
VALUES ('dict-leave-type', '假期类型', 'leaveType', '请假加班', 1),
       ('dict-overtime-type', '加班类型', 'overtimeType', '请假加班', 2);

INSERT INTO k_dictionary_item (ITEM_ID, DICT_ID, ITEM_NAME, ITEM_CODE, ORDER_NUM, STATE)
VALUES ('dict-leave-type-fl', 'dict-leave-type', '调休', 'FL', 1, 1),
       ('dict-overtime-type-a', 'dict-overtime-type', 'A类加班', 'A', 1, 1),
       ('dict-overtime-type-b', 'dict-overtime-type', 'B类加班', 'B', 2, 1),
       ('dict-overtime-type-w', 'dict-overtime-type', '休息日加班', 'W', 3, 1);

-- The root organisation (OrganizationService.ROOT_ID), which the leave ledger lists first for the
-- assistants and human resources.
INSERT INTO k_organization (ORG_ID, ORG_NAME, ORG_CODE, SHORT_NAME, PARENT_ID, DATA_PATH, ORDER_NUM, ORG_TYPE)
VALUES ('-1', '全部', 'ROOT', '全部', NULL, '/', 0, 'root');
