/*
 * Lombok-generated accessors for a role code, a rule name and display text.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service;

import lombok.Data;

@Data
public class ShowInfoEntity {
    private String roleCode;
    private String ruleName;
    private String showInfo;
}
