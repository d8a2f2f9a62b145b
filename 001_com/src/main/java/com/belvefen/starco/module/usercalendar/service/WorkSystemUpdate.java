/*
 * Lombok @Data bean pairing a work system's original and target name and on/off work times.
 */
package com.belvefen.starco.module.usercalendar.service;

import lombok.Data;

@Data
public class WorkSystemUpdate {

    private String originSystemName;
    private String originOnWorkTime;
    private String originOffWorkTime;
    private String targetSystemName;
    private String targetOnWorkTime;
    private String targetOffWorkTime;

}
