/*
 * Empty response type for a repeated cancel. It holds no fields or methods.
 */
package com.belvefen.starco.module.workovertime.web.json.pack13;

public class AgainCancelOvertimeResponse{

}
