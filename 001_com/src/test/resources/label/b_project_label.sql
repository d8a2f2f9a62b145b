-- The table of the example ProjectLabelServiceImpl: one row per label item of a project, with the
-- label's code, name and state repeated on each row (columns from BusinessLabelPO).
CREATE TABLE IF NOT EXISTS b_project_label (
    BUSINESS_LABEL_ID VARCHAR(64)  NOT NULL PRIMARY KEY,
    BUSINESS_ID       VARCHAR(64)  NOT NULL,
    LABEL_CODE        VARCHAR(100) NOT NULL,
    LABEL_NAME        VARCHAR(200),
    LABEL_STATE       INT,
    ITEM_CODE         VARCHAR(100),
    ITEM_NAME         VARCHAR(200),
    KEY IDX_PROJECT_LABEL_BUSINESS (BUSINESS_ID)
);
