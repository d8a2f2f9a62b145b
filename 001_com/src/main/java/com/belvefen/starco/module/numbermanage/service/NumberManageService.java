/*
 * Declares number generation for a type string, tied to the table s_number_manage.
 */
package com.belvefen.starco.module.numbermanage.service;

/**
 * 编号
 
 */
public interface NumberManageService {

	public final static String TABLE_CODE = "s_number_manage";

	/**
	 * 生成编号
	 * 
	 * @return 新编号
	 */
	public String generNumber(String numberType);

}
