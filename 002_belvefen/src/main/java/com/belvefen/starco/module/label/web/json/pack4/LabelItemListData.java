/*
 * Holds one label item: its own id, its display name and code, and the id of the label it belongs
 * to.
 */
package com.belvefen.starco.module.label.web.json.pack4;

/**
 * 标签选项
 */
public class LabelItemListData {

  private String labelItemId;
  private String itemName;
  private String itemCode;
  /**
   * Links the item back to its owning label, the same id that listItemList filters on.
   */
  private String labelId;

  public LabelItemListData() {
  }

  /**
   * The argument order is item id, name, code, then the owning label id, so swapping the two ids
   * compiles but mislabels the data.
   */
  public LabelItemListData(String labelItemId, String itemName, String itemCode, String labelId) {
    this.labelItemId = labelItemId;
    this.itemName = itemName;
    this.itemCode = itemCode;
    this.labelId = labelId;
  }

  public void setLabelItemId(String labelItemId) {
    this.labelItemId = labelItemId;
  }

  public String getLabelItemId() {
    return labelItemId;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemCode(String itemCode) {
    this.itemCode = itemCode;
  }

  public String getItemCode() {
    return itemCode;
  }

  public void setLabelId(String labelId) {
    this.labelId = labelId;
  }

  public String getLabelId() {
    return labelId;
  }

}
