/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.service;

import java.util.Date;
import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * A stored file (a row of {@code k_file}): its group and the file define that decides where its
 * content lies, its name, type and size, who uploaded it and when.
 */
public class FileEntity extends ValueMap {

    public static final String FILE_ID = "fileId";
    public static final String GROUP_ID = "groupId";
    public static final String FILE_DEFINE_ID = "fileDefineId";
    public static final String FILE_NAME = "fileName";
    public static final String MIME_TYPE = "mimeType";
    public static final String FILE_SIZE = "fileSize";
    public static final String UPLOAD_USER = "uploadUser";
    public static final String UPLOAD_TIME = "uploadTime";

    public FileEntity() {
    }

    public FileEntity(Map<String, Object> map) {
        super(map);
    }

    public String getFileId() {
        return getValueAsString(FILE_ID);
    }

    public void setFileId(String fileId) {
        setValue(FILE_ID, fileId);
    }

    public String getGroupId() {
        return getValueAsString(GROUP_ID);
    }

    public void setGroupId(String groupId) {
        setValue(GROUP_ID, groupId);
    }

    public String getFileDefineId() {
        return getValueAsString(FILE_DEFINE_ID);
    }

    public void setFileDefineId(String fileDefineId) {
        setValue(FILE_DEFINE_ID, fileDefineId);
    }

    public String getFileName() {
        return getValueAsString(FILE_NAME);
    }

    public void setFileName(String fileName) {
        setValue(FILE_NAME, fileName);
    }

    public String getMimeType() {
        return getValueAsString(MIME_TYPE);
    }

    public void setMimeType(String mimeType) {
        setValue(MIME_TYPE, mimeType);
    }

    public Long getFileSize() {
        return getValueAsLong(FILE_SIZE);
    }

    public void setFileSize(Long fileSize) {
        setValue(FILE_SIZE, fileSize);
    }

    /**
     * The id of the user who uploaded the file.
     */
    public String getUploadUser() {
        return getValueAsString(UPLOAD_USER);
    }

    public void setUploadUser(String uploadUser) {
        setValue(UPLOAD_USER, uploadUser);
    }

    public Date getUploadTime() {
        return getValueAsDate(UPLOAD_TIME);
    }

    public void setUploadTime(Date uploadTime) {
        setValue(UPLOAD_TIME, uploadTime);
    }
}
