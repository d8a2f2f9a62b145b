/*
 * Carries one statistics entry as a mutable bean: a code, a Double percentage and an Integer
 * count, each set through the constructor or a setter and read back unchanged.
 */
package com.belvefen.starco.module.hourstat.web.json.pack1;

/**
 * 统计列表
 *
 */
public class StatListData {

    /**
     *  摘要编码
     **/
    private String extentCode;

    /**
     * 摘要值加百分比
     **/
    private Double extentPercent;

    /**
     * 摘要值
     **/
    private Integer extentNumber;

    public StatListData() {
    }

    /**
     * Assigns all three fields in one call; any argument may be null, since the fields are wrapper
     * types and nothing is checked.
     */
    public StatListData(String extentCode, Double extentPercent, Integer extentNumber) {
        this.extentCode = extentCode;
        this.extentPercent = extentPercent;
        this.extentNumber = extentNumber;
    }

    public void setExtentCode(String extentCode) {
        this.extentCode = extentCode;
    }

    public String getExtentCode() {
        return extentCode;
    }

    public void setExtentPercent(Double extentPercent) {
        this.extentPercent = extentPercent;
    }

    public Double getExtentPercent() {
        return extentPercent;
    }

    public void setExtentNumber(Integer extentNumber) {
        this.extentNumber = extentNumber;
    }

    public Integer getExtentNumber() {
        return extentNumber;
    }

}
