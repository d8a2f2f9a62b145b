/*
 * Spring configuration holder that binds cloud credentials, a notification topic and a domain name
 * from sta.* properties, with plain getters and setters. The secret key is kept in its encoded
 * form and is decoded only when it is read.
 */
package com.belvefen.starco.module.businesslabel.config;

import java.util.Base64;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class StaAwsConfig {
  //------------------ aws config start ------------------
  @Value("${sta.aws.accessKeyId}")
  private String awsId;
  @Value("${sta.aws.secretAccessKey}")
  private String awsKey;
  @Value("${sta.aws.snsArn}")
  private String topicArn;
  //------------------ aws config end ------------------

  @Value("${sta.domainName}")
  private String domainName;

  public String getAwsId() {
    return awsId;
  }

  public void setAwsId(String awsId) {
    this.awsId = awsId;
  }

  /**
   * Decodes the stored value with the MIME Base64 decoder twice, then builds the string with the
   * platform default charset. A value that is not valid Base64 at either step throws
   * IllegalArgumentException.
   */
  public String getAwsKey() {
    byte[] decode = Base64.getMimeDecoder().decode(awsKey);
    byte[] decodeAwsKey= Base64.getMimeDecoder().decode(decode);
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

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }
}
