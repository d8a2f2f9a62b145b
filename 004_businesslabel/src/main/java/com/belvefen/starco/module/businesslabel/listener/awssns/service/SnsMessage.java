/*
 * Holds one incoming SNS message body: valueOf keeps the raw JSON and lifts the Type and
 * SubscribeURL fields out of it so handlers can route on them.
 */
package com.belvefen.starco.module.businesslabel.listener.awssns.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SnsMessage {

    /**
     * Capitalized to match the key in the SNS JSON body.
     */
    private String Type;

    private String SubscribeURL;

    private String allParamJson;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSubscribeURL() {
        return SubscribeURL;
    }

    public void setSubscribeURL(String subscribeURL) {
        SubscribeURL = subscribeURL;
    }

    public String getAllParamJson() {
        return allParamJson;
    }

    public void setAllParamJson(String allParamJson) {
        this.allParamJson = allParamJson;
    }

    /**
     * Parses the JSON as a flat map. A key that is missing or empty leaves the previous field
     * value untouched. Malformed JSON becomes an IllegalArgumentException, raised after
     * allParamJson has already been overwritten.
     */
    public void valueOf(String json){
        this.allParamJson = json;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Map<String,String> paramMap = objectMapper.readValue(json, Map.class);

            if(StringUtils.isNotEmpty(paramMap.get("Type"))){
                this.Type = paramMap.get("Type");
            }
            if(StringUtils.isNotEmpty(paramMap.get("SubscribeURL"))){
                this.SubscribeURL = paramMap.get("SubscribeURL");
            }

        } catch (IOException e) {
            throw new IllegalArgumentException("SNS message body is not valid JSON", e);
        }
    }
}
