package com.belvefen.starco.module.cancelleave.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.cancelleave.query.CancelLeaveCondition;

import java.util.List;

/**
 * 销假接口
 *
 */
public interface CancelLeaveService {

	/**
	* 表编码
	 */
	String TABLE_CODE="s_cancel_leave";

	/**
	* 添加
	 */
	void addCancelLeave(CancelLeave cancelLeave);

	/**
	* 修改
	 */
	void updateCancelLeave(CancelLeave cancelLeave);

	/**
	* 删除
	 */
	void deleteCancelLeave(String cancelLeaveId);

	/**
	* 获取 销假
	 */
	CancelLeave getCancelLeave(String cancelLeaveId);

	/**
	* 查询  根据请假编号
	 */
	CancelLeave getByLeaveNumber(String leaveNumber);

	/**
	* 列表查询
	 */
	List<CancelLeave> listCancelLeave(CancelLeaveCondition condition, Page paging);
}
