/*
 * Exposes one POST endpoint that accepts an uploaded spreadsheet, screens it by file-name
 * extension and hands it to UserService.importOrgUser. Any error messages the service returns go
 * back as the response data with code -1. Otherwise the shared success object is returned.
 */
package com.belvefen.kduck.module.user.web;

import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "机构用户-机构用户导入")
@RestController("orgusercontroller")
@RequestMapping("/module/orguser/import")
public class OrgUserController {

    @Autowired
    private DefaultService defaultService;
    @Autowired
    private UserService userService;

    @PostMapping("/uploadUserExcel")
    @ApiOperation("机构用户导入")
    @ApiImplicitParams({})
    public JsonObject importOrgUser(MultipartFile file, HttpServletRequest request) {
        // Only the ending of the original file name is checked, and case-sensitively, so a name
        // ending in XLSX is rejected while any name ending in xls or xlsx passes whatever its
        // content.
        if (!(file.getOriginalFilename().endsWith("xlsx") || file.getOriginalFilename().endsWith("xls"))) {
            return new JsonObject(null, -1, "请上传正确的文件!");
        } else {
            List<String> errorList = userService.importOrgUser(file);
            // A null error list and an empty one both count as a clean import and fall through to
            // the success response.
            if (!CollectionUtils.isEmpty(errorList)) {
                return new JsonObject(errorList, -1, null);
            }
        }
        return new JsonObject(JsonObject.SUCCESS);
    }
}
