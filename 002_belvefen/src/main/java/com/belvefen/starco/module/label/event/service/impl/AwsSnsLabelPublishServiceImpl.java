/*
 * Publishes an event's MessageObject to an Amazon SNS topic as JSON. publish serializes the object
 * with Jackson, gets a client from getSnsClient built with AwsConfig credentials, and sends one
 * PublishRequest to the configured topic ARN. With @Order(10), LabelListener tries it first.
 */
package com.belvefen.starco.module.label.event.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvefen.starco.module.label.config.AwsConfig;
import com.belvefen.starco.module.label.event.ObjectEvent;
import com.belvefen.starco.module.label.event.service.LabelPublishService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sns.SnsClient;
import software.amazon.awssdk.services.sns.model.PublishRequest;

/**
 * Registered only when the SNS SDK class is on the classpath; otherwise the listener starts with
 * the next publisher.
 */
@Service
@ConditionalOnClass(SnsClient.class)
@Order(value = 10)
public class AwsSnsLabelPublishServiceImpl implements LabelPublishService {

    @Autowired
    private AwsConfig awsConfig;

    @Override
    public void publish(ObjectEvent objectEvent) {
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            String message = objectMapper.writeValueAsString(objectEvent.getMessageObject());

            // A new client is built for each publish, from the AwsConfig values current at that
            // moment.
            SnsClient snsClient = getSnsClient();

            // Create a PublishRequest with the topic ARN and message content
            PublishRequest request = PublishRequest.builder()
                    .message(message)
                    .topicArn(awsConfig.getTopicArn())
                    .build();

            // Publish the message to the topic
            snsClient.publish(request);
        } catch (JsonProcessingException e) {
            // A JSON failure is only printed, so publish returns normally and the listener stops
            // here; errors from snsClient.publish are not caught and do make the listener move on.
            e.printStackTrace();
        }
    }

    /**
     * The region is fixed in code and not read from AwsConfig, so the topic ARN must belong to
     * that region.
     */
    private SnsClient getSnsClient(){
        // Set the region where your topic is located
        Region region = Region.CN_NORTHWEST_1;
        // Set the AWS credentials (access key ID and secret access key)
        AwsBasicCredentials awsCreds = AwsBasicCredentials.create(awsConfig.getAwsId(), awsConfig.getAwsKey());

        // Build the SnsClient
        SnsClient snsClient = SnsClient.builder()
                .credentialsProvider(StaticCredentialsProvider.create(awsCreds))
                .region(region)
                .build();

        return snsClient;
    }

}
