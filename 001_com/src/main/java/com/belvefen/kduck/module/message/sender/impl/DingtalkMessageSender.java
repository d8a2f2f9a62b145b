/*
 * Sends message content to DingTalk users one receiver at a time, as plain text or as an action
 * card, chosen by the dingtalkSendWay entry in paramMap. validReceivers splits users by whether
 * they carry a DingTalk user id, and send uses that id as the target. After each receiver, the
 * post executor is told whether that send succeeded, so one failure does not stop the rest.
 */
package com.belvefen.kduck.module.message.sender.impl;

import com.belvefen.dingtalk.service.MessageService;
import com.belvefen.kduck.module.message.sender.AbstractBuildContent;
import com.belvefen.kduck.module.message.sender.MessageSender;
import com.belvefen.kduck.module.message.sender.MessageSenderPostExecutor;
import com.belvefen.kduck.module.message.sender.ValidReceiver;
import com.belvefen.kduck.module.message.service.valuemap.MsgAction;
import com.belvefen.kduck.module.message.util.StringUtils;
import com.belvefen.kduck.module.user.service.User;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class DingtalkMessageSender extends AbstractBuildContent implements MessageSender {

    @Autowired
    private MessageService messageService;

    /**
     * Put in front of the action's goto URL by plain string concatenation, so the configured value
     * must supply any separator itself.
     */
    @Value("${message.action.dingtalk.domainName}")
    private String domainName;

    public static final String DINGTALK_SEND_WAY_KEY = "dingtalkSendWay";
    public static final String DINGTALK_SEND_WAY_TEXT = "text";
    public static final String DINGTALK_SEND_WAY_CARD = "card";
    public static final String DINGTALK_CLIENT = "dingtalkClient";


    @Override
    public boolean support(String sendWayCode) {
        // Only the exact code outer:dingtalk selects this sender; any other code, null included,
        // returns false.
        return sendWayCode != null && "outer:dingtalk".equals(sendWayCode);
    }

    @Override
    public ValidReceiver validReceivers(List<User> userList) {
        Assert.notNull(userList,"userList参数不能为空");
        ValidReceiver validReceiver = new ValidReceiver();
        for(int i=0;i<userList.size();i++){
            String dingtalkUserId = userList.get(i).getDingtalkUserId();
            // A null or empty DingTalk id marks the user invalid; for example, ids "a1", "" and
            // null give one receiver and two invalid users.
            if(dingtalkUserId == null || "".equals(dingtalkUserId)){
                validReceiver.addInvalidUser(userList.get(i));
            }else{
                validReceiver.addReceiver(userList.get(i));
            }
        }
        return validReceiver;
    }


    @Override
    public void send(MsgAction action, String content, Map<String, String> paramMap, List<User> receivers, MessageSenderPostExecutor executor) {
        
        for (User receiver : receivers) {

            // Built separately for each receiver, so the text can differ per user.
            String messageContent = buildContent(content, receiver);

            try{
                MessageService.Builder builder = new MessageService.Builder();
                // If the send-way key is absent, equals throws, the catch below runs, and the
                // receiver is reported as failed.
                if(paramMap.get(DINGTALK_SEND_WAY_KEY).equals(DINGTALK_SEND_WAY_TEXT)){

                    builder.client(paramMap.get(DINGTALK_CLIENT))
                            .sendTo(receiver.getDingtalkUserId())
                            .text(messageContent)
                            .send();
                }

                if(paramMap.get(DINGTALK_SEND_WAY_KEY).equals(DINGTALK_SEND_WAY_CARD)){
                    String gotoUrl = action.getGotoUrl();
                    // The goto URL is run through StringUtils.replace with paramMap before
                    // domainName is put in front of it; the card title comes from the msgTitle
                    // entry.
                    gotoUrl = StringUtils.replace(gotoUrl,paramMap);

                    builder.client(paramMap.get(DINGTALK_CLIENT))
                            .sendTo(receiver.getDingtalkUserId())
                            .actionCard(paramMap.get("msgTitle"),action.getButtonName(),domainName+gotoUrl,messageContent, null, null)
                            .send();
                }

                executor.execute(true,messageContent,receiver,null,null);
            }catch (Exception e){
                executor.execute(false,messageContent,receiver,null,null);
            }

        }

    }
}
