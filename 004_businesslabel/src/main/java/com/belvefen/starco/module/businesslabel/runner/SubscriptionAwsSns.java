/*
 * At application startup, after runners with a lower order, subscribes this application's HTTP
 * endpoint to the configured SNS topic unless a subscription with the same endpoint already
 * exists. The endpoint is the configured domain name plus /open/subscription. A fresh SNS client
 * built from the configured credentials is used for the check and again for the subscribe call.
 * SNS then sends a SubscriptionConfirmation message to that endpoint, which must be confirmed
 * before delivery begins.
 */
package com.belvefen.starco.module.businesslabel.runner;

import com.belvefen.starco.module.businesslabel.config.StaAwsConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sns.SnsClient;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsByTopicRequest;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsByTopicResponse;
import software.amazon.awssdk.services.sns.model.SubscribeRequest;
import software.amazon.awssdk.services.sns.model.Subscription;

@Component
@Order(2)
public class SubscriptionAwsSns implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(SubscriptionAwsSns.class);

    @Autowired
    private StaAwsConfig staAwsConfig;


    @Override
    public void run(ApplicationArguments args) throws Exception {
        log.info("判断是否需要订阅："+staAwsConfig.getTopicArn());
        // For domain name D this gives D/open/subscription, and the same string is both compared
        // against existing subscriptions and registered with SNS.
        String endpoint = staAwsConfig.getDomainName()+"/open/subscription";

        if(!isNeedSubscribe(endpoint)){
            return;
        }
        log.info("需要订阅："+staAwsConfig.getTopicArn());
        SnsClient snsClient = getSnsClient();

        Map<String,String> map = new HashMap<>();
        // Raw delivery makes SNS post the published message body itself rather than wrapping it in
        // its JSON envelope.
        map.put("RawMessageDelivery","true");

        SubscribeRequest request = SubscribeRequest.builder()
                .protocol("http")
                .endpoint(endpoint)
                .returnSubscriptionArn(true)
                .topicArn(staAwsConfig.getTopicArn())
                .attributes(map)
                .build();

        // Any SNS error propagates out of run and aborts startup.
        snsClient.subscribe(request);

        log.info("发送订阅请求成功");
    }


    private SnsClient getSnsClient(){
       // The region is fixed here, not read from configuration.
       Region region = Region.CN_NORTHWEST_1;
        AwsBasicCredentials awsCreds = AwsBasicCredentials.create(
                staAwsConfig.getAwsId(),
                staAwsConfig.getAwsKey());

        SnsClient snsClient = SnsClient.builder()
                .credentialsProvider(StaticCredentialsProvider.create(awsCreds))
                .region(region)
                .build();

        return snsClient;
    }


    private boolean isNeedSubscribe(String endpoint){
        SnsClient snsClient = getSnsClient();

        ListSubscriptionsByTopicRequest request = ListSubscriptionsByTopicRequest.builder().topicArn(staAwsConfig.getTopicArn()).build();

        ListSubscriptionsByTopicResponse result = snsClient.listSubscriptionsByTopic(request);

        List<Subscription> allSubs = result.subscriptions();

        // Exact string match: D/open/subscription and D/open/subscription/ count as different
        // endpoints, so the latter would lead to a second subscription.
        for(Subscription sub:allSubs){
            if(sub.endpoint().equals(endpoint)){
                log.info("已订阅，无需订阅");
                return false;
            }
        }

        return true;
    }


}
