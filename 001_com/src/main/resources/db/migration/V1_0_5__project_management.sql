-- Projects (ProjectManagementService.TABLE_CODE) and the overtime requests that name them
-- (WorkOvertimeService.TABLE_CODE). PROJECT_NUMBER of an overtime request holds the project's
-- PROJECT_ID; a project still named there cannot be deleted.
CREATE TABLE s_project_management (
    PROJECT_ID        VARCHAR(64)  NOT NULL PRIMARY KEY,
    PROJECT_NAME      VARCHAR(200),
    USER_ID           VARCHAR(64),
    USER_NAME         VARCHAR(100),
    CREATE_TIME       DATETIME,
    LAST_UPDATE_TIME  DATETIME,
    FLIGHT_NUM        VARCHAR(1000),
    PROJECT_TYPE      INT,
    BASE_MANAGER_ID   VARCHAR(64),
    BASE_MANAGER_NAME VARCHAR(100),
    AIRCRAFT_TYPE     VARCHAR(100)
);

CREATE TABLE s_work_overtime (
    WORK_OVERTIME_ID       VARCHAR(64)  NOT NULL PRIMARY KEY,
    OVERTIME_NUMBER        VARCHAR(64),
    PROJECT_NUMBER         VARCHAR(64),
    OVERTIME_TIME          DATETIME,
    SYSTEM_ID              VARCHAR(64),
    OVERTIME_TYPE          VARCHAR(64),
    OVERTIME_HOURS         DOUBLE,
    OVERTIME_START_TIME    DATETIME,
    OVERTIME_END_TIME      DATETIME,
    AUDIT_STATE            INT,
    APPLY_TIME             DATETIME,
    APPLY_USER_ID          VARCHAR(64),
    AUDIT_USER_ID          VARCHAR(64),
    AUDIT_PASS_TIME        DATETIME,
    APPLY_ORG_ID           VARCHAR(64),
    BUSINESS_TYPE          INT,
    CANCEL_OVERTIME_NUMBER VARCHAR(64),
    CANCEL_REASON          VARCHAR(1000),
    ATT_GROUP_ID           VARCHAR(64),
    FLOW_PARAMETER         VARCHAR(1000),
    OVERTIME_REASON        VARCHAR(1000)
);
