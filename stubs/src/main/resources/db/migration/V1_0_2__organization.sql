-- Organisation side of the framework (replacement of the maker's tables): users, organisations and
-- their users, roles, positions, managers' scopes, the resources (endpoints) and their grants.

-- Users. GENDER 1 male, 2 female; USER_TYPE 1 business, 2 administrator; STATE 1 active, 2 disabled.
CREATE TABLE k_user (
    USER_ID          VARCHAR(64)  NOT NULL PRIMARY KEY,
    USER_NAME        VARCHAR(100),
    USER_CODE        VARCHAR(100),
    GENDER           INT,
    BIRTHDAY         DATE,
    PHONE            VARCHAR(50),
    EMAIL            VARCHAR(200),
    ID_CARD_NUM      VARCHAR(50),
    NATIONALITY      VARCHAR(50),
    COST_CENTER      VARCHAR(100),
    IS_TEMPORARY     INT          DEFAULT 0,
    WORK_TYPE        VARCHAR(50),
    DINGTALK_USER_ID VARCHAR(100),
    USER_TYPE        INT,
    STATE            INT          DEFAULT 1
);

-- Organisations. PARENT_ID '-1' for a top organisation; DATA_PATH '/topId/.../orgId/'.
CREATE TABLE k_organization (
    ORG_ID     VARCHAR(64)  NOT NULL PRIMARY KEY,
    ORG_NAME   VARCHAR(200),
    ORG_CODE   VARCHAR(100),
    SHORT_NAME VARCHAR(200),
    PARENT_ID  VARCHAR(64),
    DATA_PATH  VARCHAR(1000),
    ORDER_NUM  INT,
    ORG_TYPE   VARCHAR(50),
    ORG_NATURE VARCHAR(50)
);

-- The users of an organisation. USER_TYPE 1 formal, 2 temporary.
CREATE TABLE k_organization_user (
    ORG_USER_ID VARCHAR(64) NOT NULL PRIMARY KEY,
    ORG_ID      VARCHAR(64),
    USER_ID     VARCHAR(64),
    USER_TYPE   INT,
    ORDER_NUM   INT
);

CREATE TABLE k_role (
    ROLE_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    ROLE_NAME VARCHAR(200),
    ROLE_CODE VARCHAR(100)
);

CREATE TABLE k_role_user (
    ROLE_USER_ID VARCHAR(64) NOT NULL PRIMARY KEY,
    ROLE_ID      VARCHAR(64),
    USER_ID      VARCHAR(64)
);

-- Benchmark positions: the kinds of position; BENCHMARK_POSITION_TYPE is a code such as manager.
CREATE TABLE k_benchmark_position (
    BENCHMARK_ID            VARCHAR(64)  NOT NULL PRIMARY KEY,
    BENCHMARK_POSITION_NAME VARCHAR(200),
    BENCHMARK_POSITION_TYPE VARCHAR(100),
    POSITION_CODE           VARCHAR(100)
);

-- The positions of the organisations, each of a benchmark position.
CREATE TABLE k_position (
    POSITION_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    POSITION_NAME VARCHAR(200),
    POSITION_TYPE INT,
    ORG_ID        VARCHAR(64),
    BENCHMARK_ID  VARCHAR(64),
    ORDER_NUM     INT
);

CREATE TABLE k_position_user (
    POSITION_USER_ID VARCHAR(64)  NOT NULL PRIMARY KEY,
    POSITION_ID      VARCHAR(64),
    USER_ID          VARCHAR(64),
    USER_NAME        VARCHAR(100),
    USER_TYPE        INT
);

-- The managers of an organisation. MANAGER_TYPE user, post or role_user; MANAGER_ID is then a
-- user id, a position id or a ROLE_USER_ID.
CREATE TABLE K_SCOPE (
    SCOPE_ID     VARCHAR(64)  NOT NULL PRIMARY KEY,
    ORG_ID       VARCHAR(64),
    ORG_NAME     VARCHAR(200),
    MANAGER_ID   VARCHAR(64),
    MANAGER_NAME VARCHAR(200),
    MANAGER_TYPE VARCHAR(32)
);

-- Resources (one per controller, RESOURCE_CODE its class) and their operations (one per endpoint
-- path and HTTP method), saved at start.
CREATE TABLE k_resource (
    RESOURCE_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    RESOURCE_CODE VARCHAR(300),
    RESOURCE_NAME VARCHAR(200)
);

CREATE TABLE k_resource_operate (
    OPERATE_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    RESOURCE_ID  VARCHAR(64),
    OPERATE_NAME VARCHAR(200),
    OPERATE_PATH VARCHAR(500),
    METHOD       VARCHAR(16),
    GROUP_CODE   VARCHAR(64)
);

-- Grants: an operation granted to a holder (AUTHORITY_OBJECT: a user, role, role membership or
-- position id; AUTHORITY_TYPE names which), maybe within one organisation.
CREATE TABLE k_authority (
    AUTHORITY_ID     VARCHAR(64) NOT NULL PRIMARY KEY,
    OPERATE_ID       VARCHAR(64),
    ORG_ID           VARCHAR(64),
    AUTHORITY_OBJECT VARCHAR(64),
    AUTHORITY_TYPE   VARCHAR(32)
);
