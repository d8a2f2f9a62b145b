/*
 * Exposes the AWS access key id, the secret key and the SNS topic ARN, bound from sta.aws.*
 * properties.
 */
package com.belvefen.starco.module.label.config;

import java.util.Base64;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AwsConfig {

    @Value("${sta.aws.accessKeyId}")
    private String awsId;

    @Value("${sta.aws.secretAccessKey}")
    private String awsKey;

    @Value("${sta.aws.snsArn}")
    private String topicArn;

    public String getAwsId() {
        return awsId;
    }

    public void setAwsId(String awsId) {
        this.awsId = awsId;
    }

    /**
     * The setter stores the raw configured form, so a value passed to setAwsKey must also be
     * Base64-encoded twice for this getter to return it.
     */
    public String getAwsKey() {
        // 配置中的密钥经过两次Base64编码
        final byte[] decode = Base64.getMimeDecoder().decode(awsKey);
        final byte[] decodeAwsKey = Base64.getMimeDecoder().decode(decode);
        // The String is built with the JVM default charset.
        return new String(decodeAwsKey);
    }

    public void setAwsKey(String awsKey) {
        this.awsKey = awsKey;
    }

    public String getTopicArn() {
        return topicArn;
    }

    public void setTopicArn(String topicArn) {
        this.topicArn = topicArn;
    }
}
