/*
 * Serves abnormal work-hour records in two forms: a list of response objects and an Excel
 * download. Both public methods build the same query condition from the request parameters, fetch
 * records through WorkHoursAbnormalInfoService, and replace each non-empty prInd code with its
 * item name from the "prIndType" dictionary. The listing copies each record into a response and
 * formats its dates as text. The export writes a header row and one ten-column row per record into
 * an ExcelExportSXSSF workbook, then passes it to ExcelDownload to stream back through the servlet
 * response.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.web.impl;

import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.module.utils.excelutils.ExcelCell;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workhoursabnormalinfo.query.WorkHoursAbnormalInfoCondition;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfo;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfoService;
import com.belvefen.starco.module.workhoursabnormalinfo.web.WorkHoursAbnormalInfoControllerProxy;
import com.belvefen.starco.module.workhoursabnormalinfo.web.json.pack1.ListWorkHoursAbnormalInfoResponse;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose only fields are the three injected services, so every per-request value,
 * including the date formatter, lives in local variables.
 */
@Service
public class WorkHoursAbnormalInfoControllerProxyImpl implements WorkHoursAbnormalInfoControllerProxy {
    @Autowired
    private WorkHoursAbnormalInfoService workHoursAbnormalInfoService;
    @Autowired
    private DictionaryItemService dictionaryItemService;
    @Autowired
    private UserService userService;

    @Override
    public List<ListWorkHoursAbnormalInfoResponse> listWorkHoursAbnormalInfo(String queryPrInd, String queryEmp, String queryUserName,String queryOrgId,String queryUserId) throws JsonException {
        WorkHoursAbnormalInfoCondition condition = new WorkHoursAbnormalInfoCondition();
        condition.setQueryEmp(queryEmp);
        condition.setQueryOrgId(queryOrgId);
        condition.setQueryUserName(queryUserName);
        condition.setQueryPrInd(queryPrInd);
        // A non-empty user id overrides queryEmp: with queryEmp "A" and queryUserId "u1", the
        // employee filter becomes the user code of user "u1", and "A" is discarded.
        if(StringUtils.isNotEmpty(queryUserId)) {
            User user = userService.getUser(queryUserId);
            condition.setQueryEmp(user.getUserCode());
        }
        // The second argument is always passed as null here, so the result depends only on the
        // condition built above.
        List<WorkHoursAbnormalInfo> list = workHoursAbnormalInfoService.listWorkHoursAbnormalInfo(condition, null);
        // The dictionary is fetched once per call and searched in memory for each record, rather
        // than queried per row.
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "prIndType", null, null, 1, null);
        // The formatter is local to this call, so the non-thread-safe SimpleDateFormat is never
        // shared between requests. The pattern keeps only year, month and day.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<ListWorkHoursAbnormalInfoResponse> reponseList = list.stream().map(info -> {
            ListWorkHoursAbnormalInfoResponse response = new ListWorkHoursAbnormalInfoResponse();
            // Spring's copyProperties copies only properties whose names match and whose types are
            // assignable. The two dates are therefore set explicitly as formatted strings on the
            // next lines.
            BeanUtils.copyProperties(info,response);
            response.setInDate(dateTimeFormat.format(info.getInDate()));
            response.setOutDate(dateTimeFormat.format(info.getOutDate()));
            // The lookup matches prInd against itemCode and takes the first hit. When code "X" has
            // an item named "Y", the response shows "Y". An unmatched code stays as the raw code,
            // and an empty one is left untouched.
            if(StringUtils.isNotEmpty(response.getPrInd())){
                DictionaryItem dictionaryItem = itemList.stream().filter(item -> item.getItemCode().equals(response.getPrInd())).findFirst().orElse(null);
                if (dictionaryItem != null) {
                    response.setPrInd(dictionaryItem.getItemName());
                }
            }
            return response;
        }).collect(Collectors.toList());
        // The result holds one response per fetched record, in the service's order.
        return reponseList;
    }

    @Override
    public void exportWorkHoursAbnormalInfo(String queryPrInd, String queryEmp, String queryUserName,String queryOrgId,String queryUserId,HttpServletRequest request,
                                            HttpServletResponse response) throws JsonException {
        WorkHoursAbnormalInfoCondition condition = new WorkHoursAbnormalInfoCondition();
        condition.setQueryEmp(queryEmp);
        condition.setQueryOrgId(queryOrgId);
        condition.setQueryUserName(queryUserName);
        condition.setQueryPrInd(queryPrInd);
        if(StringUtils.isNotEmpty(queryUserId)) {
            User user = userService.getUser(queryUserId);
            condition.setQueryEmp(user.getUserCode());
        }
        List<WorkHoursAbnormalInfo> list = workHoursAbnormalInfoService.listWorkHoursAbnormalInfo(condition, null);
        // Any failure while building or sending the workbook is printed and rethrown unchecked,
        // so the caller receives an error reply.
        try {
            // The same string names the sheet and is passed to ExcelDownload as its name argument.
            String SHEET_NAME = "车间异常数据";
            ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
            ExcelExportSXSSF.ExcelSheet sheet = excelExportSXSSF.creatSheet(SHEET_NAME);

            // Header style: bold 12-point font with wrapping and centred alignment. It creates a
            // fresh font each time it is applied.
            Consumer<CellStyle> indexStyleFunction = cellStyle -> {
                Font font = excelExportSXSSF.createFont();
                font.setBold(true);//设置字体为粗体
                font.setFontName("黑体");
                font.setFontHeightInPoints((short) 12);
                cellStyle.setWrapText(true);
                cellStyle.setAlignment(HorizontalAlignment.CENTER);
                cellStyle.setFont(font);
            };
            // Body style: 10-point Arial with wrapping and centred alignment.
            Consumer<CellStyle> styleFunction = cellStyle -> {
                cellStyle.setWrapText(true);
                cellStyle.setAlignment(HorizontalAlignment.CENTER);
                Font font = excelExportSXSSF.createFont();
                font.setFontName("Arial");
                font.setFontHeightInPoints((short) 10);
                cellStyle.setFont(font);
            };
            // Header row of ten columns. Their order must match the ten cells added for each
            // record below. The workshop column passes 30 where every other header passes 18, and
            // all pass height value 28.
            List<ExcelCell> firstrow = sheet.createRow();
            firstrow.add(new ExcelCell("异常数据类型", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("车间", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 30,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("工号", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("姓名", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("工卡卡号", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("签入日期", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("签入时间", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("签出日期", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("签出时间", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            firstrow.add(new ExcelCell("项目号", null, null, BorderStyle.NONE,
                    HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                    false, 18,Short.valueOf("28"), indexStyleFunction));
            // Looked up after the header and before the loop, so it is fetched once per export.
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "prIndType", null, null, 1, null);
            for (int i = 0; i < list.size(); i++) {
                WorkHoursAbnormalInfo workHoursAbnormalInfo = list.get(i);
                List<ExcelCell> rows = sheet.createRow();
                // Unlike the listing, this writes the dictionary name back into the fetched entity
                // itself. Later reads of prInd on these objects see the name, not the code.
                if(StringUtils.isNotEmpty(workHoursAbnormalInfo.getPrInd())){
                    DictionaryItem dictionaryItem = itemList.stream().filter(item -> item.getItemCode().equals(workHoursAbnormalInfo.getPrInd())).findFirst().orElse(null);
                    if (dictionaryItem != null) {
                        workHoursAbnormalInfo.setPrInd(dictionaryItem.getItemName());
                    }
                }
                // The first data cell passes null where the other data cells pass 28.
                rows.add(new ExcelCell(workHoursAbnormalInfo.getPrInd(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null,null, styleFunction));
                rows.add(new ExcelCell(workHoursAbnormalInfo.getOrgName(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                rows.add(new ExcelCell(workHoursAbnormalInfo.getEmp(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                rows.add(new ExcelCell(workHoursAbnormalInfo.getUserName(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                rows.add(new ExcelCell(workHoursAbnormalInfo.getJobNumber(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                // The dates use the same yyyy-MM-dd pattern as the listing, but go through
                // DateUtils instead of a SimpleDateFormat. The time columns are written as
                // stored.
                rows.add(new ExcelCell(DateUtils.formatDate(workHoursAbnormalInfo.getInDate(), "yyyy-MM-dd"),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                // The time columns are written as stored, with no formatting.
                rows.add(new ExcelCell(workHoursAbnormalInfo.getInTime(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));

                rows.add(new ExcelCell(DateUtils.formatDate(workHoursAbnormalInfo.getOutDate(), "yyyy-MM-dd"),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                rows.add(new ExcelCell(workHoursAbnormalInfo.getOutTime(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));
                // The tenth column holds the equipment value, matching the last header cell.
                rows.add(new ExcelCell(workHoursAbnormalInfo.getEquipment(),
                        null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
                        false,null, Short.valueOf("28"), styleFunction));

            }
            // A download failure is printed and passed on to the outer catch, which rethrows it.
            try {
                // Called only after every row has been added, so the whole workbook is complete
                // before streaming starts.
                ExcelDownload.download(excelExportSXSSF, SHEET_NAME, response, request);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps every caught exception, including a JsonException thrown inside, in an
            // unchecked RuntimeException. Callers therefore never see the declared JsonException
            // from this block.
            throw new RuntimeException(e);
        }
    }

}
