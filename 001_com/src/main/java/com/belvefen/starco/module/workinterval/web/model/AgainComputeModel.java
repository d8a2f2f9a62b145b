package com.belvefen.starco.module.workinterval.web.model;

/**
 * 重新计算工作间隔时长 数据模型类
 */
public class AgainComputeModel {
}
