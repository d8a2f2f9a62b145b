/*
 * Two endpoints under /msg each send one action-card message built from fixed values and return
 * success. The first goes through the MessageSenderFactoryBean with the WORK_OVER_TIME message
 * type. The second goes through MessageService.Builder for a client chosen by the caller.
 */
package com.belvefen.dingtalk.h5app.controller;

import com.belvefen.dingtalk.domain.ServiceResult;
import com.belvefen.dingtalk.service.MessageService;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/msg")
public class DingtalkMessageController {
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    /**
     * 发送单个卡片消息
     *
     * @ModelName:DingtalkMessageController
     */
    @RequestMapping("/actionCard/single")
    public ServiceResult setCardSingleMessage() {
        // Fixed parameter values that are passed to the sender together with the WORK_OVER_TIME
        // type and the single receiver id.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("overtimeNumber","XXX单号");
        paramMap.put("workOvertimeId","1376167737755172864");
        //加班申请的参数配置
        paramMap.put("dingtalkSendWay","card");
        messageSenderFactoryBean.sendMessage("WORK_OVER_TIME",new String[]{"1375559136925712403"},paramMap,true);
        // The result of sendMessage is not inspected; success is returned whenever no exception
        // escapes.
        return ServiceResult.success(null);
    }

    /**
     * 发送卡片消息
     * @ModelName:DingtalkMessageController
     */
    @RequestMapping("/actionCard/list")
    public ServiceResult setCardListMessage(String client) {
        // The button list and orientation are passed as null, leaving only the single-button title
        // and URL set. The send response is discarded.
        MessageService.Builder builder= new MessageService.Builder();
        /** 发送单条卡片消息 */
        builder.client(client).sendTo("245228446836018839")
                .actionCard("请假加班","查看详情","http://www.baidu.com","XXX需要审批"
                        ,null,null).send();
        return ServiceResult.success(null);
    }

}
