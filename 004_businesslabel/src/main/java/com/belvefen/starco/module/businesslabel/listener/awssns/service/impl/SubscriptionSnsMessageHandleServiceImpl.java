/*
 * Confirms an SNS subscription: it accepts only SubscriptionConfirmation messages and calls the
 * SubscribeURL taken from the message, logging before and after the call.
 */
package com.belvefen.starco.module.businesslabel.listener.awssns.service.impl;

import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.starco.module.businesslabel.listener.awssns.service.AbstractSnsMessageHandleService;
import com.belvefen.starco.module.businesslabel.listener.awssns.service.SnsMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class SubscriptionSnsMessageHandleServiceImpl extends AbstractSnsMessageHandleService{

    private static final Logger log = LoggerFactory.getLogger(SubscriptionSnsMessageHandleServiceImpl.class);

    @Override
    public boolean supportType(String type) {
        if("SubscriptionConfirmation".equals(type)){
            return true;
        }
        return false;
    }

    @Override
    protected void doHandleMessage(SnsMessage snsMessage) {
        log.info("接收到订阅请求确认");
        // If the call fails, the exception propagates and the second log line is not written.
        sendPostRequest(snsMessage.getSubscribeURL());
        log.info("订阅请求已确认");
    }

    /**
     * Issues an HTTP GET with no body and no headers to the given URL using a new RestTemplate,
     * reads the reply as a JsonObject and discards it; a non-2xx status makes RestTemplate throw.
     */
    public void sendPostRequest(String url) {

        RestTemplate client = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        HttpMethod method = HttpMethod.GET;
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

        client.exchange(url, method, null, JsonObject.class);
    }
}
