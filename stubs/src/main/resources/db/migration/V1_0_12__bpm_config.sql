-- The workflow configs: each code names its BPMN process, the template of the instance
-- name and whether the first task completes at start (1 yes, 0 no); its listeners follow.
CREATE TABLE k_bpm_proc_def_config (
    CONFIG_ID                VARCHAR(64)  NOT NULL PRIMARY KEY,
    CONFIG_CODE              VARCHAR(100) NOT NULL,
    CONFIG_NAME              VARCHAR(200),
    PROC_DEF_KEY             VARCHAR(100) NOT NULL,
    PROCESS_TITLE            VARCHAR(500),
    AUTO_COMPLETE_FIRST_TASK INT          NOT NULL DEFAULT 0,
    UNIQUE KEY UK_BPM_CONFIG_CODE (CONFIG_CODE)
);

-- EVENT_TYPE: an engine event name (TASK_CREATED, TASK_COMPLETED, PROCESS_COMPLETED, ...);
-- EVENT_LISTENER: a bean name, or a class name with a no-argument constructor.
CREATE TABLE k_bpm_proc_def_event (
    EVENT_ID       VARCHAR(64)  NOT NULL PRIMARY KEY,
    CONFIG_ID      VARCHAR(64)  NOT NULL,
    EVENT_TYPE     VARCHAR(50)  NOT NULL,
    EVENT_LISTENER VARCHAR(200) NOT NULL,
    KEY IDX_BPM_EVENT_CONFIG (CONFIG_ID)
);
