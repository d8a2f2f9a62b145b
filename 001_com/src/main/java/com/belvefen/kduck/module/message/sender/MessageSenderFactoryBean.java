/*
 * Sends a coded message to a list of user ids over the send ways configured for that message, and
 * records the call and each per-receiver outcome through MessageService. Each public sendMessage
 * loads the message definition by code, reads the trigger user from AuthUserThreadLocal, strips
 * blacklisted receivers, and writes one call record whose id is put into paramMap under
 * callRecordId. It then runs sendAndLog for each send way, either inline or on a new thread pool.
 * sendAndLog picks a MessageSender by send way code, logs the receivers that sender rejects, fills
 * paramMap with message metadata and lets the sender's callback save each reported result.
 * Blacklisted receivers get failure records from saveBlackLog after dispatch has started.
 */
package com.belvefen.kduck.module.message.sender;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvefen.kduck.auth.AuthUserInfo;
import com.belvefen.kduck.auth.AuthUserThreadLocal;
import com.belvefen.kduck.module.message.exception.NotSupportSenderException;
import com.belvefen.kduck.module.message.service.FullMessageObject;
import com.belvefen.kduck.module.message.service.MessageService;
import com.belvefen.kduck.module.message.service.valuemap.GlobalSendWay;
import com.belvefen.kduck.module.message.service.valuemap.MessageBlackList;
import com.belvefen.kduck.module.message.service.valuemap.MessageObject;
import com.belvefen.kduck.module.message.service.valuemap.MessageSendRecord;
import com.belvefen.kduck.module.message.service.valuemap.MessageSendWay;
import com.belvefen.kduck.module.message.service.valuemap.MsgAction;
import com.belvefen.kduck.module.message.service.valuemap.MsgCallRecord;
import com.belvefen.kduck.module.message.util.StringUtils;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MessageSenderFactoryBean {

    /**
     * Every MessageSender bean, in injection order; getSender returns the first one whose support
     * accepts a code, so when two senders claim the same code the earlier one wins.
     */
    @Autowired(required = false)
    private List<MessageSender> messageSenderList;
    @Autowired
    private MessageService messageService;
    @Autowired
    private UserService userService;

    /**
     * Uses the send ways and templates stored with the message itself. paramMap must be non-null
     * and mutable because callRecordId is written into it. On the synchronous path sendAndLog also
     * adds keys to this same map, and the caller sees them afterwards.
     */
    public void sendMessage(String code, String[] receiverIds, Map<String,String> paramMap, boolean async) {

        // 1.数据准备
        // 1.1 获取消息对象
        if (StringUtils.isEmpty(code)) {
            // Both checks run before any service call, so a rejected call writes no call record.
            throw new RuntimeException("消息编码不能为空");
        }
        if (receiverIds == null || receiverIds.length == 0) {
            throw new RuntimeException("接收人id不能为空");
        }
        // Counted before blacklist filtering, so the call record includes blacklisted receivers:
        // with receivers a, b, c and b blacklisted, sendNum is 3 while only a and c reach the
        // senders.
        int sendNum = receiverIds.length;
        FullMessageObject messageObject = messageService.getMessageObjectByCode(code);
        // 1.2 获取触发人信息
        AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
        User currentUser = null;
        if (authUserInfo != null) {
            currentUser = authUserInfo.getUser();
        }

        // Without a logged-in user, the trigger id and name fall back to empty strings, which then
        // go into every send record.
        String triggerId = currentUser != null ? currentUser.getUserId() : "";
        String triggerName = currentUser != null ? currentUser.getUserName() : "";
        // 2.判断黑名单
        List<String> existBlackUserIds = new ArrayList<>();
        // A null blacklist skips filtering, so all receiver ids pass through.
        if (messageObject.getBlackLists() !=null){
            List<String> blackUserIds = messageObject.getBlackLists().stream().map(MessageBlackList::getUserId).collect(Collectors.toList());
            List<String> receiverIdList = new ArrayList<>(Arrays.asList(receiverIds));
            // Collects each blacklisted id that appears among the receivers; an id listed twice in
            // the blacklist is added here twice.
            blackUserIds.forEach(item -> {
                if(receiverIdList.contains(item)){
                    existBlackUserIds.add(item);
                }
            });
            // removeAll drops every occurrence, so a repeated receiver id that is blacklisted
            // disappears completely; if all receivers are blacklisted, the array becomes empty and
            // is still passed to listUserByIds.
            receiverIdList.removeAll(blackUserIds);
            receiverIds = receiverIdList.toArray(new String[]{});
        }
        // 3.预发送
        // 3.1 获取接收人信息
        List<User> userList = userService.listUserByIds(receiverIds);
        // 3.2 获取发送渠道
        final List<MessageSendWay> sendWays = messageObject.getSendWays();
        // 3.3 记录消息发送信息
        final String msgCallRecordId = saveMsgCallRecord(sendNum, triggerId, messageObject.getMessageObject(), paramMap.get("sendGroup"), sendWays, messageObject.getMessageObject().getMsgTemplate());
        // Set before dispatch so the send callback and saveLog can copy the id into each
        // MessageSendRecord.
        paramMap.put("callRecordId",msgCallRecordId);
        if (async) {
            // The worker gets its own copy, so keys that sendAndLog adds on that thread never
            // reach the caller's map; saveBlackLog below still reads the caller's map, which
            // already holds callRecordId.
            final Map<String,String> asyncParamMap = new HashMap<>(paramMap);
            // A new cached pool is created per asynchronous call and the method returns right
            // after submitting, so exceptions on that thread do not propagate to the caller.
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // false makes sendAndLog prefer each send way's own template and fall back to
                    // the message template only when that is null or empty.
                    sendWays.forEach(sendWay -> sendAndLog(sendWay, messageObject.getMessageObject().getMsgTemplate(), triggerId ,triggerName, userList, asyncParamMap, messageObject.getActionList(),false));
                }
            });
        } else {
            // Runs on the calling thread with the caller's map, so an exception from getSender or
            // a sender stops the remaining send ways, reaches the caller and skips the blacklist
            // logging below.
            sendWays.forEach(sendWay -> sendAndLog(sendWay, messageObject.getMessageObject().getMsgTemplate(), triggerId ,triggerName, userList, paramMap, messageObject.getActionList(),false));
        }
        // Runs after dispatch in both modes; on the asynchronous path it does not wait for the
        // worker, so its records may be saved before or during sending.
        if(!existBlackUserIds.isEmpty()){
            //存在不发送日志
            saveBlackLog(messageObject.getMessageObject(), sendWays, paramMap, existBlackUserIds,triggerId ,triggerName);
        }
    }

    /**
     * Throws NotSupportSenderException instead of returning null when no sender supports the code.
     */
    private MessageSender getSender(String sendWayCode) {
        Optional<MessageSender> optional = messageSenderList.stream().filter(sender -> sender.support(sendWayCode)).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        } else {
            throw new NotSupportSenderException(String.format("没有对应[%s]的发送方式", sendWayCode));
        }
    }

    /**
     * The caller picks the send ways: only the message's send ways whose code is a key of
     * sendWayMap are used, and the value for that code is the template. Example: with outer:email
     * and outer:sms configured and a map holding only outer:sms, only the SMS way is sent and
     * recorded.
     */
    public void sendMessage(String code,Map<String, String> sendWayMap, String[] receiverIds,  Map<String,String> paramMap, boolean async) {

        // 1.数据准备
        // 1.1 获取消息对象
        if (StringUtils.isEmpty(code)) {
            throw new RuntimeException("消息编码不能为空");
        }
        if (receiverIds == null || receiverIds.length == 0) {
            throw new RuntimeException("接收人id不能为空");
        }
        int sendNum = receiverIds.length;
        FullMessageObject messageObject = messageService.getMessageObjectByCode(code);
        // 1.2 获取触发人信息
        AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
        User currentUser = null;
        if (authUserInfo != null) {
            currentUser = authUserInfo.getUser();
        }

        String triggerId = currentUser != null ? currentUser.getUserId() : "";
        String triggerName = currentUser != null ? currentUser.getUserName() : "";
        // 2.判断黑名单
        List<String> existBlackUserIds = new ArrayList<>();
        if (messageObject.getBlackLists() !=null){
            List<String> blackUserIds = messageObject.getBlackLists().stream().map(MessageBlackList::getUserId).collect(Collectors.toList());
            List<String> receiverIdList = new ArrayList<>(Arrays.asList(receiverIds));
            blackUserIds.forEach(item -> {
                if(receiverIdList.contains(item)){
                    existBlackUserIds.add(item);
                }
            });
            receiverIdList.removeAll(blackUserIds);
            receiverIds = receiverIdList.toArray(new String[]{});
        }
        // 3.预发送
        // 3.1 获取接收人信息
        List<User> userList = userService.listUserByIds(receiverIds);
        // 3.2 获取发送渠道
        Set<String> sendWayCodes = sendWayMap.keySet();
        List<MessageSendWay> sendWays = messageObject.getSendWays();
        // Codes in sendWayMap that the message does not configure are ignored, since the filter
        // starts from the message's own send ways.
        sendWays = sendWays.stream().filter(item -> sendWayCodes.contains(item.getSendWayCode())).collect(Collectors.toList());
        String sendWayMapJson = null;
        try {
            // The whole code-to-template map becomes the call record's template content; if
            // Jackson fails to serialise it, the record gets an empty string and sending goes on.
            sendWayMapJson = new ObjectMapper().writeValueAsString(sendWayMap);
        } catch (JsonProcessingException e) {
            sendWayMapJson = "";
        }
        // 3.3 记录消息发送信息
       final String msgCallRecordId = saveMsgCallRecord(sendNum, triggerId, messageObject.getMessageObject(), paramMap.get("sendGroup"), sendWays,sendWayMapJson);
        paramMap.put("callRecordId",msgCallRecordId);
        if (async) {
            // Copied into an effectively final local so the anonymous Runnable can capture the
            // filtered list.
            List<MessageSendWay> finalSendWays = sendWays;
            final Map<String,String> asyncParamMap = new HashMap<>(paramMap);
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // true makes sendAndLog use the map's template for this code even when the
                    // send way has its own template.
                    finalSendWays.forEach(sendWay -> sendAndLog(sendWay, sendWayMap.get(sendWay.getSendWayCode()) , triggerId ,triggerName, userList, asyncParamMap, messageObject.getActionList(),true));
                }
            });
        } else {
            sendWays.forEach(sendWay -> sendAndLog(sendWay, sendWayMap.get(sendWay.getSendWayCode()) , triggerId ,triggerName, userList, paramMap, messageObject.getActionList(),true));
        }
        // Blacklist records are written only for the filtered send ways, matching what was
        // dispatched.
        if(!existBlackUserIds.isEmpty()){
            //存在不发送日志
            saveBlackLog(messageObject.getMessageObject(), sendWays, paramMap, existBlackUserIds,triggerId ,triggerName);
        }
    }

    /**
     * Same as the previous variant, except that actions come from the actionList argument instead
     * of the message definition; sendAndLog iterates actionList with a for-each loop, so it must
     * not be null.
     */
    public void sendMessage(String code, Map<String, String> sendWayMap, String[] receiverIds, Map<String, String> paramMap, List<MsgAction> actionList, boolean async) {
        // 1.数据准备
        // 1.1 获取消息对象
        if (StringUtils.isEmpty(code)) {
            throw new RuntimeException("消息编码不能为空");
        }
        if (receiverIds == null || receiverIds.length == 0) {
            throw new RuntimeException("接收人id不能为空");
        }
        int sendNum = receiverIds.length;
        FullMessageObject messageObject = messageService.getMessageObjectByCode(code);
        // 1.2 获取触发人信息
        AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
        User currentUser = null;
        if (authUserInfo != null) {
            currentUser = authUserInfo.getUser();
        }

        String triggerId = currentUser != null ? currentUser.getUserId() : "";
        String triggerName = currentUser != null ? currentUser.getUserName() : "";
        // 2.判断黑名单
        List<String> existBlackUserIds = new ArrayList<>();
        if (messageObject.getBlackLists() !=null){
            List<String> blackUserIds = messageObject.getBlackLists().stream().map(MessageBlackList::getUserId).collect(Collectors.toList());
            List<String> receiverIdList = new ArrayList<>(Arrays.asList(receiverIds));
            blackUserIds.forEach(item -> {
                if(receiverIdList.contains(item)){
                    existBlackUserIds.add(item);
                }
            });
            receiverIdList.removeAll(blackUserIds);
            receiverIds = receiverIdList.toArray(new String[]{});
        }
        // 3.预发送
        // 3.1 获取接收人信息
        List<User> userList = userService.listUserByIds(receiverIds);
        // 3.2 获取发送渠道
        Set<String> sendWayCodes = sendWayMap.keySet();
        List<MessageSendWay> sendWays = messageObject.getSendWays();
        sendWays = sendWays.stream().filter(item -> sendWayCodes.contains(item.getSendWayCode())).collect(Collectors.toList());
        String sendWayMapJson = null;
        try {
            sendWayMapJson = new ObjectMapper().writeValueAsString(sendWayMap);
        } catch (JsonProcessingException e) {
            sendWayMapJson = "";
        }
        // 3.3 记录消息发送信息
        final String msgCallRecordId = saveMsgCallRecord(sendNum, triggerId, messageObject.getMessageObject(), paramMap.get("sendGroup"), sendWays,sendWayMapJson);
        paramMap.put("callRecordId",msgCallRecordId);
        if (async) {
            List<MessageSendWay> finalSendWays = sendWays;
            final Map<String,String> asyncParamMap = new HashMap<>(paramMap);
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    finalSendWays.forEach(sendWay -> sendAndLog(sendWay, sendWayMap.get(sendWay.getSendWayCode()) , triggerId ,triggerName, userList, asyncParamMap, actionList,true));
                }
            });
        } else {
            sendWays.forEach(sendWay -> sendAndLog(sendWay, sendWayMap.get(sendWay.getSendWayCode()) , triggerId ,triggerName, userList, paramMap, actionList,true));
        }
        if(!existBlackUserIds.isEmpty()){
            //存在不发送日志

            saveBlackLog(messageObject.getMessageObject(), sendWays, paramMap, existBlackUserIds,triggerId ,triggerName);
        }
    }

    private void sendAndLog(MessageSendWay sendWay, String globalTemplate, String triggerId,String triggerName, List<User> userList, Map<String, String> paramMap, List<MsgAction> actionList, boolean isCustomTemplate) {
        // Disabled ways write no send records here, although saveBlackLog still writes blacklist
        // records for them.
        if (sendWay.getState() == GlobalSendWay.STATE_NO) {
            return;
        }
        // The message object is reloaded by the send way's own msgObjectId; its title, group and
        // names fill every record and paramMap entry below.
        FullMessageObject fullMessageObject = messageService.getMessageObject(sendWay.getMsgObjectId());
        MessageObject messageObject = fullMessageObject.getMessageObject();
        MessageSender sender = getSender(sendWay.getSendWayCode());
        // The sender decides which users it can reach; those it rejects get a failure record right
        // away through saveLog.
        ValidReceiver validReceiver = sender.validReceivers(userList);

        List<User> receivers = validReceiver.getReceivers();
        List<User> invalidUsers = validReceiver.getInvalidUsers();
        String template = sendWay.getMsgTemplate();
        // With stored settings, the send way template wins unless it is null or empty: a way
        // template of "" falls back to globalTemplate. With caller-supplied templates,
        // globalTemplate always wins.
        if(!isCustomTemplate) {
            if(template==null || "".equals(template)) {
                template = globalTemplate;
            }
        }else {
            template = globalTemplate;
        }
        // Rendered before this way's metadata keys are added, but because one paramMap is shared
        // across send ways, a later way's template also sees the keys an earlier way left.
        String content = StringUtils.replace(template, paramMap);
        saveLog(messageObject, sendWay, content, paramMap, invalidUsers, triggerId ,triggerName,false);
        // These entries overwrite caller values under the same names; for example, a
        // caller-supplied msgTitle is replaced by the message object's title before the sender
        // sees the map.
        paramMap.put("msgObjectCode", messageObject.getMsgObjectCode());
        paramMap.put("groupName", messageObject.getGroupName());
        paramMap.put("msgTitle", messageObject.getMsgTitle());
        paramMap.put("messageName", messageObject.getMessageName());
        paramMap.put("remindWay", sendWay.getRemindWay());
        paramMap.put("senderId", triggerId);
        MsgAction action = null;
        // Keeps the last action whose sendWay is a substring of this send way code, not the first;
        // with no match, the sender receives a null action.
        for (MsgAction item : actionList) {
            if (sendWay.getSendWayCode().contains(item.getSendWay())) {
                action = item;
            }
        }
        // Each callback invocation builds and saves a one-element record list, choosing STATE_YES
        // or STATE_NO from success and storing the sender's content, link code and failure reason
        // as given.
        sender.send(action, content, paramMap, receivers, (success, messageContent, receiver, linkMessageCode, failureRes) -> {
            List<MessageSendRecord> messageSendRecords = new ArrayList<>();
            MessageSendRecord message = new MessageSendRecord();
            message.setWithdrawState(0);
            message.setMsgTitle(messageObject.getMsgTitle());
            message.setMsgObjctId(messageObject.getMsgObjectId());
            message.setGroupName(messageObject.getGroupName());
            message.setMsgObjectCode(messageObject.getMsgObjectCode());
            message.setTriggerId(triggerId);
            message.setTriggerName(triggerName);
            message.setSendDate(new Date());
            message.setReceiverId(receiver.getUserId());
            message.setReceiverName(receiver.getUserName());
            message.setSendWayCode(sendWay.getSendWayCode());
            message.setSendContent(messageContent);
            if (success) {
                message.setState(MessageSendRecord.STATE_YES);
            } else {
                message.setState(MessageSendRecord.STATE_NO);
            }
            message.setFailureRes(failureRes);
            message.setLinkMessageCode(linkMessageCode);
            message.setCallRecordId(paramMap.get("callRecordId"));
            message.setMessageName(messageObject.getMessageName());
            messageSendRecords.add(message);
            messageService.saveMsgSendRecords(messageSendRecords);
        });
    }

    /**
     * Writes a failure record for each blacklisted user on each send way, including disabled ways,
     * and writes nothing when the send way list is null or empty.
     */
    private void saveBlackLog(MessageObject messageObject, List<MessageSendWay> sendWayList, Map<String, String> paramMap, List<String> blackUserIds, String triggerId, String triggerName){
        List<User> userList = userService.listUserByIds(blackUserIds.toArray(new String[blackUserIds.size()]));
        if (sendWayList!=null && !sendWayList.isEmpty()){
            // The stored content is the raw template, not rendered with paramMap; the way template
            // is used unless it is null, so an empty way template is kept rather than replaced by
            // the message template.
            sendWayList.forEach(sendWay ->
                    saveLog(messageObject, sendWay,
                            sendWay.getMsgTemplate()==null?messageObject.getMsgTemplate():sendWay.getMsgTemplate(),
                            paramMap, userList, triggerId, triggerName,true
                    )
            );
        }
    }

    /**
     * Builds one STATE_NO record per given user and saves them all in one saveMsgSendRecords call;
     * an empty user list saves nothing.
     */
    private void saveLog(MessageObject messageObject, MessageSendWay sendWay, String content, Map<String, String> paramMap,
                            List<User> invalidUsers, String triggerId, String triggerName,boolean isBlack){
        List<MessageSendRecord> messageSendRecords = new ArrayList<>();
        invalidUsers.forEach(user -> {
            MessageSendRecord message = new MessageSendRecord();
            message.setWithdrawState(0);
            message.setMsgTitle(messageObject.getMsgTitle());
            message.setMsgObjctId(messageObject.getMsgObjectId());
            message.setGroupName(messageObject.getGroupName());
            message.setMsgObjectCode(messageObject.getMsgObjectCode());
            message.setTriggerId(triggerId);
            message.setTriggerName(triggerName);
            message.setSendDate(new Date());
            message.setReceiverId(user.getUserId());
            message.setReceiverName(user.getUserName());
            message.setSendWayCode(sendWay.getSendWayCode());
            message.setSendContent(content);
            message.setState(MessageSendRecord.STATE_NO);
            // The blacklist reason takes precedence; otherwise the reason depends on the exact
            // send way code: outer:email gives the missing-email reason, outer:sms the
            // missing-phone reason, and any other code the missing-user-id reason.
            if(isBlack){
                message.setFailureRes("黑名单");
            }else {
                if(sendWay.getSendWayCode().equals("outer:email")){
                    message.setFailureRes("用户邮箱不存在");
                }else if (sendWay.getSendWayCode().equals("outer:sms")){
                    message.setFailureRes("用户手机号不存在");
                }else {
                    message.setFailureRes("用户id不存在");
                }
            }
            message.setCallRecordId(paramMap.get("callRecordId"));
            message.setMessageName(messageObject.getMessageName());
            messageSendRecords.add(message);
        });
        if (!messageSendRecords.isEmpty()) {
            messageService.saveMsgSendRecords(messageSendRecords);

        }
    }

    /**
     * Creates the call record shared by all send records of one sendMessage call and returns the
     * id the record holds after addMsgCallRecord.
     */
    private String saveMsgCallRecord(Integer sendNum, String callUser, MessageObject messageObject, String sendGroup,
                               List<MessageSendWay> sendWayList,String templateContent) {
        MsgCallRecord record = new MsgCallRecord();
        record.setSendState(1);
        record.setWithdrawState(0);
        record.setMsgName(messageObject.getMessageName());
        record.setMsgGroupName(messageObject.getGroupName());
        record.setSendNum(sendNum);
        record.setCallTime(new Date());
        record.setCallUser(callUser);
        record.setIsUrgency(messageObject.getUrgency());
        record.setSendGroup(sendGroup);
        // Codes are joined with commas in list order, so outer:email and outer:sms become
        // "outer:email,outer:sms"; an empty list gives an empty string.
        String sendWay = org.apache.commons.lang3.StringUtils.join(sendWayList.stream().map(MessageSendWay::getSendWayCode).collect(Collectors.toList()).toArray(new String[]{}), ",");
        record.setSendWay(sendWay);
        // In the first sendMessage this is the message template; in the other two it is the JSON
        // of sendWayMap.
        record.setTemplateContent(templateContent);
        messageService.addMsgCallRecord(record);
        return record.getCallRecordId();
    }
}
