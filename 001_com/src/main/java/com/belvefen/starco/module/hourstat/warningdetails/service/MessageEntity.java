/*
 * Carries the five strings used to build one user-directed message, set only through the
 * all-arguments constructor. Lombok @Data adds getters, setters, equals, hashCode and toString.
 * Because an explicit constructor exists, Java provides no no-argument constructor.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service;

import lombok.Data;

@Data
public class MessageEntity {
    private String userId;
    private String messageCode;
    private String prodUserName;
    private String workshopName;
    private String workDateStr;

    public MessageEntity(String userId, String messageCode, String prodUserName, String workshopName, String workDateStr) {
        this.userId = userId;
        this.messageCode = messageCode;
        this.prodUserName = prodUserName;
        this.workshopName = workshopName;
        this.workDateStr = workDateStr;
    }
}
