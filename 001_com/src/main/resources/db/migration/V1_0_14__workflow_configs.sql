-- The workflow configs the code starts by code (BpmApplicationService.startProcessInstanceByConfigCode):
-- the BPMN process each runs (processes/*.bpmn20.xml), its instance title and its listener beans.
-- Tables: k_bpm_proc_def_config and k_bpm_proc_def_event (stubs, V1_0_12).
--
-- PROCESS_TITLE is a template filled from the start variables (starco.utils.StringUtils.replace).

INSERT INTO k_bpm_proc_def_config
    (CONFIG_ID, CONFIG_CODE, CONFIG_NAME, PROC_DEF_KEY, PROCESS_TITLE, AUTO_COMPLETE_FIRST_TASK) VALUES
('workleave', 'workleave', '请假申请流程', 'workleave',
    '${applyUserName}的请假申请${singleNumber}', 1),
('cancelleave', 'cancelleave', '销假申请流程', 'cancelleave',
    '${applyUserName}的销假申请${singleNumber}', 1),
('workovertime', 'workovertime', '加班申请流程', 'workovertime',
    '${applyUserName}的加班申请${singleNumber}', 1),
('cancelworkovertime', 'cancelworkovertime', '取消加班申请流程', 'cancelworkovertime',
    '${applyUserName}的取消加班申请${singleNumber}', 1);

-- Per config, the Spring beans (CustomListenerNotify) that BpmEntityEventListener calls on each
-- engine event; EVENT_TYPE is the Flowable event type name.
INSERT INTO k_bpm_proc_def_event (EVENT_ID, CONFIG_ID, EVENT_TYPE, EVENT_LISTENER) VALUES
('workleave.task_created',               'workleave',          'TASK_CREATED',      'workleaveTaskCreatedListener'),
('workleave.task_completed',             'workleave',          'TASK_COMPLETED',    'workleaveNextCompleted'),
('workleave.process_completed',          'workleave',          'PROCESS_COMPLETED', 'workleaveCompleted'),
('cancelleave.task_created',             'cancelleave',        'TASK_CREATED',      'cancelleaveTaskCreatedListener'),
('cancelleave.task_completed',           'cancelleave',        'TASK_COMPLETED',    'cancelleaveNextCompleted'),
('cancelleave.process_completed',        'cancelleave',        'PROCESS_COMPLETED', 'cancelleaveCompleted'),
('workovertime.task_created',            'workovertime',       'TASK_CREATED',      'customTaskCreatedListener'),
('workovertime.task_completed',          'workovertime',       'TASK_COMPLETED',    'workovertimeNextCompleted'),
('workovertime.process_completed',       'workovertime',       'PROCESS_COMPLETED', 'workovertimeCompleted'),
('cancelworkovertime.task_created',      'cancelworkovertime', 'TASK_CREATED',      'cancelworkovertimeTaskCreatedListener'),
('cancelworkovertime.task_completed',    'cancelworkovertime', 'TASK_COMPLETED',    'cancelworkovertimeNextCompleted'),
('cancelworkovertime.process_completed', 'cancelworkovertime', 'PROCESS_COMPLETED', 'cancelworkovertimeCompleted');
