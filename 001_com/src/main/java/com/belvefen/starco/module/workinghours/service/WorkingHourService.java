/*
 * Declares working-hour operations: uploading a working-hour file and an error file, each tagged
 * with a user id, plus paged beforeWorkingHourList and afterWorkingHourList listings filtered by
 * user, work day and import type.
 */
package com.belvefen.starco.module.workinghours.service;

import com.belvefen.kduck.service.Page;

import java.util.Date;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface WorkingHourService {
    void uploadWorkingHours(MultipartFile multipartFile, String userId);

    void uploadErrorWorkingHours(MultipartFile multipartFile, String userId);

    List<WorkHoursImport> beforeWorkingHourList(String userId, Date workDay, Integer importType, Page page);

    List<WorkHoursImport> afterWorkingHourList(String userId, Date workDay, Integer importType, Page page);
}
