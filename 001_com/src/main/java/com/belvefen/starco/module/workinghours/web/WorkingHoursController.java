/*
 * Exposes HTTP endpoints for importing working-hours spreadsheets and for listing an employee's
 * imported hours around a given date. The two upload endpoints screen the uploaded file by its
 * name suffix and then pass it to WorkingHourService. The two list endpoints check the required
 * parameters and return the service's rows wrapped with the Page as a paged JSON object. A
 * validation failure returns a JsonObject with code -1 and a message instead of throwing.
 */
package com.belvefen.starco.module.workinghours.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkingHourService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "工时导入")
@RestController("workinghours")
@RequestMapping("/module/workinghours/import")
public class WorkingHoursController {

    @Autowired
    private WorkingHourService workingHourService;


    @PostMapping("/uploadWorkingHours")
    @ApiOperation("正常工时导入")
    @ApiImplicitParams({
    })
    public JsonObject uploadWorkingHours(MultipartFile file, HttpServletRequest request){
        // The test is on the suffix of the original file name and is case-sensitive: report.xlsx
        // passes, while report.XLSX gets the -1 error and never reaches the service.
        if(!file.getOriginalFilename().endsWith("xlsx") && !file.getOriginalFilename().endsWith("xls")){
            return new JsonObject(null,-1,"请上传正确的文件!");
        }
        // The second argument is passed as null. The response carries no result data, only a
        // default JsonObject.
        workingHourService.uploadWorkingHours(file,null);

        return  new JsonObject();
    }

    @PostMapping("/uploadErrorWorkingHours")
    @ApiOperation("异常工时导入")
    @ApiImplicitParams({
    })
    public JsonObject uploadErrorWorkingHours(MultipartFile file,HttpServletRequest request){
        if(!file.getOriginalFilename().endsWith("xlsx") && !file.getOriginalFilename().endsWith("xls")){
            return new JsonObject(null,-1,"请上传正确的文件!");
        }
        workingHourService.uploadErrorWorkingHours(file,null);

        return  new JsonObject();
    }

    @GetMapping("beforeList")
    @ApiOperation("查询指定人员指定日期前N天的工时")
    public JsonObject beforeList(String employeeNumber, Date date, Integer day, Page page){
        // All three parameters are required. day is checked only for null, so zero or negative
        // values reach the service unchanged.
        if (StringUtils.isEmpty(employeeNumber) || date==null || day == null){
            return new JsonObject(null,-1,"雇员编号，指定日期，工时都为必填");
        }

        List<WorkHoursImport> importList = workingHourService.beforeWorkingHourList(employeeNumber,date,day,page);

        // The Page passed to the service is the same instance that is wrapped in the response
        // together with the returned rows.
        return new JsonPageObject(page,importList);
    }

    @GetMapping("afterList")
    @ApiOperation("查询指定人员指定日期当天及后N天的工时")
    public JsonObject afterList(String employeeNumber, Date date, Integer day, Page page){
        if (StringUtils.isEmpty(employeeNumber) || date==null || day == null){
            return new JsonObject(null,-1,"雇员编号，指定日期，工时都为必填");
        }

        List<WorkHoursImport> importList = workingHourService.afterWorkingHourList(employeeNumber,date,day,page);

        return new JsonPageObject(page,importList);
    }
}
