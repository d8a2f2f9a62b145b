-- The message module (MessageService, MessageSenderFactoryBean): messages sent by code, each with
-- its send ways, black list and buttons, and the records of every call and every copy sent.
-- Templates and links name the caller's values as ${name}.

-- Messages. URGENCY 1 urgent, 0 not.
CREATE TABLE k_message_object (
    MSG_OBJECT_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    MSG_OBJECT_CODE VARCHAR(100) NOT NULL,
    MESSAGE_NAME    VARCHAR(200),
    GROUP_NAME      VARCHAR(200),
    MSG_TITLE       VARCHAR(200),
    MSG_TEMPLATE    TEXT,
    URGENCY         INT          DEFAULT 0,
    UNIQUE KEY UK_MSG_OBJECT_CODE (MSG_OBJECT_CODE)
);

-- The channels a message goes by. MSG_TEMPLATE empty: the message's; STATE 1 in use, 0 not.
CREATE TABLE k_message_send_way (
    SEND_WAY_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    MSG_OBJECT_ID VARCHAR(64)  NOT NULL,
    SEND_WAY_CODE VARCHAR(100) NOT NULL,
    MSG_TEMPLATE  TEXT,
    REMIND_WAY    VARCHAR(100),
    STATE         INT          NOT NULL DEFAULT 1,
    KEY IDX_SEND_WAY_MSG (MSG_OBJECT_ID)
);

-- Users who get no copy of a message.
CREATE TABLE k_message_black_list (
    BLACK_LIST_ID VARCHAR(64) NOT NULL PRIMARY KEY,
    MSG_OBJECT_ID VARCHAR(64) NOT NULL,
    USER_ID       VARCHAR(64) NOT NULL,
    KEY IDX_BLACK_LIST_MSG (MSG_OBJECT_ID)
);

-- The button of a message on a channel (SEND_WAY is matched as part of the send way code); the
-- link is relative to message.action.dingtalk.domainName.
CREATE TABLE k_message_action (
    ACTION_ID     VARCHAR(64)  NOT NULL PRIMARY KEY,
    MSG_OBJECT_ID VARCHAR(64)  NOT NULL,
    SEND_WAY      VARCHAR(100) NOT NULL,
    BUTTON_NAME   VARCHAR(100),
    GOTO_URL      VARCHAR(1000),
    KEY IDX_ACTION_MSG (MSG_OBJECT_ID)
);

-- One call to send a message. SEND_WAY: the send way codes joined by commas.
CREATE TABLE k_message_call_record (
    CALL_RECORD_ID   VARCHAR(64)  NOT NULL PRIMARY KEY,
    MSG_NAME         VARCHAR(200),
    MSG_GROUP_NAME   VARCHAR(200),
    SEND_NUM         INT,
    CALL_TIME        DATETIME,
    CALL_USER        VARCHAR(64),
    IS_URGENCY       INT,
    SEND_GROUP       VARCHAR(200),
    SEND_WAY         VARCHAR(500),
    TEMPLATE_CONTENT TEXT,
    SEND_STATE       INT,
    WITHDRAW_STATE   INT
);

-- One copy of a message to one receiver by one send way. STATE 1 sent, 0 not (FAILURE_RES why).
CREATE TABLE k_message_send_record (
    SEND_RECORD_ID    VARCHAR(64)  NOT NULL PRIMARY KEY,
    CALL_RECORD_ID    VARCHAR(64),
    MSG_OBJCT_ID      VARCHAR(64),
    MSG_OBJECT_CODE   VARCHAR(100),
    MESSAGE_NAME      VARCHAR(200),
    MSG_TITLE         VARCHAR(200),
    GROUP_NAME        VARCHAR(200),
    TRIGGER_ID        VARCHAR(64),
    TRIGGER_NAME      VARCHAR(100),
    SEND_DATE         DATETIME,
    RECEIVER_ID       VARCHAR(64),
    RECEIVER_NAME     VARCHAR(100),
    SEND_WAY_CODE     VARCHAR(100),
    SEND_CONTENT      TEXT,
    STATE             INT,
    FAILURE_RES       VARCHAR(1000),
    LINK_MESSAGE_CODE VARCHAR(100),
    WITHDRAW_STATE    INT,
    KEY IDX_SEND_RECORD_CALL (CALL_RECORD_ID),
    KEY IDX_SEND_RECORD_RECEIVER (RECEIVER_ID)
);

-- The messages the program sends, keyed by their code. The callers fill the ${...} values.
INSERT INTO k_message_object (MSG_OBJECT_ID, MSG_OBJECT_CODE, MESSAGE_NAME, GROUP_NAME, MSG_TITLE, MSG_TEMPLATE, URGENCY) VALUES
('WORK_LEAVE_PASS_NEXT', 'WORK_LEAVE_PASS_NEXT', '请假待审批', '请假', '请假审批', '${applyUserWorkshopName} ${applyUserName} 提交了请假申请 ${singleNumber}，请您审批。', 0),
('WORK_LEAVE_OK', 'WORK_LEAVE_OK', '请假审批通过', '请假', '请假审批通过', '您的请假申请 ${leaveNumber} 已审批通过。', 0),
('WORK_LEAVE_REJECT_APPLY', 'WORK_LEAVE_REJECT_APPLY', '请假驳回（申请人）', '请假', '请假申请被驳回', '您的请假申请 ${leaveNumber} 已被 ${userName} 驳回，请修改后重新提交。', 0),
('WORK_LEAVE_REJECT_APPROVAL', 'WORK_LEAVE_REJECT_APPROVAL', '请假驳回（审批人）', '请假', '请假申请被驳回', '${applyUserName} 的请假申请 ${leaveNumber} 已被 ${userName} 驳回。', 0),
('WORK_LEAVE_CANCEL', 'WORK_LEAVE_CANCEL', '请假注销', '请假', '请假注销', '您的请假申请 ${leaveNumber} 已注销。', 0),
('CANCEL_LEAVE_PASS_NEXT', 'CANCEL_LEAVE_PASS_NEXT', '销假待审批', '销假', '销假审批', '${applyUserWorkshopName} ${applyUserName} 提交了销假申请 ${singleNumber}，请您审批。', 0),
('CANCEL_LEAVE_OK', 'CANCEL_LEAVE_OK', '销假审批通过', '销假', '销假审批通过', '您的销假申请 ${cancelNumber} 已审批通过。', 0),
('CANCEL_LEAVE_REJECT_APPLY', 'CANCEL_LEAVE_REJECT_APPLY', '销假驳回（申请人）', '销假', '销假申请被驳回', '您的销假申请 ${cancelNumber} 已被 ${userName} 驳回，请修改后重新提交。', 0),
('CANCEL_LEAVE_REJECT_APPROVAL', 'CANCEL_LEAVE_REJECT_APPROVAL', '销假驳回（审批人）', '销假', '销假申请被驳回', '${applyUserName} 的销假申请 ${cancelNumber} 已被 ${userName} 驳回。', 0),
('WORK_OVER_TIME', 'WORK_OVER_TIME', '加班申请待处理', '加班', '加班申请', '您有一条加班申请 ${overtimeNumber} 待处理。', 0),
('WORK_OVER_TASK_CREATED', 'WORK_OVER_TASK_CREATED', '加班待审批', '加班', '加班审批', '${applyUserWorkshopName} ${applyUserName} 提交了加班申请 ${singleNumber}，请您审批。', 0),
('WORK_OVER_TIME_OK', 'WORK_OVER_TIME_OK', '加班审批通过', '加班', '加班审批通过', '您的加班申请 ${overtimeNumber} 已审批通过。', 0),
('WORK_OVER_REJECT_APPLY', 'WORK_OVER_REJECT_APPLY', '加班驳回（申请人）', '加班', '加班申请被驳回', '您的加班申请 ${overtimeNumber} 已被 ${userName} 驳回，请修改后重新提交。', 0),
('WORK_OVER_REJECT_APPROVAL', 'WORK_OVER_REJECT_APPROVAL', '加班驳回（审批人）', '加班', '加班申请被驳回', '${applyUserName} 的加班申请 ${overtimeNumber} 已被 ${userName} 驳回。', 0),
('CANCEL_WORK_OVER_TASK_CREATED', 'CANCEL_WORK_OVER_TASK_CREATED', '加班撤销待审批', '加班撤销', '加班撤销审批', '${applyUserWorkshopName} ${applyUserName} 提交了加班撤销申请 ${singleNumber}，请您审批。', 0),
('CANCEL_WORK_OVER_OK', 'CANCEL_WORK_OVER_OK', '加班撤销审批通过', '加班撤销', '加班撤销审批通过', '您的加班撤销申请 ${singleNumber} 已审批通过。', 0),
('CANCEL_WORK_OVER_REJECT_APPLY', 'CANCEL_WORK_OVER_REJECT_APPLY', '加班撤销驳回（申请人）', '加班撤销', '加班撤销申请被驳回', '您的加班撤销申请 ${singleNumber} 已被 ${userName} 驳回，请修改后重新提交。', 0),
('CANCEL_WORK_OVER_REJECT_APPROVAL', 'CANCEL_WORK_OVER_REJECT_APPROVAL', '加班撤销驳回（审批人）', '加班撤销', '加班撤销申请被驳回', '${applyUserName} 的加班撤销申请 ${singleNumber} 已被 ${userName} 驳回。', 0),
('ABNORMAL_INFO', 'ABNORMAL_INFO', '工时异常', '工时', '工时异常', '您 ${date} 的工时记录存在异常，请及时核对。', 0),
('MSG_AC_145_14_02_SELF', 'MSG_AC_145_14_02_SELF', '月累计加班超限（本人）', '工时预警', '工时预警', '您本月的累计加班时间已超出限制。', 0),
('MSG_AC_145_14_02_LEADER', 'MSG_AC_145_14_02_LEADER', '月累计加班超限（领导）', '工时预警', '工时预警', '${workshopName} 的 ${prodUserName} 本月的累计加班时间已超出限制。', 0),
('MSG_AC_145_14_03_SELF', 'MSG_AC_145_14_03_SELF', '连续期间累计加班超限（本人）', '工时预警', '工时预警', '您连续期间的累计加班时间已超出限制。', 0),
('MSG_AC_145_14_03_LEADER', 'MSG_AC_145_14_03_LEADER', '连续期间累计加班超限（领导）', '工时预警', '工时预警', '${workshopName} 的 ${prodUserName} 连续期间的累计加班时间已超出限制。', 0),
('MSG_AC_145_14_04_SELF', 'MSG_AC_145_14_04_SELF', '当日连续工作超限（本人）', '工时预警', '工时预警', '您 ${date} 的连续工作时间已超出限制。', 0),
('MSG_AC_145_14_04_LEADER', 'MSG_AC_145_14_04_LEADER', '当日连续工作超限（领导）', '工时预警', '工时预警', '${workshopName} 的 ${prodUserName} ${date} 的连续工作时间已超出限制。', 0),
('MSG_AC_145_14_05_SELF', 'MSG_AC_145_14_05_SELF', '连续休息不足（本人）', '工时预警', '工时预警', '您 ${date} 前的连续休息时间不足。', 0),
('MSG_AC_145_14_05_LEADER', 'MSG_AC_145_14_05_LEADER', '连续休息不足（领导）', '工时预警', '工时预警', '${workshopName} 的 ${prodUserName} ${date} 前的连续休息时间不足。', 0),
('MSG_AC_145_14_06_SELF', 'MSG_AC_145_14_06_SELF', '连续工作天数超限（本人）', '工时预警', '工时预警', '您的连续工作天数已超出限制。', 0),
('MSG_AC_145_14_06_LEADER', 'MSG_AC_145_14_06_LEADER', '连续工作天数超限（领导）', '工时预警', '工时预警', '${workshopName} 的 ${prodUserName} 的连续工作天数已超出限制。', 0);

-- Every message goes by DingTalk, with the message's template.
INSERT INTO k_message_send_way (SEND_WAY_ID, MSG_OBJECT_ID, SEND_WAY_CODE, STATE)
SELECT CONCAT(MSG_OBJECT_ID, '.dingtalk'), MSG_OBJECT_ID, 'outer:dingtalk', 1 FROM k_message_object;

-- The buttons of the messages sent as DingTalk cards (the callers' dingtalkSendWay "card").
INSERT INTO k_message_action (ACTION_ID, MSG_OBJECT_ID, SEND_WAY, BUTTON_NAME, GOTO_URL) VALUES
('WORK_LEAVE_PASS_NEXT.dingtalk', 'WORK_LEAVE_PASS_NEXT', 'outer:dingtalk', '去审批', '/${route}?businessId=${businessId}&taskId=${taksId}'),
('WORK_LEAVE_OK.dingtalk', 'WORK_LEAVE_OK', 'outer:dingtalk', '查看详情', '/workLeaveDetail?workLeaveId=${workLeaveId}'),
('WORK_LEAVE_REJECT_APPLY.dingtalk', 'WORK_LEAVE_REJECT_APPLY', 'outer:dingtalk', '查看详情', '/workLeaveDetail?workLeaveId=${workLeaveId}'),
('WORK_LEAVE_REJECT_APPROVAL.dingtalk', 'WORK_LEAVE_REJECT_APPROVAL', 'outer:dingtalk', '查看详情', '/workLeaveDetail?workLeaveId=${workLeaveId}'),
('CANCEL_LEAVE_PASS_NEXT.dingtalk', 'CANCEL_LEAVE_PASS_NEXT', 'outer:dingtalk', '去审批', '/${route}?businessId=${businessId}&taskId=${taksId}'),
('CANCEL_LEAVE_OK.dingtalk', 'CANCEL_LEAVE_OK', 'outer:dingtalk', '查看详情', '/cancelLeaveDetail?cancelId=${cancelId}'),
('CANCEL_LEAVE_REJECT_APPLY.dingtalk', 'CANCEL_LEAVE_REJECT_APPLY', 'outer:dingtalk', '查看详情', '/cancelLeaveDetail?cancelId=${cancelId}'),
('CANCEL_LEAVE_REJECT_APPROVAL.dingtalk', 'CANCEL_LEAVE_REJECT_APPROVAL', 'outer:dingtalk', '查看详情', '/cancelLeaveDetail?cancelId=${cancelId}'),
('WORK_OVER_TIME.dingtalk', 'WORK_OVER_TIME', 'outer:dingtalk', '查看详情', '/workOvertimeDetail?workOvertimeId=${workOvertimeId}'),
('WORK_OVER_TASK_CREATED.dingtalk', 'WORK_OVER_TASK_CREATED', 'outer:dingtalk', '去审批', '/${route}?businessId=${businessId}&taskId=${taksId}'),
('WORK_OVER_TIME_OK.dingtalk', 'WORK_OVER_TIME_OK', 'outer:dingtalk', '查看详情', '/workOvertimeDetail?workOvertimeId=${workOvertimeId}'),
('WORK_OVER_REJECT_APPLY.dingtalk', 'WORK_OVER_REJECT_APPLY', 'outer:dingtalk', '查看详情', '/workOvertimeDetail?workOvertimeId=${workOvertimeId}'),
('WORK_OVER_REJECT_APPROVAL.dingtalk', 'WORK_OVER_REJECT_APPROVAL', 'outer:dingtalk', '查看详情', '/workOvertimeDetail?workOvertimeId=${workOvertimeId}'),
('CANCEL_WORK_OVER_TASK_CREATED.dingtalk', 'CANCEL_WORK_OVER_TASK_CREATED', 'outer:dingtalk', '去审批', '/${route}?businessId=${businessId}&taskId=${taksId}'),
('CANCEL_WORK_OVER_OK.dingtalk', 'CANCEL_WORK_OVER_OK', 'outer:dingtalk', '查看详情', '/cancelWorkOvertimeDetail?businessId=${businessId}'),
('CANCEL_WORK_OVER_REJECT_APPLY.dingtalk', 'CANCEL_WORK_OVER_REJECT_APPLY', 'outer:dingtalk', '查看详情', '/cancelWorkOvertimeDetail?businessId=${businessId}'),
('CANCEL_WORK_OVER_REJECT_APPROVAL.dingtalk', 'CANCEL_WORK_OVER_REJECT_APPROVAL', 'outer:dingtalk', '查看详情', '/cancelWorkOvertimeDetail?businessId=${businessId}');
