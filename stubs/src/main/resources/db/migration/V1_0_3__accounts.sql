-- Sign-in (replacement of the sign-in library's tables): accounts of users, the credentials that
-- name them (1 login name, 2 phone, 3 email, 4 wxcp, 5 DingTalk user id), the applications that
-- are OAuth2 clients, and the sign-in settings (JSON per config code).
-- Passwords and client secrets are BCrypt hashes.
CREATE TABLE ACCOUNT (
    ACCOUNT_ID    VARCHAR(64)  NOT NULL PRIMARY KEY,
    USER_ID       VARCHAR(64),
    ACCOUNT_NAME  VARCHAR(100),
    PASSWORD      VARCHAR(200),
    ACCOUNT_STATE INT,
    PHONE         VARCHAR(50),
    EMAIL         VARCHAR(200)
);
CREATE INDEX IDX_ACCOUNT_USER_ID ON ACCOUNT (USER_ID);

CREATE TABLE ACCOUNT_CREDENTIAL (
    CREDENTIAL_ID       VARCHAR(64)  NOT NULL PRIMARY KEY,
    ACCOUNT_ID          VARCHAR(64),
    CREDENTIAL_NAME     VARCHAR(200),
    PASSWORD            VARCHAR(200),
    CREDENTIAL_TYPE     INT,
    AUTHENTICATION_TYPE VARCHAR(32),
    STATE               INT,
    LAST_MODIFY_TIME    DATETIME
);
CREATE INDEX IDX_ACCOUNT_CREDENTIAL_NAME ON ACCOUNT_CREDENTIAL (CREDENTIAL_NAME);
CREATE INDEX IDX_ACCOUNT_CREDENTIAL_ACCOUNT ON ACCOUNT_CREDENTIAL (ACCOUNT_ID);

-- STATUS 1 = offline (no tokens are issued to it).
CREATE TABLE BASE_APP (
    APP_ID     VARCHAR(64)  NOT NULL PRIMARY KEY,
    APP_NAME   VARCHAR(200),
    APP_KEY    VARCHAR(100) NOT NULL UNIQUE,
    APP_SECRET VARCHAR(200),
    STATUS     INT
);

CREATE TABLE ACCOUNT_CONFIG (
    CONFIG_CODE  VARCHAR(64) NOT NULL PRIMARY KEY,
    CONFIG_VALUE TEXT
);

-- The sign-in client: client id starco-web, secret starco-secret.
INSERT INTO BASE_APP (APP_ID, APP_NAME, APP_KEY, APP_SECRET, STATUS)
VALUES ('starco-web', 'Starco web', 'starco-web', '$2a$10$/RAln24VW0seDIgNjw2Zi.srQMm.mFj5cYR.AslLAyWwtDqgG23Ta', 0);

INSERT INTO ACCOUNT_CONFIG (CONFIG_CODE, CONFIG_VALUE)
VALUES ('LOGIN_CONFIG', '{"loginMode":{"enableDingtalkLogin":1}}');

-- The administrator: user admin, login name admin, password admin123.
INSERT INTO k_user (USER_ID, USER_NAME, USER_CODE, STATE) VALUES ('admin', 'Administrator', 'admin', 1);

INSERT INTO ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_NAME, PASSWORD, ACCOUNT_STATE)
VALUES ('admin', 'admin', 'admin', '$2a$10$V.i7nrdLkoUPQy5woHTVluUUg8myufRCu1gwfOKwCLOvmf1gmTrOK', 1);

INSERT INTO ACCOUNT_CREDENTIAL (CREDENTIAL_ID, ACCOUNT_ID, CREDENTIAL_NAME, CREDENTIAL_TYPE, AUTHENTICATION_TYPE, STATE)
VALUES ('admin', 'admin', 'admin', 1, 'PASSWORD', 1);
