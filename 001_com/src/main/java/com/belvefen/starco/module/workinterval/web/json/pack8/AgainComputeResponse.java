package com.belvefen.starco.module.workinterval.web.json.pack8;

/**
 * 重新计算工作间隔 JSON结果封装类
 */
public class AgainComputeResponse {
}
