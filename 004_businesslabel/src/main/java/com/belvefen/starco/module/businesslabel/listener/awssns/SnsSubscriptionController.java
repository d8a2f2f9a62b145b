package com.belvefen.starco.module.businesslabel.listener.awssns;

import com.belvefen.starco.module.businesslabel.listener.awssns.service.SnsMessage;
import com.belvefen.starco.module.businesslabel.listener.awssns.service.SnsMessageHandleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The HTTP endpoint {@code SubscriptionAwsSns} subscribes to the topic: SNS posts the
 * subscription confirmation and then each message (raw) here, as plain text and without a token.
 * Every {@link SnsMessageHandleService} gets the message and handles the types it supports.
 */
@RestController
public class SnsSubscriptionController {

    @Autowired
    private List<SnsMessageHandleService> snsMessageHandleServiceList;

    @PostMapping("/open/subscription")
    public void subscription(@RequestBody String body) {
        SnsMessage snsMessage = new SnsMessage();
        snsMessage.valueOf(body);
        snsMessageHandleServiceList.forEach(item -> item.handleMessage(snsMessage));
    }
}
