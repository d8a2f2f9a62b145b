-- The file module (FileService, FileDefineService): stored files in groups; a group's file define
-- names the storage class and its sub-folder of the file folder (setting kduck.file.path), where
-- each file's content lies under its id.

-- File defines. STATE 1 old form (UpdateFileDefineRunner brings it to 2 at start), 2 current form.
CREATE TABLE k_file_define (
    FILE_DEFINE_ID     VARCHAR(64)  NOT NULL PRIMARY KEY,
    DEFINE_NAME        VARCHAR(200),
    DEFINE_RULE_CLASS  VARCHAR(300) NOT NULL,
    FILE_DEFINE_CONFIG VARCHAR(500),
    STATE              INT          NOT NULL DEFAULT 2
);

CREATE TABLE k_file_group (
    GROUP_ID       VARCHAR(64)  NOT NULL PRIMARY KEY,
    GROUP_NAME     VARCHAR(200),
    FILE_DEFINE_ID VARCHAR(64)  NOT NULL
);

CREATE TABLE k_file (
    FILE_ID        VARCHAR(64)  NOT NULL PRIMARY KEY,
    GROUP_ID       VARCHAR(64)  NOT NULL,
    FILE_DEFINE_ID VARCHAR(64)  NOT NULL,
    FILE_NAME      VARCHAR(300),
    MIME_TYPE      VARCHAR(200),
    FILE_SIZE      BIGINT,
    UPLOAD_USER    VARCHAR(64),
    UPLOAD_TIME    DATETIME,
    KEY IDX_FILE_GROUP (GROUP_ID),
    KEY IDX_FILE_DEFINE (FILE_DEFINE_ID)
);

-- The define UpdateFileDefineRunner checks, and the group of the uploaded working-hours workbooks.
INSERT INTO k_file_define (FILE_DEFINE_ID, DEFINE_NAME, DEFINE_RULE_CLASS, FILE_DEFINE_CONFIG, STATE)
VALUES ('1217864071055933440', '本地文件', 'com.belvefen.kduck.module.file.config.LocalFileStorage', 'default', 1);

INSERT INTO k_file_group (GROUP_ID, GROUP_NAME, FILE_DEFINE_ID)
VALUES ('eec2c15a-7cce-11eb-8d2e-0ae93da84734', '工时导入文件', '1217864071055933440');
